/*
 * Shows the bound device's sleep summary: a donut pie of deep, light and awake shares, four
 * duration texts, and a line of sleep levels over time. initViews builds both charts with
 * placeholder data and registers on the event bus. initDatas sets up the data service, the stored
 * user and the first stored device, then calls getData. getData fetches yesterday's hourly sleep
 * data and stores the totals and graph items in fields. On the main thread it then rebuilds both
 * charts from those fields. A ClingPostFinishEvent reloads the same way, and onDestroy unregisters
 * from the bus.
 */
package com.ixtanex.app.module.device.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataLineChartActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.SleepGraphItemBean;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.ListValueFormatter;
import com.ixtanex.app.util.StringArrayFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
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
 * 睡眠数据
 */
@InjectLayout(R.layout.fragment_cling_sleep_data)
public class ClingSleepDataFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These view fields are assigned by ClingSleepDataFragment_ViewBinding's constructor from the
     * layout ids, and set back to null by its unbind.
     */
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
    @BindView(R.id.fragment_sleep_data_lineChart)
    LineChart mLineChart;
    @BindView(R.id.fragment_sleep_data_refreshLayout)
    SmartRefreshLayout fragmentSleepDataRefreshLayout;
    /**
     * Kept as a field so getData can swap the axis value formatter after each load without looking
     * the axis up again.
     */
    private XAxis xAxis;

    private Date date;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private String clingId;
    private UserInfo userInfo;
    private DataService dataService;
    private String deviceName;
    private String deviceNo;
    /**
     * Durations in seconds, as convert2Hour reads them; they are written only in onNext and read
     * by setPieData, so the pie must be rebuilt after they change, and a zero sleepTotal selects
     * the placeholder pie.
     */
    private int sleepTotal;
    private int dSleepTotal;
    private int sSleepTotal;
    private int awakeTotal;


    /**
     * Graph items from the latest response; setLineData turns each item into one point whose x is
     * its list index.
     */
    private List<SleepGraphItemBean> sleepGraphItemBeanList = new ArrayList<>();
    /**
     * Time labels rebuilt by setLineData, one per graph item, so index i labels x = i on the axis.
     */
    private List<String> mTimeList = new ArrayList<>();

    /**
     * Shared static instance handed out by getFragment.
     */
    public static ClingSleepDataFragment clingSleepDataFragment;

    public ClingSleepDataFragment() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ClingSleepDataFragment getFragment() {
        if (clingSleepDataFragment == null) {
            clingSleepDataFragment = new ClingSleepDataFragment();
        }
        return clingSleepDataFragment;
    }

    /**
     * Charts are configured before any data arrives, so they first show placeholder content;
     * pull-to-refresh is switched off, but the listener still routes any refresh to getData(true).
     */
    @Override
    protected void initViews() {

        initPieChart();

        initLineData();

        clingSleepDataMoreLinearLayout.setOnClickListener(this);

        fragmentSleepDataRefreshLayout.setEnableRefresh(false);
        fragmentSleepDataRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // Lets updateData receive ClingPostFinishEvent; onDestroy undoes this registration.
        BusProvider.getInstance().register(this);

    }

    private void initLineData() {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);

        mLineChart.setPinchZoom(true);

        xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setGranularity(1f);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines


        // A Y range of 0 to 4 with step 1 puts ticks on the whole-number levels 1, 2 and 3 that
        // setLineData assigns; mArray is passed to StringArrayFormatter for those tick labels.
        leftAxis.setAxisMaximum(4.0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(3, false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setGridColor(Color.WHITE);

        leftAxis.setGranularity(1f);

        leftAxis.setValueFormatter(new StringArrayFormatter(mArray));

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // add data
        setLineData();

        Legend l = mLineChart.getLegend();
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
     * Tick labels indexed by Y value; entries 1 to 3 match the levels setLineData uses for awake,
     * light and deep.
     */
    protected String[] mArray = new String[]{"", "清醒", "浅睡", "深睡", ""};

    /**
     * Maps factorName "awake" to level 1, "s_sleep" to 2 and "d_sleep" to 3, with the list index
     * as x; for example, items [awake, d_sleep] give points (0,1) and (1,3). Any other name adds
     * no point but still adds its time, keeping mTimeList aligned with x. An empty list gives
     * seven points at level 1 and leaves mTimeList empty.
     */
    private void setLineData() {
        ArrayList<Entry> values = new ArrayList<>();

        mTimeList.clear();

        LineDataSet set1;
        int size = sleepGraphItemBeanList.size();
        if (size == 0) {
            for (int i = 0; i < 7; i++) {
                values.add(new Entry(i, 1));
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(sleepGraphItemBeanList.get(i).getFactorName(), "awake")) {
                    values.add(new Entry(i, 1));
                } else if (TextUtils.equals(sleepGraphItemBeanList.get(i).getFactorName(), "s_sleep")) {
                    values.add(new Entry(i, 2));
                } else if (TextUtils.equals(sleepGraphItemBeanList.get(i).getFactorName(), "d_sleep")) {
                    values.add(new Entry(i, 3));
                }

                mTimeList.add(sleepGraphItemBeanList.get(i).getTime());

            }
        }

        // When the chart already holds a data set, only its values are replaced, and both the data
        // and the chart are notified so ranges are recomputed; otherwise the styled set is built
        // once and attached.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "时间");

            set1.setDrawIcons(false);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // white line
            set1.setColor(Color.WHITE);

            // line thickness and point size
            set1.setDrawCircles(false);

            set1.setDrawValues(false);
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);

            // text size of values
            set1.setValueTextSize(9f);

            // set the filled area
            set1.setDrawFilled(true);
            // Needs an attached activity for the context; the first call comes from initViews.
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
            set1.setFillDrawable(drawable);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
        }


    }


    /**
     * getData depends on dataService and userInfo set here, so they are assigned before getData is
     * called. The device id and name come from the first stored ClingDeviceEntity.
     */
    @Override
    protected void initDatas() {
        this.dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        this.userInfo = PersistenceManager.readObj(UserInfo.class);
        this.mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        this.clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
        this.deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
        this.deviceNo = clingId;

        getData(false);
    }

    /**
     * Always requests yesterday relative to the current time. The request runs on a new thread,
     * results arrive on the main thread, and the stream is tied to the fragment lifecycle through
     * compose.
     */
    private void getData(final boolean isRefresh) {
        this.date = new Date();
        String realDate = DateAndCalendarUtil.getYesterday(date);
        Log.d("realDate", realDate);
        dataService.getClingSleepDataByHour(String.valueOf(userInfo.getUserId()), realDate, "sleep", "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDataHourResponse>() {


                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {

                        // Cleared before addAll so the list holds only this response's items.
                        sleepGraphItemBeanList.clear();

                        sleepTotal = clingDataHourResponse.getSleepTotal();
                        dSleepTotal = clingDataHourResponse.getdSleepTotal();
                        sSleepTotal = clingDataHourResponse.getsSleepTotal();
                        awakeTotal = clingDataHourResponse.getAwakeTotal();

                        // Example: 5400 seconds shows as "1时30分".
                        fragmentTotalSleepTimeTextView.setText(convert2Hour(sleepTotal));
                        fragmentDeepSleepTimeTextView.setText(convert2Hour(dSleepTotal));
                        fragmentLightSleepTimeTextView.setText(convert2Hour(sSleepTotal));
                        fragmentWakeUpTimeTextView.setText(convert2Hour(awakeTotal));


                        if (clingDataHourResponse != null) {
                            if (clingDataHourResponse.getGraphDetails() != null) {
                                sleepGraphItemBeanList.addAll(clingDataHourResponse.getGraphDetails());
                            }

                            // Rebuilds the pie from the totals just stored, replaying its entry
                            // animation.
                            initPieChart();


                            setLineData();
                            // With no items there are no time labels, so the axis shows plain
                            // numbers with zero decimals; otherwise labels come from mTimeList by
                            // index.
                            if (mTimeList.size() == 0) {
                                xAxis.setValueFormatter(new DefaultAxisValueFormatter(0));
                            } else {
                                xAxis.setValueFormatter(new ListValueFormatter(mTimeList));
                            }


                            mLineChart.invalidate();

                            // Refreshing the viewport with a new identity matrix resets any zoom
                            // or drag from the previous view before the Y animation replays.
                            Matrix mMatrix = new Matrix();
                            mMatrix.postScale(1f, 1f);
                            mLineChart.getViewPortHandler().refresh(mMatrix, mLineChart, false);
                            mLineChart.animateY(800);


                        }
                    }

                    // onError and onComplete both end the refresh indicator after 500 ms, but only
                    // on the refresh and event paths; the first load passes false.
                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Tapping the "more" row opens SleepDataLineChartActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cling_sleep_data_more_linearLayout:
                Intent intent = new Intent(getActivity(), SleepDataLineChartActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Slice labels in the same order as PIE_COLOR_SET, so index 0 is deep sleep, 1 light sleep and
     * 2 awake.
     */
    protected String[] mParties = new String[]{
            "深睡", "浅睡", "清醒"
    };
    public static final int[] PIE_COLOR_SET = {
            Color.rgb(39, 32, 162),
            Color.rgb(58, 169, 214),
            Color.rgb(242, 180, 47)
    };

    /**
     * Percent mode makes the chart turn raw slice values into shares, which PercentFormatter in
     * setPieData then prints.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText("睡眠");

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the mPieChart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);


        setPieData();


        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();

        l.setEnabled(false);
    }

    /**
     * With sleepTotal 0 the entries are 0, 0 and 1, giving one full awake-colored ring with values
     * hidden. Otherwise raw seconds go in and the chart computes shares; for example, 3600, 7200
     * and 1800 give 28.6%, 57.1% and 14.3% of 12600.
     */
    private void setPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        if (sleepTotal == 0) {
            entries.add(new PieEntry(0, mParties[0]));
            entries.add(new PieEntry(0, mParties[1]));
            entries.add(new PieEntry(1, mParties[2]));
        } else {
            entries.add(new PieEntry(dSleepTotal, mParties[0]));
            entries.add(new PieEntry(sSleepTotal, mParties[1]));
            entries.add(new PieEntry(awakeTotal, mParties[2]));


        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);


        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : PIE_COLOR_SET)
            colors.add(c);


        dataSet.setColors(colors);

        // Value lines draw the percent labels outside their slices, with lengths given as
        // fractions of the radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        if (sleepTotal == 0) {
            dataSet.setDrawValues(false);
        } else {
            dataSet.setDrawValues(true);
        }

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.setDrawEntryLabels(false);
        // Clears any slice highlight left over from the data just replaced.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Truncates seconds to whole minutes, then prints minutes alone under an hour, or hours and
     * leftover minutes. For example, 3725 s is 62 min, which gives "1时2分", and 59 s gives "0分".
     */
    private String convert2Hour(int totalSecond) {

        String hourTime;

        int minute = totalSecond / 60;

        if (minute < 60) {
            hourTime = minute + "分";
        } else {
            int hour = minute / 60;
            int realMinute = minute % 60;
            hourTime = hour + "时" + realMinute + "分";
        }

        return hourTime;
    }

    /**
     * Bus callback that reloads data on the refresh path.
     */
    @Subscribe
    public void updateData(ClingPostFinishEvent clingPostFinishEvent) {
        getData(true);
    }

    /**
     * Any exception from unregistering is ignored, so destruction always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }
}
