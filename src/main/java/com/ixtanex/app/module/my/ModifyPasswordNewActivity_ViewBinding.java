/*
 * Butter Knife binding for ModifyPasswordNewActivity. The constructors look up each of the eight
 * annotated views by id and assign it to the activity's field, failing when a view is missing or
 * has the wrong type. unbind clears every field and can run only once per binding.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class ModifyPasswordNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a second call.
   */
  private ModifyPasswordNewActivity target;

  @UiThread
  public ModifyPasswordNewActivity_ViewBinding(ModifyPasswordNewActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordNewActivity_ViewBinding(ModifyPasswordNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is absent
    // from source or the view is not of the given class.
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.phoneLabelEditText = Utils.findRequiredViewAsType(source, R.id.phone_label_editText, "field 'phoneLabelEditText'", EditText.class);
    target.verifyCodeLabelEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_label_editText, "field 'verifyCodeLabelEditText'", EditText.class);
    target.modifyPasswordVerifyTextView = Utils.findRequiredViewAsType(source, R.id.modify_password_verify_textView, "field 'modifyPasswordVerifyTextView'", TextView.class);
    target.passwordLabelEditText = Utils.findRequiredViewAsType(source, R.id.password_label_editText, "field 'passwordLabelEditText'", EditText.class);
    target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordNewActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any activity code that
    // runs later, such as the countdown callbacks, must check for null.
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.phoneLabelEditText = null;
    target.verifyCodeLabelEditText = null;
    target.modifyPasswordVerifyTextView = null;
    target.passwordLabelEditText = null;
    target.btnModify = null;
  }
}
