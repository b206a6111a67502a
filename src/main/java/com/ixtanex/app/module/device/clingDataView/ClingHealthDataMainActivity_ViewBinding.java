/*
 * Connects the fifteen annotated view fields of ClingHealthDataMainActivity to views in its layout
 * and later clears them. The one-argument constructor searches the activity window's decor view;
 * the two-argument form searches any given root, so it must run after the layout is in place. Each
 * lookup finds the view by id and checks its class, and a missing or mismatched view throws with
 * the quoted field name in the message. unbind may be called only once and nulls every field the
 * constructor set.
 */
package com.ixtanex.app.module.device.clingDataView;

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

public class ClingHealthDataMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private ClingHealthDataMainActivity target;

  @UiThread
  public ClingHealthDataMainActivity_ViewBinding(ClingHealthDataMainActivity target) {
    // The decor view is the window's top view, so the search covers the whole content layout set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClingHealthDataMainActivity_ViewBinding(ClingHealthDataMainActivity target, View source) {
    this.target = target;

    // Each id is resolved independently, so the order does not change the result, but the first
    // failing lookup stops all the assignments after it.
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

  /**
   * CallSuper requires any override to call this method so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the activity stays reachable for
    // nulling its views.
    ClingHealthDataMainActivity target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the activity from holding its views after unbind; reading any
    // of these fields afterwards gives null.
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
