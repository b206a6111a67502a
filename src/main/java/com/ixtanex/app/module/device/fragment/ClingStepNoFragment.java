/*
 * Shows today's step count for the first stored device: a total in a text view and an hourly bar
 * chart, both fetched from a data service for the stored user. initDatas loads the device box, the
 * service and the user, stamps today's date with getDateData, then starts refreshCenterData and
 * refreshBarChart. Both requests run on a new thread and deliver results on the main thread, where
 * they write views. The same three calls run again when a ClingPostFinishEvent arrives on the bus
 * or the refresh listener fires. The hourly callback stores hourStepDataList, clears the chart,
 * restyles it with initBarChart and rebuilds the bars with setData, so setData always reads the
 * list set just before it.
 */
package com.ixtanex.app.module.device.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoBarChartActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HourUnitFormatter;
import com.ixtanex.app.util.SpannableStringUtil;
import com.ixtanex.app.util.StepNoAxisValueFormatter;
import com.ixtanex.app.util.ToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;

/**
 * Views marked with BindView are assigned by ClingStepNoFragment_ViewBinding, and the layout comes
 * from InjectLayout.
 */
@InjectLayout(R.layout.fragment_cling_step_no)
public class ClingStepNoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Replaced by each day response; only its first entry feeds the total text.
     */
    private List<StepData> dayStepDataList = new ArrayList<>();
    /**
     * Replaced by each hourly response in refreshBarChart and then read by setData; each entry
     * becomes one bar.
     */
    private List<StepData> hourStepDataList = new ArrayList<>();

    @BindView(R.id.fragment_step_no_textView)
    TextView fragmentStepNoTextView;
    @BindView(R.id.fragment_step_no_sync_time_textView)
    TextView fragmentStepNoSyncTimeTextView;
    private String centerString;
    @BindView(R.id.cling_step_no_more_linearLayout)
    LinearLayout clingStepNoMoreLinearLayout;

    @BindView(R.id.fragment_step_no_barChart)
    BarChart mChart;
    /**
     * Both axes are fetched again on every initBarChart call, so refreshBarChart can set or reset
     * their maximum right afterwards.
     */
    private YAxis rightAxis;
    private YAxis leftAxis;
    private String syncTime;
    private DataService dataService;
    private UserInfo userInfo;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    @BindView(R.id.device_detail_step_no_refreshLayout)
    SmartRefreshLayout deviceDetailStepNoRefreshLayout;
    /**
     * True once any hourly entry has a non-null, non-zero value; it is reset to false at the start
     * of every hourly response.
     */
    private boolean notAllEmpty = false;
    private String clingId;
    private String deviceName;
    private String deviceNo;
    private String beginDay;
    private String endDay;
    private static ClingStepNoFragment clingStepNoFragment;

    /**
     * Creates one shared instance on first call and returns that same object on every later call,
     * so all callers share its fields and request state.
     */
    public static ClingStepNoFragment getFragment() {
        if (clingStepNoFragment == null) {
            clingStepNoFragment = new ClingStepNoFragment();
        }
        return clingStepNoFragment;
    }

    @Override
    protected void initViews() {
        // Chart styling is applied before any data arrives; the hourly callback applies it again
        // after each clear.
        initBarChart();
        clingStepNoMoreLinearLayout.setOnClickListener(this);
        // Pull-to-refresh is turned off for the user, but the listener stays attached, and
        // finishRefresh is still called whenever a request runs with isRefresh true.
        deviceDetailStepNoRefreshLayout.setEnableRefresh(false);
        deviceDetailStepNoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDateData();
                refreshCenterData();
                refreshBarChart(true);
            }
        });
        // Registration lets updateData receive ClingPostFinishEvent; onDestroy undoes it.
        BusProvider.getInstance().register(this);

    }


    @Override
    protected void initDatas() {
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        userInfo = PersistenceManager.readObj(UserInfo.class);
        // Takes the first stored device; with an empty box, get(0) throws
        // IndexOutOfBoundsException, so a device must be saved before this fragment loads data.
        clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
        deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
        deviceNo = clingId;
        // Order matters: getDateData sets beginDay and endDay, which both requests read, and
        // syncTime, which the day callback shows.
        getDateData();
        refreshCenterData();
        refreshBarChart(false);
    }

    /**
     * Stamps the current moment: beginDay and endDay get the same day string, so the day query
     * covers today only, and syncTime is the local hour and minute of this call.
     */
    private void getDateData() {
        Date date = new Date();
        Log.d("ClingStepNoFragmentDate", date + "");
        beginDay = DateAndCalendarUtil.dayFormatNoChinese(date);
        endDay = DateAndCalendarUtil.dayFormatNoChinese(date);
        syncTime = DateAndCalendarUtil.hourAndMiniteFormat(date);
    }

    /**
     * Requests today's step total for the current user; the network call runs on a new thread, and
     * observeOn the main thread lets onNext write the text views.
     */
    private void refreshCenterData() {
        dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()), "step", beginDay, endDay)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // A non-null error field shows a toast and leaves the previous text in
                        // place.
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getActivity(), "请求失败");
                        } else {
                            dayStepDataList = clingDayDataResponse.getGroup();
                            // Falls back to zero when the group is null, empty or its first value
                            // is null; for example, a first value of "4321" yields "4321" followed
                            // by the unit suffix.
                            if (dayStepDataList != null && dayStepDataList.size() != 0 && dayStepDataList.get(0).getFactorValue() != null) {
                                centerString = dayStepDataList.get(0).getFactorValue() + "步";
                            } else {
                                centerString = "0步";
                            }

                            fragmentStepNoTextView.setText(SpannableStringUtil.setStepCenterString(centerString));
                            fragmentStepNoSyncTimeTextView.setText(syncTime + "同步");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only show a toast; the text keeps its previous value.
                        ToastUtil.showShort(getActivity(), "请求失败" + e);

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches today's hourly steps and redraws the chart; isRefresh controls whether the refresh
     * layout is told the refresh ended, and only the listener and event paths pass true.
     */
    private void refreshBarChart(boolean isRefresh) {
        dataService.getClingDataByHour(String.valueOf(userInfo.getUserId()), beginDay)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDataHourResponse>() {
                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {
                        // The response group is expected to be non-null, since size() is called on
                        // it without a check.
                        hourStepDataList = clingDataHourResponse.getGroup();
                        notAllEmpty = false;
                        if (hourStepDataList.size() > 0) {
                            for (StepData stepData : hourStepDataList) {
                                // Stops at the first hour with a real count: for values null, "0",
                                // "37" the flag turns true on "37". A non-numeric value makes
                                // parseInt throw NumberFormatException.
                                if (stepData.getFactorValue() != null && Integer.parseInt(stepData.getFactorValue()) != 0) {
                                    notAllEmpty = true;
                                    break;
                                }
                            }
                        }
                        // clear() drops the old BarData, so setData below always builds a new data
                        // set when called from here.
                        mChart.clear();
                        // with no steps at all, fix the y-axis range so the empty chart still has a scale
                        if (notAllEmpty) {
                            // With real data the maxima are reset, so the library sizes each axis
                            // to the tallest bar plus its top spacing.
                            initBarChart();
                            leftAxis.resetAxisMaximum();
                            rightAxis.resetAxisMaximum();
                        } else {
                            initBarChart();
                            leftAxis.setAxisMaximum(20f);
                            rightAxis.setAxisMaximum(20f);
                        }

                        setData(24, 5000f);
                        mChart.invalidate();
                        // zoom in horizontally so only part of the day is shown at once
                        Matrix mMatrix = new Matrix();
                        // Scales x by 2.5 about the pivot (300, 0) and leaves y unchanged; with 24
                        // hourly bars, roughly 24 / 2.5 ≈ 10 hour slots fit in the viewport at
                        // once.
                        mMatrix.postScale(2.5f, 1f, 300, 0);
                        // Passing false skips a redraw here; animateY below redraws the chart.
                        mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                        mChart.animateY(800);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishRefresh with false marks the refresh as failed after a 500 ms
                        // delay.
                        if (isRefresh) {
                            deviceDetailStepNoRefreshLayout.finishRefresh(500, false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A completed request ends the refresh indicator after 500 ms.
                        if (isRefresh) {
                            deviceDetailStepNoRefreshLayout.finishRefresh(500);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

        // Only the "more" row is handled; it opens StepNoBarChartActivity.
        switch (v.getId()) {
            case R.id.cling_step_no_more_linearLayout:
                Intent intent = new Intent(getActivity(), StepNoBarChartActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Sets all chart, axis and legend styling but no data, so it can run before the first response
     * and again after each clear.
     */
    private void initBarChart() {
        //无数据提示
        mChart.setNoDataText(getResources().getString(R.string.chart_no_data_hint));
        mChart.setNoDataTextColor(Color.WHITE);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole-number positions, which matches the integer hour
        // positions produced by setData.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(new HourUnitFormatter());

        IAxisValueFormatter custom = new StepNoAxisValueFormatter();

        leftAxis = mChart.getAxisLeft();
        // Eight labels, not forced, so the library may round to even steps; granularity 1 below
        // keeps the step at least 1, so a maximum of 20 gets no fractional labels.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the range above the tallest bar; for example, a 1000-step peak puts
        // the axis top near 1150.
        leftAxis.setSpaceTop(15f);
        // A minimum of 0 keeps bars standing on zero even when every value is large.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setGranularity(1f);

        // The right axis copies the left axis's range rules and formatter but draws no grid, so
        // grid lines come from the left axis only.
        rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setGridColor(Color.WHITE);
        rightAxis.setGranularity(1f);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);
    }


    /**
     * Builds one bar per hourly entry at x = hour + 1, so hour 0 sits at x 1 and hour 23 at x 24;
     * a null value becomes a zero bar.
     */
    private void setData(int count, float range) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (StepData stepData : hourStepDataList) {
            if (stepData.getFactorValue() != null) {
                yVals1.add(new BarEntry(stepData.getHour() + 1, Integer.parseInt(stepData.getFactorValue())));
            } else {
                yVals1.add(new BarEntry(stepData.getHour() + 1, 0));
            }
        }
        BarDataSet set1;

        // This branch updates the existing set in place; after clear() in refreshBarChart the
        // chart holds no data, so the else branch runs from there.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            set1 = new BarDataSet(yVals1, "步数");
            set1.setDrawIcons(false);
            set1.setColors(new int[]{getActivity().getResources().getColor(R.color.white)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.5 fills half of each one-unit x slot.
            data.setBarWidth(0.5f);
            data.setValueTextColor(getActivity().getResources().getColor(R.color.white));
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    // Hides labels on empty hours and drops the fraction: 0 gives an empty label
                    // and 1234.0 gives "1234".
                    return v == 0 ? "" : "" + (int) v;
                }
            });

            mChart.setData(data);
        }
    }

    /**
     * Each ClingPostFinishEvent stamps the time again and reloads both the total and the chart,
     * passing true so the refresh layout is finished.
     */
    @Subscribe
    public void updateData(ClingPostFinishEvent clingPostFinishEvent) {
        getDateData();
        refreshCenterData();
        refreshBarChart(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otto throws if the object is not registered; catching that lets destroy finish either
        // way.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

}
