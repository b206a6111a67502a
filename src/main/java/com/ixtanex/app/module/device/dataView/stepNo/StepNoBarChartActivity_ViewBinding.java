/*
 * Binds the step-count bar chart activity's view fields to views found in a layout, and clears
 * them again on unbind. The constructor looks up each required view by id and assigns it to the
 * matching field of the activity. It keeps a reference to the activity until unbind() runs.
 * unbind() then drops that reference and nulls every field it filled in. A binding can be unbound
 * only once.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.github.mikephil.charting.charts.BarChart;

public class StepNoBarChartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is how unbind() detects that the bindings were
   * already cleared.
   */
  private StepNoBarChartActivity target;

  @UiThread
  public StepNoBarChartActivity_ViewBinding(StepNoBarChartActivity target) {
    // With only the activity given, the window's decor view is the root, so ids are searched
    // across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepNoBarChartActivity_ViewBinding(StepNoBarChartActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that error, so a layout change that drops one of these ids
    // fails here at bind time.
    target.stepNoBarChartDayRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_day_radiobutton, "field 'stepNoBarChartDayRadiobutton'", RadioButton.class);
    target.stepNoBarChartWeekRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_week_radiobutton, "field 'stepNoBarChartWeekRadiobutton'", RadioButton.class);
    target.stepNoBarChartMonthRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_month_radiobutton, "field 'stepNoBarChartMonthRadiobutton'", RadioButton.class);
    target.stepNoBarChartRadiogroup = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_radiogroup, "field 'stepNoBarChartRadiogroup'", RadioGroup.class);
    target.stepNoBarChartDateLeftLinearlayout = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_date_left_linearlayout, "field 'stepNoBarChartDateLeftLinearlayout'", LinearLayout.class);
    target.stepNoBarChartDateTextview = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_date_textview, "field 'stepNoBarChartDateTextview'", TextView.class);
    target.stepNoBarChartDateRightRelativelayout = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_date_right_relativelayout, "field 'stepNoBarChartDateRightRelativelayout'", RelativeLayout.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.step_no_barChart, "field 'mChart'", BarChart.class);
    target.stepNoTotalTextView = Utils.findRequiredViewAsType(source, R.id.step_no_total_textView, "field 'stepNoTotalTextView'", TextView.class);
    target.stepNoTotalTitleTextView = Utils.findRequiredViewAsType(source, R.id.step_no_total_title_textView, "field 'stepNoTotalTitleTextView'", TextView.class);
    target.stepNoBarChartRecycleView = Utils.findRequiredViewAsType(source, R.id.step_no_bar_chart_recycleView, "field 'stepNoBarChartRecycleView'", RecyclerView.class);
    target.stepSortCheckBox = Utils.findRequiredViewAsType(source, R.id.step_sort_checkBox, "field 'stepSortCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepNoBarChartActivity target = this.target;
    // Calling unbind() a second time throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer reaches
    // the activity once unbind() returns.
    this.target = null;

    // Each field assigned in the constructor is reset here, so the activity holds no view
    // references after teardown; a new bound field needs a matching line in both places.
    target.stepNoBarChartDayRadiobutton = null;
    target.stepNoBarChartWeekRadiobutton = null;
    target.stepNoBarChartMonthRadiobutton = null;
    target.stepNoBarChartRadiogroup = null;
    target.stepNoBarChartDateLeftLinearlayout = null;
    target.stepNoBarChartDateTextview = null;
    target.stepNoBarChartDateRightRelativelayout = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.mChart = null;
    target.stepNoTotalTextView = null;
    target.stepNoTotalTitleTextView = null;
    target.stepNoBarChartRecycleView = null;
    target.stepSortCheckBox = null;
  }
}
