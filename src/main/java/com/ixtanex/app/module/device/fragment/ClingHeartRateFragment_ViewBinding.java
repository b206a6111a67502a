/*
 * Connects each @BindView field of ClingHeartRateFragment to its view in the inflated layout, and
 * sets those fields back to null when unbound. The constructor must run on the UI thread after the
 * layout exists. unbind may be called only once per binding.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.ixtanex.app.util.HeartRatePercentageView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClingHeartRateFragment_ViewBinding implements Unbinder {
  private ClingHeartRateFragment target;

  @UiThread
  public ClingHeartRateFragment_ViewBinding(ClingHeartRateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted field name goes into that error message.
    target.clingHeartRateSyncTime = Utils.findRequiredViewAsType(source, R.id.cling_heart_rate_sync_time, "field 'clingHeartRateSyncTime'", TextView.class);
    target.clingHeartRateNoTextView = Utils.findRequiredViewAsType(source, R.id.cling_heart_rate_no_textView, "field 'clingHeartRateNoTextView'", TextView.class);
    target.clingHeartRateRedHeartImageView = Utils.findRequiredViewAsType(source, R.id.cling_heart_rate_red_heart_imageView, "field 'clingHeartRateRedHeartImageView'", ImageView.class);
    target.clingHeartRateMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.cling_heart_rate_more_linearLayout, "field 'clingHeartRateMoreLinearLayout'", LinearLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.fragment_heart_rate_lineChart, "field 'mChart'", LineChart.class);
    target.deviceDetailHeartRateRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_detail_heart_rate_refreshLayout, "field 'deviceDetailHeartRateRefreshLayout'", SmartRefreshLayout.class);
    target.heartRatePercentageView = Utils.findRequiredViewAsType(source, R.id.heart_rate_percentage_view, "field 'heartRatePercentageView'", HeartRatePercentageView.class);
    target.clingHeartRateFragmentSyncTimeTv = Utils.findRequiredViewAsType(source, R.id.cling_heart_rate_fragment_sync_time_tv, "field 'clingHeartRateFragmentSyncTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClingHeartRateFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later unbind call fails, then every bound field is
    // set to null so the fragment no longer holds its views.
    this.target = null;

    target.clingHeartRateSyncTime = null;
    target.clingHeartRateNoTextView = null;
    target.clingHeartRateRedHeartImageView = null;
    target.clingHeartRateMoreLinearLayout = null;
    target.mChart = null;
    target.deviceDetailHeartRateRefreshLayout = null;
    target.heartRatePercentageView = null;
    target.clingHeartRateFragmentSyncTimeTv = null;
  }
}
