/*
 * Shows a user's step counts as a line chart for one day, week, month or year, chosen by radio
 * buttons and moved with left/right arrows or a date picker. One anchor date, a shared Calendar
 * and a mode flag hold the state. Each user action updates the anchor or the mode, rebuilds the
 * label string, writes it to the date text view and then requests data. The request either fetches
 * hourly data (day) or daily data over the week or month range, turns it into chart entries
 * through the bar chart activity's helpers, and hands them to setData. Year mode clears the chart.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_step_no_line_chart)
public class StepNoLineChartActivity extends BaseActivity {

    @BindView(R.id.step_no_detail_day_radiobutton)
    RadioButton stepNoDetailDayRadiobutton;
    @BindView(R.id.step_no_detail_week_radiobutton)
    RadioButton stepNoDetailWeekRadiobutton;
    @BindView(R.id.step_no_detail_month_radiobutton)
    RadioButton stepNoDetailMonthRadiobutton;
    @BindView(R.id.step_no_detail_year_radiobutton)
    RadioButton stepNoDetailYearRadiobutton;
    @BindView(R.id.step_no_line_chart_radiogroup)
    RadioGroup stepNoLineChartRadiogroup;
    @BindView(R.id.step_no_line_chart_date_left_linearlayout)
    LinearLayout stepNoLineChartDateLeftLinearlayout;
    @BindView(R.id.step_no_line_chart_date_textview)
    TextView stepNoLineChartDateTextview;
    @BindView(R.id.step_no_line_chart_date_right_relativelayout)
    RelativeLayout stepNoLineChartDateRightRelativelayout;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;

//    图表
    @BindView(R.id.step_no_lineChart)
    LineChart mChart;

    @BindView(R.id.step_no_line_chart_day_data)
    TextView stepNoLineChartDayData;
    @BindView(R.id.step_no_line_chart_week_data)
    TextView stepNoLineChartWeekData;
    @BindView(R.id.step_no_line_chart_month_data)
    TextView stepNoLineChartMonthData;
    @BindView(R.id.step_no_line_chart_year_data)
    TextView stepNoLineChartYearData;

    /**
     * Written as a side effect by every setXxxDate method and then copied into the date text view
     * by the caller; the methods' return values are not used.
     */
    private String displayString;//显示的时间文本

    private StepNoLineChartClickListener mStepNoLineChartClickListener;

    /**
     * Anchor date for all modes: arrows and the picker move it, mode switches keep it, and
     * getStepData derives its request range from it.
     */
    private Date date;// 显示的时间
    /**
     * Only setWeekDate writes these, for the label; getStepData computes its own week range from
     * date.
     */
    private Date weekStartDate;
    private Date weekEndDate;

    /**
     * One Calendar reused by every handler; most paths call setTime(date) first, but onDateSet
     * uses set(y, m, d), which keeps the time of day from the last setTime.
     */
    private final Calendar ca = Calendar.getInstance();// calendar
    /**
     * Any value outside 1 to 4 falls into the default branches below, which behave like day mode.
     */
    private int radioButtonTag = 1;// 标志1日，2周，3月，4年
    /**
     * month is zero-based, matching both Calendar and DatePickerDialog, so it passes between them
     * unchanged.
     */
    private int year, month, day;// 选择的年月日
    private DataService dataService;
    private UserInfo userInfo;

    @Override
    protected void initViews() {
        commonTitleTextview.setText(R.string.line_chart);
        commonSubtitleTextview.setText(R.string.step_no);
        // All DataService requests below are resolved against this fixed collection host.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        userInfo = PersistenceManager.readObj(UserInfo.class);
        // The axes and zoom are configured before the first request so that the first data set is
        // drawn with them.
        initLineChart();

        date = new Date();
        ca.setTime(date);// 得到calendar
        date = ca.getTime();
        // radioButtonTag starts at 1, so the first label and the first request are both for today
        // in day mode.
        setDayDate(date);// 默认显示天,并设置displayString
        stepNoLineChartDateTextview.setText(displayString);// 设置时间
        getStepData();

        // 设置点击监听
        mStepNoLineChartClickListener = new StepNoLineChartClickListener();
        // One listener serves the date text, both arrows and the back button, and dispatches on
        // the clicked view's id.
        stepNoLineChartDateTextview.setOnClickListener(mStepNoLineChartClickListener);
        // 设置左右键的点击监听
        stepNoLineChartDateLeftLinearlayout.setOnClickListener(mStepNoLineChartClickListener);
        stepNoLineChartDateRightRelativelayout.setOnClickListener(mStepNoLineChartClickListener);
        //返回按钮监听
        commonTitleBackLinearlayout.setOnClickListener(mStepNoLineChartClickListener);

        // 单选框选中改变
        stepNoLineChartRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the label is rebuilt from the unchanged date, so switching week to day
                // shows the same anchor day, not the week's first day.
                if (checkedId == R.id.step_no_detail_day_radiobutton) { //选择天
                    setDayDate(date);
                    radioButtonTag = 1;// 标志日
                } else if (checkedId == R.id.step_no_detail_week_radiobutton) {//点击周
                    setWeekDate(date);
                    radioButtonTag = 2;
                } else if (checkedId == R.id.step_no_detail_month_radiobutton) {//点击月
                    setMonthDate(date);
                    radioButtonTag = 3;
                } else if (checkedId == R.id.step_no_detail_year_radiobutton) {//点击年
                    setYearDate(date);
                    radioButtonTag = 4;
                }
                // The tag has already been updated above, which matters because getStepData reads
                // radioButtonTag to pick the request.
                stepNoLineChartDateTextview.setText(displayString);// 设置文本
                getStepData();
            }
        });


    }

    @Override
    protected void initDatas() {

    }

    /**
     * 设置日的日期格式
     */
    private String setDayDate(Date displayDate) {
        displayString = DateAndCalendarUtil.dayFormat(displayDate);
        return displayString;
    }

    /**
     * 设置周的日期
     */
    private String setWeekDate(Date displayDate) {
        // Both ends come from the same anchor date, so the label covers the week that contains it.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(displayDate);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(displayDate);
        displayString = DateAndCalendarUtil.weekFormatNew(weekStartDate, weekEndDate);
        return displayString;
    }

    /**
     * 设置月的时间
     */
    private String setMonthDate(Date displayDate) {
        displayString = DateAndCalendarUtil.monthFormat(displayDate);
        return displayString;
    }

    /**
     * 设置年的文本格式
     */
    private String setYearDate(Date displayDate) {
        displayString = DateAndCalendarUtil.yearFormat(displayDate);
        return displayString;
    }

    /**
     * A click on the date text opens a picker at the current anchor. The arrows move the anchor by
     * one unit of the current mode, then rebuild the label and reload. Back closes the screen.
     */
    private class StepNoLineChartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.step_no_line_chart_date_textview:
                    // The picker is seeded from date so it opens on the day being shown.
                    ca.setTime(date);
                    year = ca.get(Calendar.YEAR);
                    month = ca.get(Calendar.MONTH);// 从0开始
                    day = ca.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(StepNoLineChartActivity.this, dateListener, year, month,
                            day);
                    dialog.show();
                    break;
                case R.id.step_no_line_chart_date_left_linearlayout:
                    // Reset from date so that each step starts from the anchor and not from
                    // leftover calendar state.
                    ca.setTime(date);
                    switch (radioButtonTag) {
                        case 1:// 日
                            ca.add(Calendar.DAY_OF_MONTH, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                        case 2:// 周
                            // A whole week is subtracted from the anchor, e.g. a Wednesday becomes
                            // the previous Wednesday, which always lies in the previous week.
                            ca.add(Calendar.DAY_OF_MONTH, -7);
                            date = ca.getTime();
                            setWeekDate(date);
                            break;
                        case 3:// 月
                            // Calendar.add clamps the day, e.g. the 31st of March minus one month
                            // gives the last day of February, and later steps continue from that
                            // clamped day.
                            ca.add(Calendar.MONTH, -1);
                            date = ca.getTime();
                            setMonthDate(date);
                            break;
                        case 4:// 年
                            ca.add(Calendar.YEAR, -1);
                            date = ca.getTime();
                            setYearDate(date);
                            break;
                        // Unknown tags step by one day, mirroring day mode.
                        default:
                            ca.add(Calendar.DAY_OF_MONTH, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                    }
                    // The label and the request both follow the new anchor in one step, so they
                    // cannot disagree.
                    stepNoLineChartDateTextview.setText(displayString);
                    getStepData();
                    break;
                case R.id.step_no_line_chart_date_right_relativelayout:
                    ca.setTime(date);
                    switch (radioButtonTag) {
                        case 1:// 天
                            ca.add(Calendar.DAY_OF_MONTH, 1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                        case 2:// 周
                            ca.add(Calendar.DAY_OF_MONTH, 7);
                            date = ca.getTime();
                            setWeekDate(date);
                            break;
                        case 3:// 月
                            ca.add(Calendar.MONTH, 1);
                            date = ca.getTime();
                            setMonthDate(date);
                            break;
                        case 4:// 年
                            ca.add(Calendar.YEAR, 1);
                            date = ca.getTime();
                            setYearDate(date);
                            break;
                        default:
                            ca.add(Calendar.DAY_OF_MONTH, 1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                    }
                    stepNoLineChartDateTextview.setText(displayString);
                    getStepData();
                    break;
                case R.id.common_title_back_linearlayout:
                    finish();
                    break;
                default:
                    break;

            }
        }

        /**
         * Kept as a field of the listener so the picker created in onClick can call back into it.
         */
        private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int moy, int dom) {
                year = y;
                month = moy;
                day = dom;
                // ca.set(year, month, day) keeps the time of day from the calendar's last setTime,
                // so only the calendar date changes.
                ca.set(year, month, day);
                date = ca.getTime();
                // The label is rebuilt in the current mode, e.g. picking any day while in month
                // mode shows that whole month.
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
                stepNoLineChartDateTextview.setText(displayString);// 设置显示的时间
                getStepData();

            }
        };

    }


    //init line chart--------------图表信息

    private void initLineChart(){
        //设置是否可以有背景色
        mChart.setDrawGridBackground(false);
        //设置描述的显示
        mChart.getDescription().setEnabled(false);
        //允许用户触摸
        mChart.setTouchEnabled(true);
        //设置拖动
        mChart.setDragEnabled(true);
        //放缩
        mChart.setScaleEnabled(true);
        //设置两轴一起放缩
        mChart.setPinchZoom(true);

        //x轴设置
        XAxis xAxis = mChart.getXAxis();
        // Dashed grid lines: 10-pixel dashes with 10-pixel gaps and no phase offset.
        xAxis.enableGridDashedLine( 10f, 10f, 0f );
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        //y轴设置
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The left axis is fixed to 0 through 300 whatever values are set, since both bounds are
        // given explicitly.
        leftAxis.setAxisMaximum(300f);
        leftAxis.setAxisMinimum(0);
        //网格虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        //限制线绘制在数据的后面
        leftAxis.setDrawLimitLinesBehindData(true);

        //禁用右侧
        mChart.getAxisRight().setEnabled(false);


        // 设置legend
        Legend l = mChart.getLegend();
        // The legend marker is drawn as a line, matching the data set's dashed form set in
        // setData.
        l.setForm(Legend.LegendForm.LINE);

    }


    /**
     * 按所选的日（每小时）、周和月（每天）取步数，与步数柱状图同一请求和解析；年没有对应的请求，图表清空
     */
    private void getStepData() {
        // The user id from the stored UserInfo is sent as a string in both request types.
        String userId = String.valueOf(userInfo.getUserId());
        if (radioButtonTag == 1) {
            dataService.getClingDataByHour(userId, DateAndCalendarUtil.dayFormatNoChinese(date))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<ClingDataHourResponse>compose(this.<ClingDataHourResponse>bindToLifecycle()))
                    .subscribe(new DisposableObserver<ClingDataHourResponse>() {
                        @Override
                        public void onNext(ClingDataHourResponse clingDataHourResponse) {
                            // The helper's result is copied into a new List<Entry> of the type
                            // setData takes.
                            setData(new ArrayList<Entry>(StepNoBarChartActivity.setDayYValues(clingDataHourResponse.getGroup())));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (radioButtonTag == 2 || radioButtonTag == 3) {
            // Week and month share the daily-data request; only the begin and end dates differ,
            // both derived from the same anchor.
            Date beginDate = radioButtonTag == 2 ? DateAndCalendarUtil.getFirstDayOfWeek(date) : DateAndCalendarUtil.getFirstDayOfMonth(date);
            Date endDate = radioButtonTag == 2 ? DateAndCalendarUtil.getLastDayOfWeek(date) : DateAndCalendarUtil.getLastDayOfMonth(date);
            dataService.getClingDataByDay(userId, "step",
                    DateAndCalendarUtil.dayFormatNoChinese(beginDate), DateAndCalendarUtil.dayFormatNoChinese(endDate))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle()))
                    .subscribe(new DisposableObserver<ClingDayDataResponse>() {
                        @Override
                        public void onNext(ClingDayDataResponse clingDayDataResponse) {
                            // A null group leaves the chart unchanged, so it keeps showing the
                            // previous values.
                            if (clingDayDataResponse.getGroup() != null) {
                                setData(new ArrayList<Entry>(StepNoBarChartActivity.setWeekYValues(
                                        clingDayDataResponse.getGroup(), new ArrayList<String>())));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // clear() removes the chart's data, so the next setData finds getData() null and
            // builds a freshly styled data set.
            mChart.clear();
        }
    }

    /**
     * Reuses the first data set when the chart already has one, so its styling persists across
     * reloads and only the values change. Both notify calls are needed: the data recalculates its
     * bounds, and the chart then redraws its axes for the new values.
     */
    private void setData(List<Entry> values) {

        LineDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet)mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset
            set1 = new LineDataSet(values, "Y轴:步数  X轴:时间");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // black lines and points
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // set the filled area
            set1.setDrawFilled(true);

            // The chart holds exactly one data set, which is why the update branch only reads
            // index 0.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }
}
