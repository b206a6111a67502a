/*
 * Looks up each view of SetPhoneActivity by id in a source view and assigns it to the activity's
 * matching field, and nulls them on unbind. The activity's view fields are null until a
 * constructor here runs. A missing id or mismatched view type makes the lookup fail with an error
 * naming the field.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content must be set first.
   */
  @UiThread
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target, View source) {
    this.target = target;

    // The quoted field name is only for the failure message.
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
    target.personalInfoAccountPhoneEditText = Utils.findRequiredViewAsType(source, R.id.personal_info_account_phone_editText, "field 'personalInfoAccountPhoneEditText'", EditText.class);
    target.personalInfoAccountPhoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_account_phone_linearLayout, "field 'personalInfoAccountPhoneLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPhoneActivity target = this.target;
    // A repeated unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null.
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
    target.personalInfoAccountPhoneEditText = null;
    target.personalInfoAccountPhoneLinearLayout = null;
  }
}
