/*
 * Connects LoginNewActivity to its layout. The constructor looks up each view id under a root view
 * and stores the view in the matching activity field, and unbind sets each of those fields back to
 * null. The one-argument constructor uses the window's decor view as that root, so the activity's
 * content view must already be set when it runs. unbind may run only once per instance.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  private LoginNewActivity target;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Delegates to the two-argument form with the whole window as the search root, so any view in
    // the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that quotes the field text given here when the id
    // is absent under source or the view is not of the stated class. A layout change that drops or
    // retypes any of these views therefore fails at binding time, not later with a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.phoneNumberLoginRadiobutton = Utils.findRequiredViewAsType(source, R.id.phone_number_login_radiobutton, "field 'phoneNumberLoginRadiobutton'", RadioButton.class);
    target.PINLoginRadiobutton = Utils.findRequiredViewAsType(source, R.id.PIN_login_radiobutton, "field 'PINLoginRadiobutton'", RadioButton.class);
    target.hospitalIdNumberLoginRadiobutton = Utils.findRequiredViewAsType(source, R.id.hospital_id_number_login_radiobutton, "field 'hospitalIdNumberLoginRadiobutton'", RadioButton.class);
    target.loginTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.login_type_radioGroup, "field 'loginTypeRadioGroup'", RadioGroup.class);
    target.phoneLabelEditText = Utils.findRequiredViewAsType(source, R.id.phone_label_editText, "field 'phoneLabelEditText'", EditText.class);
    target.phoneLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.phone_label_linearLayout, "field 'phoneLabelLinearLayout'", LinearLayout.class);
    target.PINLabelEditText = Utils.findRequiredViewAsType(source, R.id.PIN_label_editText, "field 'PINLabelEditText'", EditText.class);
    target.PINLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.PIN_label_linearLayout, "field 'PINLabelLinearLayout'", LinearLayout.class);
    target.loginHospitalTextView = Utils.findRequiredViewAsType(source, R.id.login_hospital_textView, "field 'loginHospitalTextView'", TextView.class);
    target.hospitalLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.hospital_label_linearLayout, "field 'hospitalLabelLinearLayout'", LinearLayout.class);
    target.patientLabelEditText = Utils.findRequiredViewAsType(source, R.id.patient_label_editText, "field 'patientLabelEditText'", EditText.class);
    target.patientLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.patient_label_linearLayout, "field 'patientLabelLinearLayout'", LinearLayout.class);
    target.passwordLabelEditText = Utils.findRequiredViewAsType(source, R.id.password_label_editText, "field 'passwordLabelEditText'", EditText.class);
    target.passwordLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.password_label_linearLayout, "field 'passwordLabelLinearLayout'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.loginForgetPasswordTextView = Utils.findRequiredViewAsType(source, R.id.login_forget_password_textView, "field 'loginForgetPasswordTextView'", TextView.class);
    target.PINPasswordLabelEditText = Utils.findRequiredViewAsType(source, R.id.PIN_password_label_editText, "field 'PINPasswordLabelEditText'", EditText.class);
    target.PINPasswordLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.PIN_password_label_linearLayout, "field 'PINPasswordLabelLinearLayout'", LinearLayout.class);
    target.patientPasswordLabelEditText = Utils.findRequiredViewAsType(source, R.id.patient_password_label_editText, "field 'patientPasswordLabelEditText'", EditText.class);
    target.patientPasswordLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.patient_password_label_linearLayout, "field 'patientPasswordLabelLinearLayout'", LinearLayout.class);
    target.loginPasswordHintTextView = Utils.findRequiredViewAsType(source, R.id.login_password_hint_textView, "field 'loginPasswordHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are. The check makes a second
    // call fail with IllegalStateException instead of passing silently.
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so each new @BindView field
    // needs a line in both places.
    target.toolbarTitle = null;
    target.phoneNumberLoginRadiobutton = null;
    target.PINLoginRadiobutton = null;
    target.hospitalIdNumberLoginRadiobutton = null;
    target.loginTypeRadioGroup = null;
    target.phoneLabelEditText = null;
    target.phoneLabelLinearLayout = null;
    target.PINLabelEditText = null;
    target.PINLabelLinearLayout = null;
    target.loginHospitalTextView = null;
    target.hospitalLabelLinearLayout = null;
    target.patientLabelEditText = null;
    target.patientLabelLinearLayout = null;
    target.passwordLabelEditText = null;
    target.passwordLabelLinearLayout = null;
    target.btnLogin = null;
    target.loginForgetPasswordTextView = null;
    target.PINPasswordLabelEditText = null;
    target.PINPasswordLabelLinearLayout = null;
    target.patientPasswordLabelEditText = null;
    target.patientPasswordLabelLinearLayout = null;
    target.loginPasswordHintTextView = null;
  }
}
