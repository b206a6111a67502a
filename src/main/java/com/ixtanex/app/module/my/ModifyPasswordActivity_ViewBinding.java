/*
 * Connects the five view fields of ModifyPasswordActivity to its layout and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window. unbind nulls the
 * target first, so a second call throws.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.modifyPasswordAccountNoTextView = Utils.findRequiredViewAsType(source, R.id.modify_password_account_no_textView, "field 'modifyPasswordAccountNoTextView'", TextView.class);
    target.modifyPasswordOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_old_password_editText, "field 'modifyPasswordOldPasswordEditText'", EditText.class);
    target.modifyPasswordNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_new_password_editText, "field 'modifyPasswordNewPasswordEditText'", EditText.class);
    target.modifyPasswordConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_confirm_password_editText, "field 'modifyPasswordConfirmPasswordEditText'", EditText.class);
    // Each lookup throws if its id is missing or has the wrong class; btnOk gets its click
    // listener later in initViews.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Guards against clearing twice, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPasswordAccountNoTextView = null;
    target.modifyPasswordOldPasswordEditText = null;
    target.modifyPasswordNewPasswordEditText = null;
    target.modifyPasswordConfirmPasswordEditText = null;
    target.btnOk = null;
  }
}
