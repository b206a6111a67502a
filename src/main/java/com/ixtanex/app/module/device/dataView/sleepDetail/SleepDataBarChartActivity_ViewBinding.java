/*
 * Connects SleepDataBarChartActivity to its layout. The constructor looks up sixteen views by
 * resource id and stores each one in the activity field of the same name, and unbind clears those
 * same fields. The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor, so lookups succeed only once the activity's content
 * view has been set. The target reference lives from construction until unbind, and a second
 * unbind throws.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.github.mikephil.charting.charts.BarChart;

public class SleepDataBarChartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private SleepDataBarChartActivity target;

  @UiThread
  public SleepDataBarChartActivity_ViewBinding(SleepDataBarChartActivity target) {
    // Searching from the decor view covers the whole window, including the shared title bar views
    // bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDataBarChartActivity_ViewBinding(SleepDataBarChartActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field if the id is not in
    // the view tree or the view has a different type. A layout change that drops or retypes a view
    // therefore fails here, when the screen is created.
    target.sleepDataBarChartDayRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_day_radiobutton, "field 'sleepDataBarChartDayRadiobutton'", RadioButton.class);
    target.sleepDataBarChartWeekRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_week_radiobutton, "field 'sleepDataBarChartWeekRadiobutton'", RadioButton.class);
    target.sleepDataBarChartMonthRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_month_radiobutton, "field 'sleepDataBarChartMonthRadiobutton'", RadioButton.class);
    target.sleepDataBarChartYearRadiobutton = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_year_radiobutton, "field 'sleepDataBarChartYearRadiobutton'", RadioButton.class);
    // The group that holds the day, week, month and year buttons is bound separately from the
    // buttons themselves.
    target.sleepDataBarChartRadiogroup = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_radiogroup, "field 'sleepDataBarChartRadiogroup'", RadioGroup.class);
    target.sleepDataBarChartDateLeftLinearlayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_date_left_linearlayout, "field 'sleepDataBarChartDateLeftLinearlayout'", LinearLayout.class);
    target.sleepDataBarChartDateTextview = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_date_textview, "field 'sleepDataBarChartDateTextview'", TextView.class);
    target.sleepDataBarChartDateRightRelativelayout = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_date_right_relativelayout, "field 'sleepDataBarChartDateRightRelativelayout'", RelativeLayout.class);
    // The chart is bound as the charting library's BarChart, so the layout must declare that class
    // or a subclass at this id.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.sleep_data_barChart, "field 'mChart'", BarChart.class);
    target.sleepDataBarChartDayData = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_day_data, "field 'sleepDataBarChartDayData'", TextView.class);
    target.sleepDataBarChartWeekData = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_week_data, "field 'sleepDataBarChartWeekData'", TextView.class);
    target.sleepDataBarChartMonthData = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_month_data, "field 'sleepDataBarChartMonthData'", TextView.class);
    target.sleepDataBarChartYearData = Utils.findRequiredViewAsType(source, R.id.sleep_data_bar_chart_year_data, "field 'sleepDataBarChartYearData'", TextView.class);
    // The last three views come from the shared title bar ids, which the other sleep screens bind
    // as well.
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the activity's
   * fields would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing the field lets the method null the views while making any
    // later unbind call fail.
    SleepDataBarChartActivity target = this.target;
    // A second call finds null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so using any of them after
    // unbind gives a NullPointerException.
    target.sleepDataBarChartDayRadiobutton = null;
    target.sleepDataBarChartWeekRadiobutton = null;
    target.sleepDataBarChartMonthRadiobutton = null;
    target.sleepDataBarChartYearRadiobutton = null;
    target.sleepDataBarChartRadiogroup = null;
    target.sleepDataBarChartDateLeftLinearlayout = null;
    target.sleepDataBarChartDateTextview = null;
    target.sleepDataBarChartDateRightRelativelayout = null;
    target.mChart = null;
    target.sleepDataBarChartDayData = null;
    target.sleepDataBarChartWeekData = null;
    target.sleepDataBarChartMonthData = null;
    target.sleepDataBarChartYearData = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
  }
}
