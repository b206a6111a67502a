/*
 * Fills each annotated view field of HealthDataMainActivity by looking its id up under a source
 * view, and clears them all again in unbind. The one-argument constructor searches the activity's
 * whole window. unbind can run only once per binding, and it nulls the target before touching the
 * fields.
 */
package com.ixtanex.app.module.device.dataView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class HealthDataMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both to reach the fields and to detect
   * a repeated call.
   */
  private HealthDataMainActivity target;

  @UiThread
  public HealthDataMainActivity_ViewBinding(HealthDataMainActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataMainActivity_ViewBinding(HealthDataMainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and the quoted field name appears in that error message.
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.healthDataStepNoTextview = Utils.findRequiredViewAsType(source, R.id.health_data_step_no_textview, "field 'healthDataStepNoTextview'", TextView.class);
    target.healthDataStepNoCardview = Utils.findRequiredViewAsType(source, R.id.health_data_step_no_cardview, "field 'healthDataStepNoCardview'", CardView.class);
    target.healthDataSleepImageview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_imageview, "field 'healthDataSleepImageview'", ImageView.class);
    target.healthDataSleepMinTextview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_min_textview, "field 'healthDataSleepMinTextview'", TextView.class);
    target.healthDataSleepMinDetailTextview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_min_detail_textview, "field 'healthDataSleepMinDetailTextview'", TextView.class);
    target.healthDataSleepHourTextview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_hour_textview, "field 'healthDataSleepHourTextview'", TextView.class);
    target.healthDataSleepHourDetailTextview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_hour_detail_textview, "field 'healthDataSleepHourDetailTextview'", TextView.class);
    target.healthDataSleepCardview = Utils.findRequiredViewAsType(source, R.id.health_data_sleep_cardview, "field 'healthDataSleepCardview'", CardView.class);
    target.healthDataHeartRateLogoImageview = Utils.findRequiredViewAsType(source, R.id.health_data_heart_rate_logo_imageview, "field 'healthDataHeartRateLogoImageview'", ImageView.class);
    target.healthDataHeartRateTextview = Utils.findRequiredViewAsType(source, R.id.health_data_heart_rate_textview, "field 'healthDataHeartRateTextview'", TextView.class);
    target.healthDataHeartRateNoTextview = Utils.findRequiredViewAsType(source, R.id.health_data_heart_rate_no_textview, "field 'healthDataHeartRateNoTextview'", TextView.class);
    target.healthDataHeartRateCardview = Utils.findRequiredViewAsType(source, R.id.health_data_heart_rate_cardview, "field 'healthDataHeartRateCardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDataMainActivity target = this.target;
    // A second call to unbind fails here rather than running again on a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding ends.
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.healthDataStepNoTextview = null;
    target.healthDataStepNoCardview = null;
    target.healthDataSleepImageview = null;
    target.healthDataSleepMinTextview = null;
    target.healthDataSleepMinDetailTextview = null;
    target.healthDataSleepHourTextview = null;
    target.healthDataSleepHourDetailTextview = null;
    target.healthDataSleepCardview = null;
    target.healthDataHeartRateLogoImageview = null;
    target.healthDataHeartRateTextview = null;
    target.healthDataHeartRateNoTextview = null;
    target.healthDataHeartRateCardview = null;
  }
}
