/*
 * Binds each required view of the heart-rate line chart screen into fields of the activity when
 * the binding is constructed, and clears those fields again on unbind. The one-argument
 * constructor searches under the window's decor view, and the two-argument constructor searches
 * under any given root. A lookup throws, naming the field, if its id is absent or the view has
 * another type, so binding stops at the first bad view. Unbind works once per binding: it drops
 * the stored target, and a second call throws.
 */
package com.ixtanex.app.module.device.dataView.heartRate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.github.mikephil.charting.charts.LineChart;

public class HeartRateLineChartActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private HeartRateLineChartActivity target;

  @UiThread
  public HeartRateLineChartActivity_ViewBinding(HeartRateLineChartActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found under
    // it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateLineChartActivity_ViewBinding(HeartRateLineChartActivity target, View source) {
    this.target = target;

    // The quoted field description is only used in the exception message when the id is missing or
    // the found view is not of the requested class.
    target.commonTitleImageview = Utils.findRequiredViewAsType(source, R.id.common_title_imageview, "field 'commonTitleImageview'", ImageView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
    target.heartRateLineChartDayRadiobutton = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_day_radiobutton, "field 'heartRateLineChartDayRadiobutton'", RadioButton.class);
    target.heartRateLineChartWeekRadiobutton = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_week_radiobutton, "field 'heartRateLineChartWeekRadiobutton'", RadioButton.class);
    target.heartRateLineChartMonthRadiobutton = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_month_radiobutton, "field 'heartRateLineChartMonthRadiobutton'", RadioButton.class);
    target.stepNoBarChartRadiogroup = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_radiogroup, "field 'stepNoBarChartRadiogroup'", RadioGroup.class);
    target.heartRateLineChartDateLeftLinearlayout = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_date_left_linearlayout, "field 'heartRateLineChartDateLeftLinearlayout'", LinearLayout.class);
    target.heartRateLineChartDateTextview = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_date_textview, "field 'heartRateLineChartDateTextview'", TextView.class);
    target.heartRateLineChartDateRightRelativelayout = Utils.findRequiredViewAsType(source, R.id.heart_rate_line_chart_date_right_relativelayout, "field 'heartRateLineChartDateRightRelativelayout'", RelativeLayout.class);
    // The chart view goes into mChart, the field the activity draws the heart-rate lines into.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.heart_rate_lineChart, "field 'mChart'", LineChart.class);
    target.heartRateTotalTitleTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_total_title_textView, "field 'heartRateTotalTitleTextView'", TextView.class);
    target.heartRateDetailMaxTimesTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_detail_max_times_textView, "field 'heartRateDetailMaxTimesTextView'", TextView.class);
    target.heartRateDetailAverageTimesTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_detail_average_times_textView, "field 'heartRateDetailAverageTimesTextView'", TextView.class);
    target.heartRateDetailMinTimesTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_detail_min_times_textView, "field 'heartRateDetailMinTimesTextView'", TextView.class);
    target.hearRateLineChartRecycleView = Utils.findRequiredViewAsType(source, R.id.hear_rate_line_chart_recycleView, "field 'hearRateLineChartRecycleView'", RecyclerView.class);
    target.heartRateAverageTimesNameTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_average_times_name_textView, "field 'heartRateAverageTimesNameTextView'", TextView.class);
    target.heartRateSortCheckBox = Utils.findRequiredViewAsType(source, R.id.heart_rate_sort_checkBox, "field 'heartRateSortCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the stored reference can be cleared before the fields are
    // nulled.
    HeartRateLineChartActivity target = this.target;
    // Reaching here with a null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even when the activity object is kept
    // alive after its window is gone.
    target.commonTitleImageview = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
    target.heartRateLineChartDayRadiobutton = null;
    target.heartRateLineChartWeekRadiobutton = null;
    target.heartRateLineChartMonthRadiobutton = null;
    target.stepNoBarChartRadiogroup = null;
    target.heartRateLineChartDateLeftLinearlayout = null;
    target.heartRateLineChartDateTextview = null;
    target.heartRateLineChartDateRightRelativelayout = null;
    target.mChart = null;
    target.heartRateTotalTitleTextView = null;
    target.heartRateDetailMaxTimesTextView = null;
    target.heartRateDetailAverageTimesTextView = null;
    target.heartRateDetailMinTimesTextView = null;
    target.hearRateLineChartRecycleView = null;
    target.heartRateAverageTimesNameTextView = null;
    target.heartRateSortCheckBox = null;
  }
}
