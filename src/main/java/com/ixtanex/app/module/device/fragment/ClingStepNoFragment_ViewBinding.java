/*
 * Connects ClingStepNoFragment's BindView fields to views in an inflated layout and later releases
 * them. The constructor looks up each id in source and writes the cast view straight into the
 * target's package-visible fields, and unbind clears the same five fields, once per binding.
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
import com.github.mikephil.charting.charts.BarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClingStepNoFragment_ViewBinding implements Unbinder {
  private ClingStepNoFragment target;

  /**
   * Marked UiThread, so it is built on the main thread; each lookup throws IllegalStateException,
   * with the field description, if the id is absent or has another type.
   */
  @UiThread
  public ClingStepNoFragment_ViewBinding(ClingStepNoFragment target, View source) {
    this.target = target;

    target.fragmentStepNoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_step_no_textView, "field 'fragmentStepNoTextView'", TextView.class);
    target.fragmentStepNoSyncTimeTextView = Utils.findRequiredViewAsType(source, R.id.fragment_step_no_sync_time_textView, "field 'fragmentStepNoSyncTimeTextView'", TextView.class);
    target.clingStepNoMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.cling_step_no_more_linearLayout, "field 'clingStepNoMoreLinearLayout'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.fragment_step_no_barChart, "field 'mChart'", BarChart.class);
    target.deviceDetailStepNoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_detail_step_no_refreshLayout, "field 'deviceDetailStepNoRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClingStepNoFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from keeping references to views after unbinding.
    target.fragmentStepNoTextView = null;
    target.fragmentStepNoSyncTimeTextView = null;
    target.clingStepNoMoreLinearLayout = null;
    target.mChart = null;
    target.deviceDetailStepNoRefreshLayout = null;
  }
}
