/*
 * Looks up each view of PersonalInfoActivity by id in a source view and stores it in the
 * activity's matching package-private field, and clears those fields again on unbind. The
 * activity's fields are null until a constructor here has run and again after unbind, so code such
 * as initViews depends on binding having happened first. Each lookup fails with an error if the id
 * is missing or the view has a different type.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the binding as cleared.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // The quoted field name only describes the failure if the view cannot be found or cast.
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.personalInfoAccountTextView = Utils.findRequiredViewAsType(source, R.id.personal_info_account_textView, "field 'personalInfoAccountTextView'", TextView.class);
    target.personalInfoAccountLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_account_linearLayout, "field 'personalInfoAccountLinearLayout'", LinearLayout.class);
    target.personalInfoHeadImageView = Utils.findRequiredViewAsType(source, R.id.personal_info_head_imageView, "field 'personalInfoHeadImageView'", ImageView.class);
    target.personalInfoHeadLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_head_linearLayout, "field 'personalInfoHeadLinearLayout'", LinearLayout.class);
    target.personalInfoNameTextView = Utils.findRequiredViewAsType(source, R.id.personal_info_name_textView, "field 'personalInfoNameTextView'", TextView.class);
    target.personalInfoNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_name_linearLayout, "field 'personalInfoNameLinearLayout'", LinearLayout.class);
    target.personalInfoPhoneTextView = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_textView, "field 'personalInfoPhoneTextView'", TextView.class);
    target.personalInfoPhoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_linearLayout, "field 'personalInfoPhoneLinearLayout'", LinearLayout.class);
    target.personalInfoSexTextView = Utils.findRequiredViewAsType(source, R.id.personal_info_sex_textView, "field 'personalInfoSexTextView'", TextView.class);
    target.personalInfoSexLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_sex_linearLayout, "field 'personalInfoSexLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding holds no reference to the
    // activity afterwards.
    this.target = null;

    // Nulling each field lets the views be released once the activity is gone; using them after
    // this point would see null.
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.personalInfoAccountTextView = null;
    target.personalInfoAccountLinearLayout = null;
    target.personalInfoHeadImageView = null;
    target.personalInfoHeadLinearLayout = null;
    target.personalInfoNameTextView = null;
    target.personalInfoNameLinearLayout = null;
    target.personalInfoPhoneTextView = null;
    target.personalInfoPhoneLinearLayout = null;
    target.personalInfoSexTextView = null;
    target.personalInfoSexLinearLayout = null;
  }
}
