/*
 * Fills the heart-rate screen for the first stored ClingDeviceEntity with a chart of today's
 * per-index readings, the latest reading as a number and as a 0–100 progress value, and the time
 * the last chart response arrived. initDatas loads the device, user and service, sets today as
 * both begin and end day, then starts two independent requests. refreshCenterData refills
 * dayHeartRateDataList, and refreshLineChart refills minuteHeartRateDataList and redraws the chart
 * and latest value. The same three steps run again from the refresh listener or when a
 * ClingPostFinishEvent arrives on the bus. Both results are observed on the main thread, so the
 * lists and views change only there.
 */
package com.ixtanex.app.module.device.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.module.device.dataView.heartRate.HeartRateLineChartActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingHourHeartRateResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HeartRatePercentageView;
import com.ixtanex.app.util.HourValueFormatter;
import com.ixtanex.app.util.MyMarkerView;
import com.ixtanex.app.util.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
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

@InjectLayout(R.layout.fragment_cling_heart_rate)
public class ClingHeartRateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 心率
     */
    @BindView(R.id.cling_heart_rate_sync_time)
    TextView clingHeartRateSyncTime;

    @BindView(R.id.cling_heart_rate_red_heart_imageView)
    ImageView clingHeartRateRedHeartImageView;

    @BindView(R.id.cling_heart_rate_more_linearLayout)
    LinearLayout clingHeartRateMoreLinearLayout;

    @BindView(R.id.fragment_heart_rate_lineChart)
    LineChart mChart;

    @BindView(R.id.device_detail_heart_rate_refreshLayout)
    SmartRefreshLayout deviceDetailHeartRateRefreshLayout;

    @BindView(R.id.heart_rate_percentage_view)
    HeartRatePercentageView heartRatePercentageView;

    @BindView(R.id.cling_heart_rate_no_textView)
    TextView clingHeartRateNoTextView;

    @BindView(R.id.cling_heart_rate_fragment_sync_time_tv)
    TextView clingHeartRateFragmentSyncTimeTv;
    /**
     * 数据库
     */
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;

    private XAxis xAxis;
    
    private DataService dataService;

    private UserInfo userInfo;

    private String syncTime;

    /**
     * Instance handed out by getFragment; it is static and this class never resets it, so every
     * caller gets the same fragment.
     */
    private static ClingHeartRateFragment clingHeartRateFragment;

    /**
     * 数据源
     */
    private List<Integer> minuteHeartRateDataList = new ArrayList<>();
    /**
     * Filled by refreshCenterData, cleared and refilled on each successful response, and left
     * unchanged when the response carries an error.
     */
    private List<StepData> dayHeartRateDataList = new ArrayList<>();
    /**
     * beginDay and endDay both hold today's date, set by getDateData before each pair of requests.
     */
    private String beginDay;
    /**
     * clingId and deviceName are read from the first stored device in initDatas; deviceNo is given
     * the same value as clingId.
     */
    private String clingId;
    private String deviceName;
    private String endDay;
    private String deviceNo;


    /**
     * Creates the instance lazily on first call and returns that same object on later calls.
     */
    public static ClingHeartRateFragment getFragment() {
        if (clingHeartRateFragment == null) {
            clingHeartRateFragment = new ClingHeartRateFragment();
        }
        return clingHeartRateFragment;
    }

    /**
     * Registering with the bus comes last, after the chart and listeners are set up, so an event's
     * chart refresh finds the chart ready.
     */
    @Override
    protected void initViews() {
        clingHeartRateMoreLinearLayout.setOnClickListener(this);
        initLineChart();
        //禁用下拉刷新
        deviceDetailHeartRateRefreshLayout.setEnableRefresh(false);
        //刷新布局监听
        deviceDetailHeartRateRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getDateData runs first so both requests below ask for the current day even if
                // the date has changed since the last load.
                getDateData();
                refreshCenterData();
                refreshLineChart(true);
            }
        });
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void initDatas() {
        // The get(0) calls below need at least one stored device; an empty box makes them throw.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        // All requests in this class go through this service, which is bound to a fixed collection
        // host.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // Both requests call userInfo.getUserId(), so a stored UserInfo must exist before they
        // run.
        userInfo = PersistenceManager.readObj(UserInfo.class);
        clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
        deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
        deviceNo = clingId;
        // The dates must be set before the two requests, which read beginDay and endDay.
        getDateData();
        /**
         * 刷新中心数据
         */
        refreshCenterData();
        refreshLineChart(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cling_heart_rate_more_linearLayout:
                Intent intent = new Intent(getActivity(), HeartRateLineChartActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * 初始化图表
     */
    private void initLineChart() {
        // When the chart has no data, this hint is shown in white.
        mChart.setNoDataText(getResources().getString(R.string.chart_no_data_hint));
        mChart.setNoDataTextColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mChart.setDrawGridBackground(false);
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(new HourValueFormatter());

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // The left axis runs from 0 to 200 no matter what the data holds, so the vertical scale
        // stays the same between loads.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(200f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(Color.WHITE);
        YAxis rightAxis = mChart.getAxisRight();
        //不显示右边的轴
        rightAxis.setEnabled(false);
        //获取这个图表的图例对象。可以对它进行自定义设置。
        Legend l = mChart.getLegend();
        //设置图例的垂直对齐方式
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //设置图例的水平对齐方式
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //设置方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否在图表里面
        l.setDrawInside(false);
        //形状
        l.setForm(Legend.LegendForm.SQUARE);
        //大小
        l.setFormSize(9f);
        //设置文字大小
        l.setTextSize(11f);
        //设置说明的间距
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Builds one Entry per x index from 0 to 1439, with the reading at that index as y.
        ArrayList<Entry> values = new ArrayList<>();
        // A non-empty list must hold at least 1440 values. A null or empty list gives 1440 zero
        // entries, so the x range stays the same.
        if (minuteHeartRateDataList!=null&&minuteHeartRateDataList.size() != 0) {
            for (int i = 0; i < 1440; i++) {
                values.add(new Entry(i, minuteHeartRateDataList.get(i)));
            }
        } else {
            for (int i = 0; i < 1440; i++) {
                values.add(new Entry(i, 0));
            }
        }
        // When the chart already has a dataset, only its values are swapped and both data and
        // chart are notified, so the styling set below is kept.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            //延迟的数据值变化。所有的DataSethes再一次被调用updateminandmax（）。
            mChart.getData().notifyDataChanged();
            //将改变的数据传给图标
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(values, getResources().getString(R.string.times_per_minute));
            //设置颜色
            set1.setColors(new int[]{getActivity().getResources().getColor(R.color.white)});
            //设置文本的颜色
            set1.setValueTextColor(ColorTemplate.getHoloBlue());
            //设置线宽
            set1.setLineWidth(1.5f);
            //不绘制点
            set1.setDrawCircles(false);
            //不显示线上值
            set1.setDrawValues(false);
            //填充透明度
            set1.setFillAlpha(65);
            //设置填充颜色
            set1.setFillColor(ColorTemplate.getHoloBlue());
            //不绘制点的空心
            set1.setDrawCircleHole(false);
            //填充区域
            set1.setDrawFilled(true);

            // These two calls repeat the fill setup; setFillColor(Color.WHITE) is the one that
            // takes effect, replacing the holo-blue fill set above.
            set1.setFillAlpha(65);

            set1.setFillColor(Color.WHITE);

            // 创建数据
            LineData data = new LineData(set1);
            //设置颜色
            data.setValueTextColor(Color.WHITE);
            //设置大小
            data.setValueTextSize(9f);
            //将数据传给图表
            mChart.setData(data);
        }
    }

    /**
     * 获取日期数据
     */
    private void getDateData() {
        // Both begin and end day come from this one Date, so each request covers a single day.
        Date date = new Date();
        Log.d("ClingStepNoFragmentDate", "" + date);
        beginDay = DateAndCalendarUtil.dayFormatNoChinese(date);
        endDay = DateAndCalendarUtil.dayFormatNoChinese(date);
    }

    /**
     * 刷新中心数据
     */
    private void refreshCenterData() {

        // Asks for the heart_rate day data over beginDay to endDay; the work runs on a new thread
        // and the result is handled on the main thread.
        dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()), "heart_rate", beginDay, endDay).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                                // A non-null error leaves dayHeartRateDataList unchanged and shows
                                // a short toast.
                                if (clingDayDataResponse.getError() != null) {
                                    ToastUtil.showShort(getActivity(), "请求失败");
                                } else {
                                    dayHeartRateDataList.clear();
                                    dayHeartRateDataList.addAll(clingDayDataResponse.getGroup());
                                }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getActivity(), "请求失败" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 转化进度条
     */
    private int convertProgress(int value) {
        // Maps 0–150 linearly to 0–100 with integer division, e.g. 75 gives 50 and 100 gives
        // 10000/150 = 66; above 150 gives 100 and negative gives 0.
        int percentage = 0;
        if (value >= 0 && value <= 150) {
            percentage = value * 100 / 150;
        } else if (value > 150) {
            percentage = 100;
        } else {
            percentage = 0;
        }
        return percentage;
    }

    /**
     * 刷新折线图
     */
    private void refreshLineChart(final boolean isRefresh) {
        // Asks for today's hourly heart_rate detail for the user; isRefresh decides whether the
        // refresh layout is finished when the request ends.
        dataService.getClingHeartDataByHour(String.valueOf(userInfo.getUserId()), beginDay, "heart_rate", "android").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingHourHeartRateResponse>() {
                    @Override
                    public void onNext(ClingHourHeartRateResponse clingHourHeartRateResponse) {
                                // The list is cleared even when detail is null, so a response
                                // without detail shows the all-zero line.
                                minuteHeartRateDataList.clear();
                                if (clingHourHeartRateResponse.getDetail() != null) {
                                    minuteHeartRateDataList.addAll(clingHourHeartRateResponse.getDetail());
                                }

                                // With no last reading, both the number and the progress are set
                                // to 0. A last entry with a null factorValue also counts as 0.
                                if (clingHourHeartRateResponse.getLast() == null) {
                                    clingHeartRateNoTextView.setText("0");
                                    heartRatePercentageView.setProgress(0);
                                } else {
                                    int last = clingHourHeartRateResponse.getLast().getFactorValue() == null ? 0 : Integer.parseInt(clingHourHeartRateResponse.getLast().getFactorValue());
                                    clingHeartRateNoTextView.setText(String.valueOf(last));
                                    heartRatePercentageView.setProgress(convertProgress(last));
                                }
                                Date date = new Date();

                                // The time shown is when this response arrived on the phone,
                                // formatted as hour and minute.
                                syncTime = DateAndCalendarUtil.hourAndMiniteFormat(date);
                                clingHeartRateFragmentSyncTimeTv.setText(syncTime + "同步");

                                // setData updates the chart's data model; invalidate then redraws
                                // it with the new values.
                                setData();
                                mChart.invalidate();
                                //横向放大3倍
                                Matrix mMatrix = new Matrix();
                                // Scales x by 3 and y by 1 around the pixel point (300, 0), so
                                // about a third of the 1440 indices fits on screen and the rest is
                                // reached by scrolling.
                                mMatrix.postScale(3, 1, 300, 0);
                                mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                                mChart.animateY(800);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // finishRefresh runs only for refresh-triggered loads, marked as failed
                        // and delayed by 500 ms.
                        if (isRefresh) {
                            deviceDetailHeartRateRefreshLayout.finishRefresh(500, false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isRefresh) {
                            deviceDetailHeartRateRefreshLayout.finishRefresh(500);
                        }
                    }
                });
    }

    /**
     * Called by the bus for each ClingPostFinishEvent; it reruns the initial load with isRefresh
     * set, so the refresh layout is finished when the chart request ends.
     */
    @Subscribe
    public void updateData(ClingPostFinishEvent clingPostFinishEvent) {
        /**
         * 重新获得数据
         */
        getDateData();
        /**
         * 刷新中心
         */
        refreshCenterData();
        /**
         * 刷新折线图
         */
        refreshLineChart(true);
    }

    /**
     * super is not called and nothing is written, so no fragment state is kept in the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exception is swallowed so that an unregister failure, for example when the fragment
        // was never registered, cannot stop onDestroy from completing.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }
}
