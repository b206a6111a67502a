/*
 * Butter Knife binding for ClingSleepDataFragment. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it on the fragment. unbind later clears
 * those fields, so the fragment must not touch them after unbinding.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClingSleepDataFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ClingSleepDataFragment target;

    @UiThread
    public ClingSleepDataFragment_ViewBinding(ClingSleepDataFragment target, View source) {
        this.target = target;

        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_data_pieChart, "field 'mPieChart'", PieChart.class);
        target.fragmentTotalSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_total_sleep_time_textView, "field 'fragmentTotalSleepTimeTextView'", TextView.class);
        target.fragmentDeepSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_deep_sleep_time_textView, "field 'fragmentDeepSleepTimeTextView'", TextView.class);
        target.fragmentLightSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_light_sleep_time_textView, "field 'fragmentLightSleepTimeTextView'", TextView.class);
        target.fragmentWakeUpTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_wake_up_time_textView, "field 'fragmentWakeUpTimeTextView'", TextView.class);
        target.clingSleepDataMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.cling_sleep_data_more_linearLayout, "field 'clingSleepDataMoreLinearLayout'", LinearLayout.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_data_lineChart, "field 'mLineChart'", LineChart.class);
        target.fragmentSleepDataRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sleep_data_refreshLayout, "field 'fragmentSleepDataRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Nulls target before clearing the fields, so a second call throws IllegalStateException
     * instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClingSleepDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPieChart = null;
        target.fragmentTotalSleepTimeTextView = null;
        target.fragmentDeepSleepTimeTextView = null;
        target.fragmentLightSleepTimeTextView = null;
        target.fragmentWakeUpTimeTextView = null;
        target.clingSleepDataMoreLinearLayout = null;
        target.mLineChart = null;
        target.fragmentSleepDataRefreshLayout = null;
    }
}
