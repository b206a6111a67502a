/*
 * Connects a StepNoLineChartActivity to the views of its layout and later releases them, in the
 * ButterKnife Unbinder style. A constructor looks up each view by resource id under a source view
 * and writes it into a field of the target activity. unbind then nulls those same fields and drops
 * the target. The pair is one-shot: after unbind the object holds no target and refuses a second
 * unbind.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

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
import com.github.mikephil.charting.charts.LineChart;

public class StepNoLineChartActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is set by the constructor and cleared by unbind, so
     * null here means the bindings were already released.
     */
    private StepNoLineChartActivity target;

    @UiThread
    public StepNoLineChartActivity_ViewBinding(StepNoLineChartActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up anywhere in the
        // window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepNoLineChartActivity_ViewBinding(StepNoLineChartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name goes into that error message. If any line fails, the fields
        // assigned before it stay set and the rest are left untouched.
        target.stepNoDetailDayRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_detail_day_radiobutton, "field 'stepNoDetailDayRadiobutton'", RadioButton.class);
        target.stepNoDetailWeekRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_detail_week_radiobutton, "field 'stepNoDetailWeekRadiobutton'", RadioButton.class);
        target.stepNoDetailMonthRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_detail_month_radiobutton, "field 'stepNoDetailMonthRadiobutton'", RadioButton.class);
        target.stepNoDetailYearRadiobutton = Utils.findRequiredViewAsType(source, R.id.step_no_detail_year_radiobutton, "field 'stepNoDetailYearRadiobutton'", RadioButton.class);
        target.stepNoLineChartRadiogroup = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_radiogroup, "field 'stepNoLineChartRadiogroup'", RadioGroup.class);
        target.stepNoLineChartDateLeftLinearlayout = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_date_left_linearlayout, "field 'stepNoLineChartDateLeftLinearlayout'", LinearLayout.class);
        target.stepNoLineChartDateTextview = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_date_textview, "field 'stepNoLineChartDateTextview'", TextView.class);
        target.stepNoLineChartDateRightRelativelayout = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_date_right_relativelayout, "field 'stepNoLineChartDateRightRelativelayout'", RelativeLayout.class);
        // The line chart is a charting library view rather than a platform widget, but it is bound
        // the same way, by id with a class check.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.step_no_lineChart, "field 'mChart'", LineChart.class);
        target.stepNoLineChartDayData = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_day_data, "field 'stepNoLineChartDayData'", TextView.class);
        target.stepNoLineChartWeekData = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_week_data, "field 'stepNoLineChartWeekData'", TextView.class);
        target.stepNoLineChartMonthData = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_month_data, "field 'stepNoLineChartMonthData'", TextView.class);
        target.stepNoLineChartYearData = Utils.findRequiredViewAsType(source, R.id.step_no_line_chart_year_data, "field 'stepNoLineChartYearData'", TextView.class);
        target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
        target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
        target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepNoLineChartActivity target = this.target;
        // Guards against a second call, since the first call sets target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; the local copy above keeps the activity reachable for the field resets
        // below.
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds the views, and
        // any use of them afterward gives a NullPointerException.
        target.stepNoDetailDayRadiobutton = null;
        target.stepNoDetailWeekRadiobutton = null;
        target.stepNoDetailMonthRadiobutton = null;
        target.stepNoDetailYearRadiobutton = null;
        target.stepNoLineChartRadiogroup = null;
        target.stepNoLineChartDateLeftLinearlayout = null;
        target.stepNoLineChartDateTextview = null;
        target.stepNoLineChartDateRightRelativelayout = null;
        target.mChart = null;
        target.stepNoLineChartDayData = null;
        target.stepNoLineChartWeekData = null;
        target.stepNoLineChartMonthData = null;
        target.stepNoLineChartYearData = null;
        target.commonSubtitleTextview = null;
        target.commonTitleBackLinearlayout = null;
        target.commonTitleTextview = null;
    }
}
