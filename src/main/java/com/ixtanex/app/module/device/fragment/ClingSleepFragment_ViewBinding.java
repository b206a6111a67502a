/*
 * Connects ClingSleepFragment's annotated fields to views in its inflated layout and later
 * releases them. The constructor looks up each id under the given root view and assigns the typed
 * view to the fragment. unbind clears every one of those fields and the stored target, and it may
 * run only once for each binding instance.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.ixtanex.app.util.SpecialBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClingSleepFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the bindings as released.
   */
  private ClingSleepFragment target;

  @UiThread
  public ClingSleepFragment_ViewBinding(ClingSleepFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and the view to match the given class, otherwise
    // it throws. The quoted text names the field in that error.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_data_pieChart, "field 'mPieChart'", PieChart.class);
    target.fragmentTotalSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_total_sleep_time_textView, "field 'fragmentTotalSleepTimeTextView'", TextView.class);
    target.fragmentDeepSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_deep_sleep_time_textView, "field 'fragmentDeepSleepTimeTextView'", TextView.class);
    target.fragmentLightSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_light_sleep_time_textView, "field 'fragmentLightSleepTimeTextView'", TextView.class);
    target.fragmentWakeUpTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_wake_up_time_textView, "field 'fragmentWakeUpTimeTextView'", TextView.class);
    target.clingSleepDataMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.cling_sleep_data_more_linearLayout, "field 'clingSleepDataMoreLinearLayout'", LinearLayout.class);
    target.mSpecialChart = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_special_barChart, "field 'mSpecialChart'", SpecialBarChart.class);
    target.fragmentSleepDataRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_data_refreshLayout, "field 'fragmentSleepDataRefreshLayout'", SmartRefreshLayout.class);
    target.beginSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.begin_sleep_time_textView, "field 'beginSleepTimeTextView'", TextView.class);
    target.endSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_sleep_time_textView, "field 'endSleepTimeTextView'", TextView.class);
    target.sleepDataSpecialChartFrameLayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_special_chart_frameLayout, "field 'sleepDataSpecialChartFrameLayout'", RelativeLayout.class);
    target.sleepDataSpecialChartLinearLayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_special_chart_linearLayout, "field 'sleepDataSpecialChartLinearLayout'", LinearLayout.class);
    target.blankSleepDataImageView = Utils.findRequiredViewAsType(source, R.id.blank_sleep_data_imageView, "field 'blankSleepDataImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClingSleepFragment target = this.target;
    // A second unbind finds the target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the fragment keeps no references into the released view tree.
    target.mPieChart = null;
    target.fragmentTotalSleepTimeTextView = null;
    target.fragmentDeepSleepTimeTextView = null;
    target.fragmentLightSleepTimeTextView = null;
    target.fragmentWakeUpTimeTextView = null;
    target.clingSleepDataMoreLinearLayout = null;
    target.mSpecialChart = null;
    target.fragmentSleepDataRefreshLayout = null;
    target.beginSleepTimeTextView = null;
    target.endSleepTimeTextView = null;
    target.sleepDataSpecialChartFrameLayout = null;
    target.sleepDataSpecialChartLinearLayout = null;
    target.blankSleepDataImageView = null;
  }
}
