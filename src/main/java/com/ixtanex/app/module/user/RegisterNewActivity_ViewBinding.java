/*
 * Fills the sign-up activity's view fields by looking up each layout id in a source view and
 * casting it to the field's type, and clears them again in unbind. The one-argument constructor
 * uses the window's decor view as the source, and unbind may run only once.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private RegisterNewActivity target;

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target) {
    // Uses the decor view, so the lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNewActivity_ViewBinding(RegisterNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, putting the
    // quoted field name in the message, so every listed view must exist in the activity's content.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'inputPhoneLayout'", TextInputLayout.class);
    target.inputValiCode = Utils.findRequiredViewAsType(source, R.id.inputValiCode, "field 'inputValiCode'", TextInputEditText.class);
    target.inputValiLayout = Utils.findRequiredViewAsType(source, R.id.input_vali_layout, "field 'inputValiLayout'", TextInputLayout.class);
    target.buttonVali = Utils.findRequiredViewAsType(source, R.id.button_vali, "field 'buttonVali'", TextView.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    target.inputPasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_password_layout, "field 'inputPasswordLayout'", TextInputLayout.class);
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'inputConfirmPassword'", TextInputEditText.class);
    target.inputConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_layout, "field 'inputConfirmPasswordLayout'", TextInputLayout.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", TextView.class);
    target.linkLogin = Utils.findRequiredViewAsType(source, R.id.link_login, "field 'linkLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNewActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards any activity code that reads these fields sees null, which is why the countdown
    // checks buttonVali before using it.
    target.inputPhone = null;
    target.inputPhoneLayout = null;
    target.inputValiCode = null;
    target.inputValiLayout = null;
    target.buttonVali = null;
    target.inputPassword = null;
    target.inputPasswordLayout = null;
    target.inputConfirmPassword = null;
    target.inputConfirmPasswordLayout = null;
    target.btnRegister = null;
    target.loginIcon = null;
    target.linkLogin = null;
  }
}
