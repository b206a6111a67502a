/*
 * Connects SleepDataMainActivity to its layout. The constructor finds nine views by id and writes
 * each one into the activity field annotated with that id, and unbind nulls all nine. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * inflated. A second unbind throws IllegalStateException.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class SleepDataMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards shows the binding was released.
   */
  private SleepDataMainActivity target;

  @UiThread
  public SleepDataMainActivity_ViewBinding(SleepDataMainActivity target) {
    // Passes the decor view as the root, so the title bar and the body views are found in one
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDataMainActivity_ViewBinding(SleepDataMainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw IllegalStateException naming the
    // quoted field, so renaming a view id in the layout breaks screen creation here.
    target.sleepDataMainSyncTimeTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_main_sync_time_textview, "field 'sleepDataMainSyncTimeTextview'", TextView.class);
    target.sleepDataMainCenterTimeTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_main_center_time_textview, "field 'sleepDataMainCenterTimeTextview'", TextView.class);
    target.sleepDataMainTotalSleepTimeTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_main_total_sleep_time_textview, "field 'sleepDataMainTotalSleepTimeTextview'", TextView.class);
    target.sleepDataMainFallSleepTimeTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_main_fall_sleep_time_textview, "field 'sleepDataMainFallSleepTimeTextview'", TextView.class);
    target.sleepDataMainWeakUpTimeTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_main_weak_up_time_textview, "field 'sleepDataMainWeakUpTimeTextview'", TextView.class);
    target.sleepDataLineChartLinearlayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_linearlayout, "field 'sleepDataLineChartLinearlayout'", LinearLayout.class);
    target.sleepDataBarGraphLinearlayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_graph_linearlayout, "field 'sleepDataBarGraphLinearlayout'", LinearLayout.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared first, so the null check catches any repeat call.
    SleepDataMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the activity no longer references any of these nine views.
    target.sleepDataMainSyncTimeTextview = null;
    target.sleepDataMainCenterTimeTextview = null;
    target.sleepDataMainTotalSleepTimeTextview = null;
    target.sleepDataMainFallSleepTimeTextview = null;
    target.sleepDataMainWeakUpTimeTextview = null;
    target.sleepDataLineChartLinearlayout = null;
    target.sleepDataBarGraphLinearlayout = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
  }
}
