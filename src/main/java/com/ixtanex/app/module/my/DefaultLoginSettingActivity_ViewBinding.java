/*
 * Connects the twelve view fields of DefaultLoginSettingActivity to views in its layout and
 * releases them again. The constructor looks up each id in a source view and assigns it to the
 * matching field, with the one-argument form searching the activity's whole window. unbind sets
 * the target to null before clearing the fields, so each binding can be cleared only once.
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

public class DefaultLoginSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings that have already been cleared.
   */
  private DefaultLoginSettingActivity target;

  @UiThread
  public DefaultLoginSettingActivity_ViewBinding(DefaultLoginSettingActivity target) {
    // The decor view is the root of the activity's window, so lookups cover the content layout; it
    // must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultLoginSettingActivity_ViewBinding(DefaultLoginSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.commonTitleImageview = Utils.findRequiredViewAsType(source, R.id.common_title_imageview, "field 'commonTitleImageview'", ImageView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
    target.defaultAppLinearLayout = Utils.findRequiredViewAsType(source, R.id.default_app_linearLayout, "field 'defaultAppLinearLayout'", LinearLayout.class);
    target.defaultProjectLinearLayout = Utils.findRequiredViewAsType(source, R.id.default_project_linearLayout, "field 'defaultProjectLinearLayout'", LinearLayout.class);
    target.defaultHospitalLinearLayout = Utils.findRequiredViewAsType(source, R.id.default_hospital_linearLayout, "field 'defaultHospitalLinearLayout'", LinearLayout.class);
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.save_textView, "field 'saveTextView'", TextView.class);
    target.selectDefaultAppTextView = Utils.findRequiredViewAsType(source, R.id.select_default_app_textView, "field 'selectDefaultAppTextView'", TextView.class);
    target.selectDefaultProjectTextView = Utils.findRequiredViewAsType(source, R.id.select_default_project_textView, "field 'selectDefaultProjectTextView'", TextView.class);
    target.selectDefaultHospitalTextView = Utils.findRequiredViewAsType(source, R.id.select_default_hospital_textView, "field 'selectDefaultHospitalTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultLoginSettingActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once bindings are released.
    target.commonTitleImageview = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
    target.defaultAppLinearLayout = null;
    target.defaultProjectLinearLayout = null;
    target.defaultHospitalLinearLayout = null;
    target.saveTextView = null;
    target.selectDefaultAppTextView = null;
    target.selectDefaultProjectTextView = null;
    target.selectDefaultHospitalTextView = null;
  }
}
