/*
 * Binds the seven view fields of StepNoMainActivity to views found by id and clears them again on
 * unbind, in the ButterKnife Unbinder style. The constructor must run before the fields are used,
 * and unbind may run only once.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class StepNoMainActivity_ViewBinding implements Unbinder {
    private StepNoMainActivity target;

    @UiThread
    public StepNoMainActivity_ViewBinding(StepNoMainActivity target) {
        // Searches the window's decor view, so each id may be anywhere in the window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepNoMainActivity_ViewBinding(StepNoMainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, naming the field
        // in the message; assignments made before the failing line stay in place.
        target.lineChartLinearlayout = Utils.findRequiredViewAsType(source, R.id.line_chart_linearlayout, "field 'lineChartLinearlayout'", LinearLayout.class);
        target.barGraphLinearlayout = Utils.findRequiredViewAsType(source, R.id.bar_graph_linearlayout, "field 'barGraphLinearlayout'", LinearLayout.class);
        target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
        target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
        target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
        target.stepNoMainTotalStepTextview = Utils.findRequiredViewAsType(source, R.id.step_no_main_total_step_textview, "field 'stepNoMainTotalStepTextview'", TextView.class);
        target.stepNoMainSyncTime = Utils.findRequiredViewAsType(source, R.id.step_no_main_sync_time, "field 'stepNoMainSyncTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepNoMainActivity target = this.target;
        // A second unbind throws, because the first call set target to null before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineChartLinearlayout = null;
        target.barGraphLinearlayout = null;
        target.commonSubtitleTextview = null;
        target.commonTitleBackLinearlayout = null;
        target.commonTitleTextview = null;
        target.stepNoMainTotalStepTextview = null;
        target.stepNoMainSyncTime = null;
    }
}
