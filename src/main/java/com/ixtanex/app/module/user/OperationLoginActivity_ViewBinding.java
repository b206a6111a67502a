/*
 * Connects the login activity's view fields to the views in a root view, and clears them again
 * when unbound. The one-argument constructor uses the window's decor view as the root. unbind
 * nulls the target and all eleven bound fields, and a second call throws.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class OperationLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private OperationLoginActivity target;

  @UiThread
  public OperationLoginActivity_ViewBinding(OperationLoginActivity target) {
    // The decor view is the window's top view, so every view in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationLoginActivity_ViewBinding(OperationLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name goes into that error message.
    target.patientLabelEditText = Utils.findRequiredViewAsType(source, R.id.patient_label_editText, "field 'patientLabelEditText'", EditText.class);
    target.patientLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.patient_label_linearLayout, "field 'patientLabelLinearLayout'", LinearLayout.class);
    target.patientPasswordLabelEditText = Utils.findRequiredViewAsType(source, R.id.patient_password_label_editText, "field 'patientPasswordLabelEditText'", EditText.class);
    target.patientPasswordLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.patient_password_label_linearLayout, "field 'patientPasswordLabelLinearLayout'", LinearLayout.class);
    target.loginHospitalTextView = Utils.findRequiredViewAsType(source, R.id.login_hospital_textView, "field 'loginHospitalTextView'", TextView.class);
    target.hospitalLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.hospital_label_linearLayout, "field 'hospitalLabelLinearLayout'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.btnVisitor = Utils.findRequiredViewAsType(source, R.id.btn_visitor, "field 'btnVisitor'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationLoginActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven bound views are cleared; the activity's other fields stay untouched.
    target.patientLabelEditText = null;
    target.patientLabelLinearLayout = null;
    target.patientPasswordLabelEditText = null;
    target.patientPasswordLabelLinearLayout = null;
    target.loginHospitalTextView = null;
    target.hospitalLabelLinearLayout = null;
    target.btnLogin = null;
    target.btnVisitor = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonSubtitleTextview = null;
  }
}
