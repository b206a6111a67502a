/*
 * Shows a Cling device's sleep data for the current user: it loads the data from the network,
 * shows the totals as text, draws a three-slice pie chart of the sleep states, and draws a bar
 * chart with one bar per sleep segment. initViews builds the service, reads the stored device,
 * sets up both charts and registers on the event bus, and initDatas then starts the first load.
 * Each load clears and refills the shared lists and totals from the response before the charts
 * redraw. A ClingPostFinishEvent on the bus runs the same load again.
 */
package com.ixtanex.app.module.device.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataLineChartActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.SpecialBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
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
 * The layout comes from the annotation, and the view-binding class fills the bound fields below.
 * The fragment is also the click listener for the more-data row.
 */
@InjectLayout(R.layout.fragment_cling_sleep)
public class ClingSleepFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The single shared instance returned by getFragment. Nothing in this class ever resets it.
     */
    public static ClingSleepFragment clingSleepFragment;
    @BindView(R.id.fragment_sleep_data_pieChart)
    PieChart mPieChart;
    @BindView(R.id.fragment_total_sleep_time_textView)
    TextView fragmentTotalSleepTimeTextView;
    @BindView(R.id.fragment_deep_sleep_time_textView)
    TextView fragmentDeepSleepTimeTextView;
    @BindView(R.id.fragment_light_sleep_time_textView)
    TextView fragmentLightSleepTimeTextView;
    @BindView(R.id.fragment_wake_up_time_textView)
    TextView fragmentWakeUpTimeTextView;
    @BindView(R.id.cling_sleep_data_more_linearLayout)
    LinearLayout clingSleepDataMoreLinearLayout;
    @BindView(R.id.fragment_sleep_special_barChart)
    SpecialBarChart mSpecialChart;
    @BindView(R.id.fragment_sleep_data_refreshLayout)
    SmartRefreshLayout fragmentSleepDataRefreshLayout;
    @BindView(R.id.begin_sleep_time_textView)
    TextView beginSleepTimeTextView;
    @BindView(R.id.end_sleep_time_textView)
    TextView endSleepTimeTextView;
    @BindView(R.id.sleep_data_special_chart_frameLayout)
    RelativeLayout sleepDataSpecialChartFrameLayout;
    @BindView(R.id.sleep_data_special_chart_linearLayout)
    LinearLayout sleepDataSpecialChartLinearLayout;
    @BindView(R.id.blank_sleep_data_imageView)
    ImageView blankSleepDataImageView;

    /**
     * Pie labels in entry order. Index 0 goes with the d_sleep total, 1 with the s_sleep total and
     * 2 with the awake total. Each one takes the PIE_COLOR_SET color at the same index.
     */
    protected String[] mParties = new String[]{
            "深睡", "浅睡", "清醒"
    };

    protected String[] mArray = {
            "", "清醒", "浅睡", "深睡", ""
    };

    private XAxis xAxis;

    /**
     * Pie colors by slice index. initSpecialData also copies them in reverse order into paintColor
     * for the bar chart.
     */
    public static final int[] PIE_COLOR_SET = new int[]{
            Color.rgb(39, 32, 162),
            Color.rgb(58, 169, 214),
            Color.rgb(242, 180, 47)
    };

    private UserInfo userInfo;
    private DataService dataService;
    private Date date;
    private String clingId;
    private int sleepTotal;//清醒+浅睡+深睡
    /**
     * Per-state totals taken from the response. convert2Hour treats them, and sleepTotal, as
     * seconds.
     */
    private int dSleepTotal;
    private int sSleepTotal;
    private int awakeTotal;

    private List<StepData> sleepGraphItemBeanList = new ArrayList<>();
    private List<String> mTimeList = new ArrayList<>();
    private List<Integer> paintColor = new ArrayList<>();
    /**
     * Parallel lists that each onNext refills together, so one index describes one sleep segment.
     * The bar-click listener reads listDuration and listState by that bar index.
     */
    private List<Integer> listHigh=new ArrayList<>();
    private List<Integer> listWidth=new ArrayList<>();
    private List<String> listDuration=new ArrayList<>();
    private List<String> listState=new ArrayList<>();

    private String deviceName, deviceNo;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;

    /**
     * Lazily creates the shared instance, so every later call returns the same fragment.
     */
    public static ClingSleepFragment getFragment() {
        if (clingSleepFragment == null) {
            clingSleepFragment = new ClingSleepFragment();
        }
        return clingSleepFragment;
    }

    @Override
    protected void initViews() {
        // The sleep service is bound to a fixed collection host rather than a configurable one.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class,
                "http://203.0.113.10:13000/collection/");
        userInfo= PersistenceManager.readObj(UserInfo.class);
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        // Uses the first stored device. If the box is empty, get(0) throws, so a device entity
        // must be saved before this fragment initialises.
        clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
        deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
        deviceNo=clingId;
        // Both charts are set up before any data arrives. On first creation listWidth is still
        // empty, so initSpecialData shows the blank placeholder until a load fills the lists.
        initPieChart();
        initSpecialData();

        clingSleepDataMoreLinearLayout.setOnClickListener(this);
        // Pull-to-refresh is switched off. The listener passes true so that onError and onComplete
        // close the refresh indicator.
        fragmentSleepDataRefreshLayout.setEnableRefresh(false);
        fragmentSleepDataRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // Registering here, and unregistering in onDestroy, is what lets updateData receive
        // ClingPostFinishEvent.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void initDatas() {
        // The first load passes false because there is no refresh indicator to close.
        getData(false);

    }

    /**
     * 初始化睡眠情况
     */
    private void initSpecialData() {

        // Fills paintColor in reverse: index 0 gets the last color and index 2 the first. The list
        // is never cleared, so each call appends three more entries.
        for (int i = 0; i < PIE_COLOR_SET.length; i++) {
            paintColor.add(PIE_COLOR_SET[PIE_COLOR_SET.length - 1-i]);
        }
        // Same visibility rule as in onNext: no segments shows the placeholder image, and any
        // segments show the bar chart.
        if (listWidth.size() == 0) {
            blankSleepDataImageView.setVisibility(View.VISIBLE);
            sleepDataSpecialChartLinearLayout.setVisibility(View.GONE);
        } else {
            blankSleepDataImageView.setVisibility(View.GONE);
            sleepDataSpecialChartLinearLayout.setVisibility(View.VISIBLE);
            mSpecialChart.setData(listHigh, listWidth,  paintColor);
        }

        mSpecialChart.setOnChartClickListener(new SpecialBarChart.OnChartClickListener() {
            @Override
            public void onClick(int num) {
                // num is a bar index into the parallel lists filled by onNext.
                mSpecialChart.setText(listDuration.get(num), listState.get(num));
            }
        });
    }
    private void getData(final boolean isRefresh) {


        date=new Date();
        String realDate = DateAndCalendarUtil.getYesterday(date);
        Log.d("realDate", realDate);
        // Asks for sleep data by user id and today's formatted date. The request runs on a new
        // thread, results arrive on the main thread, and the stream passes through the base
        // fragment's lifecycle binding.
        dataService.getClingSleepDataByHour(String.valueOf(userInfo.getUserId()),DateAndCalendarUtil.dayFormatNoChinese(date),"sleep","android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDataHourResponse>compose(this.<Intent>bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDataHourResponse>() {


                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {

                        // Clearing first makes a repeated load replace the segments instead of
                        // adding to them. paintColor is not cleared.
                        sleepGraphItemBeanList.clear();
                        listHigh.clear();
                        listState.clear();
                        listWidth.clear();
                        listDuration.clear();
                        // The totals and their text are updated before the null check and before
                        // the details check.
                        sleepTotal=clingDataHourResponse.getSleepTotal();
                        dSleepTotal=clingDataHourResponse.getdSleepTotal();
                        sSleepTotal=clingDataHourResponse.getsSleepTotal();
                        awakeTotal=clingDataHourResponse.getAwakeTotal();
                        fragmentTotalSleepTimeTextView.setText(convert2Hour(sleepTotal));
                        fragmentDeepSleepTimeTextView.setText(convert2Hour(dSleepTotal));
                        fragmentLightSleepTimeTextView.setText(convert2Hour(sSleepTotal));
                        fragmentWakeUpTimeTextView.setText(convert2Hour(awakeTotal));

                        if (clingDataHourResponse != null) {

                            if (clingDataHourResponse.getSleepDetails() != null) {
                                for (StepData factorData : clingDataHourResponse.getSleepDetails()) {
                                    // Maps each state to a bar height: "awake" gives 1, "s_sleep"
                                    // gives 2 and "d_sleep" gives 3. Any other name, null
                                    // included, gets height 1 and the same label as awake.
                                    if (TextUtils.equals(factorData.getFactorName(), "awake")) {
                                        listHigh.add(1);
                                        listState.add("清醒");
                                    } else if (TextUtils.equals(factorData.getFactorName(), "s_sleep")) {
                                        listHigh.add(2);
                                        listState.add("浅睡");
                                    } else if (TextUtils.equals(factorData.getFactorName(), "d_sleep")) {
                                        listHigh.add(3);
                                        listState.add("深睡");
                                    } else {
                                        listHigh.add(1);
                                        listState.add("清醒");
                                    }
                                    // The factor value must be a decimal integer string, otherwise
                                    // parseInt throws inside onNext.
                                    listWidth.add(Integer.parseInt(factorData.getFactorValue()));
                                    // Keeps characters 10 to 15 of the start time and the end time
                                    // and joins them with a hyphen. A string shorter than 16
                                    // characters makes substring throw.
                                    listDuration.add(factorData.getStartTime().substring(10, 16) + "-"+ factorData.getEndTime().substring(10, 16));
                                }

                                beginSleepTimeTextView.setText(clingDataHourResponse.getBeginSleep());
                                endSleepTimeTextView.setText(clingDataHourResponse.getEndSleep());
                                // The pie and the times are redrawn only when the details list is
                                // present, even though the text totals above were already updated.
                                setPieData();

                                if (listWidth.size() == 0) {
                                    blankSleepDataImageView.setVisibility(View.VISIBLE);
                                    sleepDataSpecialChartLinearLayout.setVisibility(View.GONE);
                                } else {
                                    blankSleepDataImageView.setVisibility(View.GONE);
                                    sleepDataSpecialChartLinearLayout.setVisibility(View.VISIBLE);
                                    mSpecialChart.setData(listHigh, listWidth,  paintColor);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator closes after 500 ms. The lists are left as they were, so
                        // the previous charts stay on screen.
                        if (isRefresh) {
                            fragmentSleepDataRefreshLayout.finishRefresh(500);
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (isRefresh) {
                            fragmentSleepDataRefreshLayout.finishRefresh(500);
                        }
                    }

                });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cling_sleep_data_more_linearLayout:
                // Opens the detailed sleep line-chart screen with no extras.
                Intent intent=new Intent(getActivity(), SleepDataLineChartActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化饼状图
     */
    private void initPieChart() {
        // Slices show their share of the sum instead of raw seconds.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole takes 50 percent of the chart radius, with a translucent ring out to 53
        // percent.
        mPieChart.setHoleRadius(50f);
        mPieChart.setTransparentCircleRadius(53f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        Legend l = mPieChart.getLegend();
        // The legend is off, and setPieData also hides the entry labels, so slices show only their
        // formatted values.
        l.setEnabled(false);

    }

    /**
     * 设置饼状图数据
     */

    private void setPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // With a zero total, the entries are 0, 0 and 1, so the third slice fills the circle in
        // its color. The values are hidden further down.
        if (sleepTotal==0) {
            entries.add(new PieEntry(0, mParties[0]));
            entries.add(new PieEntry(0, mParties[1]));
            entries.add(new PieEntry(1, mParties[2]));
        }else{
            // For example, 3600, 7200 and 1800 seconds give shares of 3600/12600, 7200/12600 and
            // 1800/12600.
            entries.add(new PieEntry(dSleepTotal, mParties[0]));
            entries.add(new PieEntry(sSleepTotal, mParties[1]));
            entries.add(new PieEntry(awakeTotal, mParties[2]));
        }
        // The dataset label is never shown because the legend is disabled.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : PIE_COLOR_SET) {
            colors.add(c);
        }
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        // Values are drawn outside the slices, connected by lines using the part lengths set
        // above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        if (sleepTotal == 0) {
            dataSet.setDrawValues(false);
        } else {
            dataSet.setDrawValues(true);
        }

        PieData data = new PieData(dataSet);
        // With percent values on, the example totals display as 28.6%, 57.1% and 14.3%.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        mPieChart.setDrawEntryLabels(false);

        // undo all highlights
        mPieChart.highlightValues(null);
        // Redraws the chart with the new data.
        mPieChart.invalidate();

    }


    /**
     * 秒-》时分
     */
    private String convert2Hour(int seconds) {
        // Whole minutes only, so leftover seconds are dropped. For example, 3725 gives 62 minutes,
        // which becomes hour 1 and minute 2. Anything under 60 seconds gives 0 minutes.
        int minute = seconds / 60;
        String hourTime;
        if (minute < 60) {
            hourTime = minute + "分";
        } else {
            int hour = minute / 60;
            hourTime = hour + "时" + minute % 60 + "分";
        }
        return hourTime;
    }


    /**
     * Skipping the superclass call means nothing is written into the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态
    }

    /**
     * Otto calls this for each posted ClingPostFinishEvent while the fragment is registered, and
     * it reloads without a refresh indicator.
     */
    @Subscribe
    public void updateData(ClingPostFinishEvent clingPostFinishEvent) {
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Otto throws when the object is not registered. The exception is swallowed so that
            // onDestroy always completes.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }
}
