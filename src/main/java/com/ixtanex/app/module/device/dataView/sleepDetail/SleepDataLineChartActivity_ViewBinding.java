/*
 * Connects SleepDataLineChartActivity to its layout. The constructor resolves thirty views by id
 * and writes each one into the activity field of the same name, and unbind sets every one back to
 * null. The one-argument form searches the window's decor view, so it needs the content view to be
 * set already. Two charts are bound, the app's SpecialBarChart and a charting-library BarChart,
 * along with the period radio buttons, date navigation, summary text views, a RecyclerView, a sort
 * check box and the empty-data views. Any id missing from the layout makes construction throw, and
 * a second unbind also throws.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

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
import com.ixtanex.app.util.SpecialBarChart;
import com.github.mikephil.charting.charts.BarChart;

public class SleepDataLineChartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private SleepDataLineChartActivity target;

  @UiThread
  public SleepDataLineChartActivity_ViewBinding(SleepDataLineChartActivity target) {
    // Passes the decor view so the bindings cover the whole window rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDataLineChartActivity_ViewBinding(SleepDataLineChartActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if the id is absent or the view has a different type.
    // The quoted field text is used only in that message.
    target.sleepDataLineChartDayRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_day_radiobutton, "field 'sleepDataLineChartDayRadiobutton'", RadioButton.class);
    target.sleepDataLineChartWeekRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_week_radiobutton, "field 'sleepDataLineChartWeekRadiobutton'", RadioButton.class);
    target.sleepDataLineChartMonthRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_month_radiobutton, "field 'sleepDataLineChartMonthRadiobutton'", RadioButton.class);
    // Only day, week and month buttons are bound here; this layout has no year button, unlike the
    // bar chart screen.
    target.sleepDataLineChartRadiogroup = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_radiogroup, "field 'sleepDataLineChartRadiogroup'", RadioGroup.class);
    target.sleepDataLineChartDateLeftLinearlayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_date_left_linearlayout, "field 'sleepDataLineChartDateLeftLinearlayout'", LinearLayout.class);
    target.sleepDataLineChartDateTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_date_textview, "field 'sleepDataLineChartDateTextview'", TextView.class);
    target.sleepDataLineChartDateRightRelativelayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_line_chart_date_right_relativelayout, "field 'sleepDataLineChartDateRightRelativelayout'", RelativeLayout.class);
    // mSpecialChart is bound as the app's own SpecialBarChart type, so the layout at this id must
    // declare that class or a subclass of it.
    target.mSpecialChart = Utils.findRequiredViewAsType(source, R.id.sleep_special_barChart, "field 'mSpecialChart'", SpecialBarChart.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.sleepDataLineChartBackgroundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_lineChart_background_relativeLayout, "field 'sleepDataLineChartBackgroundRelativeLayout'", RelativeLayout.class);
    target.sleepDataTotalTitleTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_total_title_textView, "field 'sleepDataTotalTitleTextView'", TextView.class);
    target.sleepDataAverageTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_average_textView, "field 'sleepDataAverageTextView'", TextView.class);
    target.sleepDataDayLastTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_day_last_time_textView, "field 'sleepDataDayLastTimeTextView'", TextView.class);
    target.sleepDataDayDuringTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_day_during_time_textView, "field 'sleepDataDayDuringTimeTextView'", TextView.class);
    target.sleepDataDeepTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_deep_time_textView, "field 'sleepDataDeepTimeTextView'", TextView.class);
    target.sleepDataLightTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_light_time_textView, "field 'sleepDataLightTimeTextView'", TextView.class);
    target.sleepDataWakeupLastTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_wakeup_last_time_textView, "field 'sleepDataWakeupLastTimeTextView'", TextView.class);
    target.sleepDataWakeupTimesTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_wakeup_times_textView, "field 'sleepDataWakeupTimesTextView'", TextView.class);
    // Only the view itself is bound; no adapter or layout manager is set here.
    target.hearRateLineChartRecycleView = Utils.findRequiredViewAsType(source, R.id.hear_rate_line_chart_recycleView, "field 'hearRateLineChartRecycleView'", RecyclerView.class);
    target.dayDetailLinearLayout = Utils.findRequiredViewAsType(source, R.id.day_detail_linearLayout, "field 'dayDetailLinearLayout'", LinearLayout.class);
    // mBarChart uses the same id that the bar chart screen binds to mChart. Each binding searches
    // only its own window, so the shared id does not clash.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sleep_data_barChart, "field 'mBarChart'", BarChart.class);
    target.sleepDataAverageValueTextView = Utils.findRequiredViewAsType(source, R.id.sleep_data_average_value_textView, "field 'sleepDataAverageValueTextView'", TextView.class);
    // Bound as CheckBox, so the view at this id must be a CheckBox or a subclass of it.
    target.sleepSortCheckBox = Utils.findRequiredViewAsType(source, R.id.sleep_sort_checkBox, "field 'sleepSortCheckBox'", CheckBox.class);
    target.sleepStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_start_time_textView, "field 'sleepStartTimeTextView'", TextView.class);
    target.sleepFinishTimeTextView = Utils.findRequiredViewAsType(source, R.id.sleep_finish_time_textView, "field 'sleepFinishTimeTextView'", TextView.class);
    target.sleepDaySpecialBarChartLinearLayout = Utils.findRequiredViewAsType(source, R.id.sleep_day_special_barChart_linearLayout, "field 'sleepDaySpecialBarChartLinearLayout'", LinearLayout.class);
    // The blank image and the empty-data container are bound like any other view; this class does
    // not decide which of them is visible.
    target.blankSleepDataImageView = Utils.findRequiredViewAsType(source, R.id.blank_sleep_data_imageView, "field 'blankSleepDataImageView'", ImageView.class);
    target.emptyDataViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_data_view_relativeLayout, "field 'emptyDataViewRelativeLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version, so all thirty fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy lets target be cleared before the field writes, so any repeat call sees
    // null.
    SleepDataLineChartActivity target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound; after this, the activity holds none of
    // the thirty views.
    target.sleepDataLineChartDayRadiobutton = null;
    target.sleepDataLineChartWeekRadiobutton = null;
    target.sleepDataLineChartMonthRadiobutton = null;
    target.sleepDataLineChartRadiogroup = null;
    target.sleepDataLineChartDateLeftLinearlayout = null;
    target.sleepDataLineChartDateTextview = null;
    target.sleepDataLineChartDateRightRelativelayout = null;
    target.mSpecialChart = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.sleepDataLineChartBackgroundRelativeLayout = null;
    target.sleepDataTotalTitleTextView = null;
    target.sleepDataAverageTextView = null;
    target.sleepDataDayLastTimeTextView = null;
    target.sleepDataDayDuringTimeTextView = null;
    target.sleepDataDeepTimeTextView = null;
    target.sleepDataLightTimeTextView = null;
    target.sleepDataWakeupLastTimeTextView = null;
    target.sleepDataWakeupTimesTextView = null;
    target.hearRateLineChartRecycleView = null;
    target.dayDetailLinearLayout = null;
    target.mBarChart = null;
    target.sleepDataAverageValueTextView = null;
    target.sleepSortCheckBox = null;
    target.sleepStartTimeTextView = null;
    target.sleepFinishTimeTextView = null;
    target.sleepDaySpecialBarChartLinearLayout = null;
    target.blankSleepDataImageView = null;
    target.emptyDataViewRelativeLayout = null;
  }
}
