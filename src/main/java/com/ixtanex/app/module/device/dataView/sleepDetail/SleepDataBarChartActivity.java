/*
 * One anchor date plus a period tag (1 day, 2 week, 3 month, 4 year) drive the whole screen. Every
 * navigation path, whether radio change, left or right arrow, or date picker, works the same way.
 * It moves the date, rebuilds displayString through a set*Date method, shows that text, then calls
 * getSleepData. getSleepData turns date and tag into a begin and end day, fetches per-day sleep
 * data, converts it with SleepDataLineChartActivity.setWeekYValues and hands the entries to
 * setData. The Calendar field is shared scratch, so each handler resets it from date before doing
 * arithmetic. initViews must run first, because it creates the service, loads the user and
 * configures the chart that the other methods use.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

import android.app.DatePickerDialog;
import android.graphics.Matrix;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.StepNoAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

/**
 * Shows the minutes slept per day as a bar chart for a day, week or month (the year has no request,
 * so its chart is empty), with arrows and a date picker to move through time.
 */
@InjectLayout(R.layout.activity_sleep_data_bar_chart)
public class SleepDataBarChartActivity extends BaseActivity {
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.sleep_data_bar_chart_day_radiobutton)
    RadioButton sleepDataBarChartDayRadiobutton;
    @BindView(R.id.sleep_data_bar_chart_week_radiobutton)
    RadioButton sleepDataBarChartWeekRadiobutton;
    @BindView(R.id.sleep_data_bar_chart_month_radiobutton)
    RadioButton sleepDataBarChartMonthRadiobutton;
    @BindView(R.id.sleep_data_bar_chart_year_radiobutton)
    RadioButton sleepDataBarChartYearRadiobutton;
    @BindView(R.id.sleep_data_bar_chart_radiogroup)
    RadioGroup sleepDataBarChartRadiogroup;
    @BindView(R.id.sleep_data_bar_chart_date_left_linearlayout)
    LinearLayout sleepDataBarChartDateLeftLinearlayout;
    @BindView(R.id.sleep_data_bar_chart_date_textview)
    TextView sleepDataBarChartDateTextview;
    @BindView(R.id.sleep_data_bar_chart_date_right_relativelayout)
    RelativeLayout sleepDataBarChartDateRightRelativelayout;
    @BindView(R.id.sleep_data_bar_chart_day_data)
    TextView sleepDataBarChartDayData;
    @BindView(R.id.sleep_data_bar_chart_week_data)
    TextView sleepDataBarChartWeekData;
    @BindView(R.id.sleep_data_bar_chart_month_data)
    TextView sleepDataBarChartMonthData;
    @BindView(R.id.sleep_data_bar_chart_year_data)
    TextView sleepDataBarChartYearData;
    @BindView(R.id.sleep_data_barChart)
    BarChart mChart;

    /**
     * Scratch calendar shared by every handler; each one calls setTime(date) first, so leftover
     * arithmetic from an earlier click never leaks into the next.
     */
    private final Calendar ca = Calendar.getInstance();

    /**
     * Last values handed to or read for the date picker; month is zero-based, as with
     * Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Anchor date for the shown period: any day inside it, not necessarily its first day, so
     * switching periods keeps the user's place.
     */
    private Date date;

    /**
     * Label written by the most recent set*Date call; callers read this field afterwards, so the
     * set*Date call must come before setText.
     */
    private String displayString;

    /**
     * Only setWeekDate writes these week bounds; getSleepData computes its own range instead of
     * reading them.
     */
    private Date weekStartDate;
    private Date weekEndDate;

    /**
     * Period tag: 1 day, 2 week, 3 month, 4 year. It starts at 1 to match the day label shown
     * first.
     */
    private int radioButtonTag = 1;

    private SleepDataBarChartClickListener mSleepDataBarChartClickListener;
    private DataService dataService;
    /**
     * Loaded once in initViews; its user id goes into every sleep data request.
     */
    private UserInfo userInfo;

    @Override
    protected void initViews() {
        this.commonSubtitleTextview.setText(R.string.sleep_title);
        this.commonTitleTextview.setText(R.string.bar_chart);

        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        userInfo = PersistenceManager.readObj(UserInfo.class);
        initBarChart();

        // Start on the current moment, labelled as a day, so the first request covers today only.
        this.date = new Date();
        this.ca.setTime(this.date);
        this.date = this.ca.getTime();
        setDayDate(this.date);
        this.sleepDataBarChartDateTextview.setText(displayString);
        getSleepData();

        // A single listener serves all four clickable views and dispatches on the view id.
        mSleepDataBarChartClickListener = new SleepDataBarChartClickListener();
        this.sleepDataBarChartDateTextview.setOnClickListener(mSleepDataBarChartClickListener);
        this.sleepDataBarChartDateLeftLinearlayout.setOnClickListener(mSleepDataBarChartClickListener);
        this.sleepDataBarChartDateRightRelativelayout.setOnClickListener(mSleepDataBarChartClickListener);
        this.commonTitleBackLinearlayout.setOnClickListener(mSleepDataBarChartClickListener);

        // The tag is updated before getSleepData runs, because the request range is chosen from
        // the tag, not from the radio button.
        this.sleepDataBarChartRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sleep_data_bar_chart_day_radiobutton) {
                    setDayDate(date);

                    radioButtonTag = 1;
                } else if (checkedId == R.id.sleep_data_bar_chart_week_radiobutton) {
                    setWeekDate(date);

                    radioButtonTag = 2;
                } else if (checkedId == R.id.sleep_data_bar_chart_month_radiobutton) {
                    setMonthDate(date);

                    radioButtonTag = 3;
                } else if (checkedId == R.id.sleep_data_bar_chart_year_radiobutton) {
                    setYearDate(date);

                    radioButtonTag = 4;
                }

                // The date stays put when the period changes, so switching from week back to day
                // keeps the same day.
                sleepDataBarChartDateTextview.setText(displayString);
                getSleepData();
            }
        });
    }

    /**
     * Each set*Date method stores its label in displayString and also returns it; the callers here
     * ignore the return value.
     */
    private String setDayDate(Date displayDate) {
        displayString = DateAndCalendarUtil.dayFormat(displayDate);
        return displayString;
    }

    private String setWeekDate(Date displayDate) {
        // The week bounds and their label format come from DateAndCalendarUtil, so the first
        // weekday is whatever that utility uses.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(displayDate);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(displayDate);
        displayString = DateAndCalendarUtil.weekFormatNew(weekStartDate, weekEndDate);
        return displayString;
    }

    private String setMonthDate(Date displayDate) {
        displayString = DateAndCalendarUtil.monthFormat(displayDate);
        return displayString;
    }

    private String setYearDate(Date displayDate) {
        displayString = DateAndCalendarUtil.yearFormat(displayDate);
        return displayString;
    }

    private void initBarChart() {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // Value labels above bars are drawn only while fewer than 60 entries are visible; a month
        // has at most 31 bars, so its labels still show.
        mChart.setMaxVisibleValueCount(60);

        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // Granularity 1 keeps x labels on whole indices, one per bar, and 7 labels fit a week.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);

        // One formatter instance is shared by the left and right y axes, so both show the same
        // scale.
        IAxisValueFormatter custom = new StepNoAxisValueFormatter();

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the range as headroom above the tallest bar, so the value labels
        // drawn above the bars fit.
        leftAxis.setSpaceTop(15f);
        // Both axes start at 0, so bars never begin below the baseline.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 按所选的日、周、月取每天的睡眠分钟数（与睡眠统计页同一请求和解析）
     */
    private void getSleepData() {
        // For the day view, begin and end are both the anchor date, so the request covers a single
        // day.
        Date beginDate = date;
        Date endDate = date;
        if (radioButtonTag == 2) {
            beginDate = DateAndCalendarUtil.getFirstDayOfWeek(date);
            endDate = DateAndCalendarUtil.getLastDayOfWeek(date);
        } else if (radioButtonTag == 3) {
            beginDate = DateAndCalendarUtil.getFirstDayOfMonth(date);
            endDate = DateAndCalendarUtil.getLastDayOfMonth(date);
        } else if (radioButtonTag == 4) {
            mChart.clear();
            return;
        }
        // The request sends the user id as a string, the "sleep" type and both days as unlocalised
        // day strings. The work runs on a new thread and the result comes back on the main thread,
        // because the chart may only be touched there. The subscription is tied to the activity
        // lifecycle.
        dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()), "sleep",
                DateAndCalendarUtil.dayFormatNoChinese(beginDate), DateAndCalendarUtil.dayFormatNoChinese(endDate))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // With no group in the response, the chart keeps whatever bars it showed
                        // before.
                        if (clingDayDataResponse.getGroup() == null) {
                            return;
                        }
                        // The same conversion as the sleep line chart screen is used; the label
                        // list passed in is a throwaway and is not read here.
                        setData(SleepDataLineChartActivity.setWeekYValues(clingDayDataResponse.getGroup(), new ArrayList<String>()));

                        mChart.invalidate();

                        // The viewport gets a fresh matrix scaled 1.5 times horizontally and not
                        // vertically, so the zoom is reset on each load rather than compounded.
                        Matrix mMatrix = new Matrix();
                        mMatrix.postScale(1.5f, 1f);
                        mChart.getViewPortHandler().refresh(mMatrix, mChart, false);

                        mChart.animateY(800);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only data set 0 is used. Reusing it keeps the colour and bar width already set, and both
     * notify calls make the chart recompute its ranges for the new entries.
     */
    private void setData(List<BarEntry> yVals1) {

        BarDataSet set1;

        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "步数");

            set1.setDrawIcons(false);

            set1.setColors(new int[]{getApplication().getResources().getColor(R.color.step_no_radio_button_blue)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 0.5 x-units leaves a gap of equal width between neighbouring bars.
            data.setBarWidth(0.5f);

            mChart.setData(data);
        }
    }

    /**
     * Each arrow shifts the anchor date by one period of the current tag, then relabels and
     * reloads the chart. The date text opens a picker instead.
     */
    private class SleepDataBarChartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_title_back_linearlayout:
                    SleepDataBarChartActivity.this.finish();
                    break;
                case R.id.sleep_data_bar_chart_date_left_linearlayout:
                    ca.setTime(date);

                    switch (radioButtonTag) {
                        case 1:
                            ca.add(Calendar.DATE, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                        case 2:
                            // Moving 7 days keeps the same weekday, so the anchor lands in the
                            // previous week whatever day it was.
                            ca.add(Calendar.DATE, -7);
                            date = ca.getTime();

                            setWeekDate(date);
                            break;
                        case 3:
                            // Calendar clamps the day of month here: March 31 minus one month
                            // gives February 28, or 29 in a leap year.
                            ca.add(Calendar.MONTH, -1);
                            date = ca.getTime();

                            setMonthDate(date);
                            break;
                        case 4:
                            ca.add(Calendar.YEAR, -1);
                            date = ca.getTime();

                            setYearDate(date);
                            break;
                        // Any tag outside 1 to 4 is treated like the day view.
                        default:
                            ca.add(Calendar.DATE, -1);
                            date = ca.getTime();

                            setDayDate(date);
                            break;
                    }

                    sleepDataBarChartDateTextview.setText(displayString);
                    getSleepData();
                    break;
                case R.id.sleep_data_bar_chart_date_textview:
                    ca.setTime(date);
                    year = ca.get(Calendar.YEAR);
                    month = ca.get(Calendar.MONTH);
                    day = ca.get(Calendar.DAY_OF_MONTH);

                    // The picker opens on the anchor date; DatePickerDialog takes a zero-based
                    // month, the same as Calendar.
                    DatePickerDialog dialog = new DatePickerDialog(SleepDataBarChartActivity.this, dateListener, year, month, day);

                    dialog.show();
                    break;
                case R.id.sleep_data_bar_chart_date_right_relativelayout:
                    ca.setTime(date);

                    switch (radioButtonTag) {
                        case 1:
                            ca.add(Calendar.DATE, +1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                        case 2:
                            ca.add(Calendar.DATE, +7);
                            date = ca.getTime();

                            setWeekDate(date);
                            break;
                        case 3:
                            ca.add(Calendar.MONTH, +1);
                            date = ca.getTime();

                            setMonthDate(date);
                            break;
                        case 4:
                            ca.add(Calendar.YEAR, +1);
                            date = ca.getTime();

                            setYearDate(date);
                            break;
                        default:
                            ca.add(Calendar.DATE, +1);
                            date = ca.getTime();

                            setDayDate(date);
                            break;
                    }

                    sleepDataBarChartDateTextview.setText(displayString);
                    getSleepData();
                    break;
            }
        }

        /**
         * The picked month is zero-based like Calendar's, so it is passed straight to ca.set,
         * which changes only year, month and day and keeps the time of day from the last date.
         */
        private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int moy, int dom) {
                year = y;
                month = moy;
                day = dom;
                ca.set(year, month, day);
                date = ca.getTime();

                switch (radioButtonTag) {
                    case 1:
                        setDayDate(date);
                        break;
                    case 2:
                        setWeekDate(date);
                        break;
                    case 3:
                        setMonthDate(date);
                        break;
                    case 4:
                        setYearDate(date);
                        break;
                    default:
                        setDayDate(date);
                        break;
                }

                sleepDataBarChartDateTextview.setText(displayString);
                getSleepData();
            }
        };
    }
}
