/*
 * Shows a user's heart rate for one day, week or month as a line chart, three summary figures and
 * a per-hour or per-day list, and lets the user step through or pick the period. The radio group
 * sets radioButtonTag (1 day, 2 week, 3 month). Every navigation path then updates the shared
 * date, calls the matching setXDate to fill displayString, and calls the matching
 * initXRecycleView, which starts the request and installs a fresh adapter over
 * detailHeartRateDataList. Responses arrive on the main thread, refill that list and the figures,
 * and call setData, which builds or reuses the chart's single data set. The requests container
 * holds only the latest period's call, and the sort checkbox reverses the list in place.
 */
package com.ixtanex.app.module.device.dataView.heartRate;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingHourHeartRateResponse;
import com.ixtanex.app.module.device.po.StatisticBean;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HeartRateMonthFormatter;
import com.ixtanex.app.util.HeartRateWeekDateFormatter;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

/**
 * Views come from ButterKnife BindView fields; initViews wires them together and starts on today's
 * day view.
 */
@InjectLayout(R.layout.activity_heart_rate_line_chart)
public class HeartRateLineChartActivity extends BaseActivity {

    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_imageview)
    ImageView commonTitleImageview;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.common_title_save_textView)
    TextView commonTitleSaveTextView;
    @BindView(R.id.heart_rate_line_chart_date_left_linearlayout)
    LinearLayout heartRateLineChartDateLeftLinearlayout;
    @BindView(R.id.heart_rate_line_chart_date_right_relativelayout)
    RelativeLayout heartRateLineChartDateRightRelativelayout;
    @BindView(R.id.heart_rate_line_chart_date_textview)
    TextView heartRateLineChartDateTextview;
    @BindView(R.id.heart_rate_detail_max_times_textView)
    TextView heartRateDetailMaxTimesTextView;
    @BindView(R.id.heart_rate_detail_average_times_textView)
    TextView heartRateDetailAverageTimesTextView;
    @BindView(R.id.heart_rate_detail_min_times_textView)
    TextView heartRateDetailMinTimesTextView;
    @BindView(R.id.heart_rate_lineChart)
    LineChart mChart;
    @BindView(R.id.step_no_bar_chart_radiogroup)
    RadioGroup stepNoBarChartRadiogroup;
    @BindView(R.id.heart_rate_sort_checkBox)
    CheckBox heartRateSortCheckBox;
    @BindView(R.id.hear_rate_line_chart_recycleView)
    RecyclerView hearRateLineChartRecycleView;
    @BindView(R.id.heart_rate_line_chart_day_radiobutton)
    RadioButton heartRateLineChartDayRadiobutton;
    @BindView(R.id.heart_rate_line_chart_week_radiobutton)
    RadioButton heartRateLineChartWeekRadiobutton;
    @BindView(R.id.heart_rate_line_chart_month_radiobutton)
    RadioButton heartRateLineChartMonthRadiobutton;
    @BindView(R.id.heart_rate_total_title_textView)
    TextView heartRateTotalTitleTextView;
    @BindView(R.id.heart_rate_average_times_name_textView)
    TextView heartRateAverageTimesNameTextView;

    /**
     * Label for the date text view. Each of setDayDate, setWeekDate and setMonthDate overwrites
     * it, so callers run one of them before copying it into heartRateLineChartDateTextview.
     */
    private String displayString;
    private HeartRateLineChartClickListener heartRateLineChartClickListener;

    /**
     * Anchor date of the period on show, keeping the time of day it was created with; the arrows,
     * the picker and tab changes all move it or read it.
     */
    private Date date;
    private CommonAdapter<StepData> commonAdapter;
    /**
     * Calendar shared by initViews, the left arrow and the picker; each use calls setTime or set
     * first, so only its time-of-day fields carry over between uses.
     */
    private final Calendar ca = Calendar.getInstance();

    /**
     * Year, zero-based month and day read from ca to open the picker, then overwritten with the
     * picker's answer.
     */
    private int year;
    private int month;
    private int day;

    private UserInfo userInfo;
    private DataService dataService;

    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private String clingId;
    /**
     * Hour of day (0 to 23) when a response for today arrives; the day list keeps hours 0 through
     * this one.
     */
    private int currentHour;
    /**
     * 1 day, 2 week, 3 month; the switches below treat any other value as day.
     */
    private int radioButtonTag = 1;
    /**
     * Per-minute values from the day response, passed to setDayYValues; the week and month paths
     * clear it but never fill it.
     */
    private List<Integer> minuteHeartRateDataList = new ArrayList<>();
    /**
     * Rows behind every adapter built here. The adapters hold this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<StepData> detailHeartRateDataList = new ArrayList<>();
    /**
     * Day labels of the week chart, refilled by setWeekYValues and handed to
     * HeartRateWeekDateFormatter.
     */
    private List<String> weekDateList = new ArrayList<>();
    /**
     * Refilled by setMonthYValues, one label per month entry at the same index.
     */
    private List<String> monthDateList = new ArrayList<>();
    /**
     * Order the checkbox listener last applied; comparing against it stops a repeated callback
     * with the same state from reversing the list twice.
     */
    private boolean lastChecked = false;

    /**
     * Parses each row's start time in week and month responses: date, a space, then a 24-hour time
     * with seconds.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Indexed by StepData.getHour(); hour 9 labels a row "09:00~10:00" by pairing mHourStart[9]
     * with mHourEnd[9].
     */
    private String[] mHourStart = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00"};
    private String[] mHourEnd = {"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
            "22:00", "23:00", "24:00"};
    private String deviceName;
    private String deviceNo;

    private StatisticBean statisticBean;
    private MyMarkerView mv;
    private XAxis xAxis;
    /**
     * First and last day of the week on show, set by setWeekDate and computed again by
     * getWeekHeartRateData.
     */
    private Date weekStartDate;
    private Date weekEndDate;
    // The request of the period on show; a new period's request disposes it, so a late answer
    // cannot fill the new period's list and chart.
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void initViews() {
        //设置标题
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(R.string.heart_rate_statistic);
        // Requests go to a fixed collection host through this service rather than the client's
        // default one.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // Every request sends this user's id, so the stored UserInfo must be present.
        userInfo = PersistenceManager.readObj(UserInfo.class);
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        // The first stored band's clingId also serves as deviceNo; a user with only the patch has none.
        if (mClingDeviceEntityBox.count() != 0) {
            clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
            deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
            deviceNo = clingId;
        }
        //使用图表
        initLineChart();
        //点击显示值
        mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // Starts at the current instant; the label and the day request are set up before the
        // listeners are attached, so the first request is for today.
        date = new Date();
        ca.setTime(date);
        date = ca.getTime();
        setDayDate(date);
        heartRateLineChartDateTextview.setText(displayString);
        // Starts today's request and installs the adapter; the answer is delivered on the main
        // thread only after initViews returns, so commonAdapter is already set when the callbacks
        // use it.
        initDayRecycleView(date);
        heartRateLineChartClickListener = new HeartRateLineChartClickListener();
        heartRateLineChartDateTextview.setOnClickListener(heartRateLineChartClickListener);
        heartRateLineChartDateLeftLinearlayout.setOnClickListener(heartRateLineChartClickListener);
        heartRateLineChartDateRightRelativelayout.setOnClickListener(heartRateLineChartClickListener);
        commonTitleBackLinearlayout.setOnClickListener(heartRateLineChartClickListener);
        // Switching tabs keeps date and rebuilds the label, list and request for the new period.
        // initLineChart then resets the axes and restores the hour formatter; the period's own
        // formatter replaces it when the response arrives.
        stepNoBarChartRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.heart_rate_line_chart_day_radiobutton) {//天
                    setDayDate(date);
                    radioButtonTag = 1;
                    initDayRecycleView(date);
                } else if (checkedId == R.id.heart_rate_line_chart_week_radiobutton) {//周
                    setWeekDate(date);
                    radioButtonTag = 2;
                    initWeekRecycleView(date);
                } else if (checkedId == R.id.heart_rate_line_chart_month_radiobutton) {//月
                    setMonthDate(date);
                    radioButtonTag = 3;
                    initMonthRecycleView(date);
                }
                initLineChart();
                heartRateLineChartDateTextview.setText(displayString);
            }
        });
        heartRateSortCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverses only when the new state differs from lastChecked, so the list order
                // always matches the box. Responses that arrive while the box is checked reverse
                // their fresh rows once to match.
                if (isChecked != lastChecked) {
                    Collections.reverse(detailHeartRateDataList);
                    lastChecked = isChecked;
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Handles the date label (which opens a picker), the left and right arrows and the back
     * button. Every path writes the new period into date, then refreshes displayString and the
     * label.
     */
    private class HeartRateLineChartClickListener implements View.OnClickListener {

        /**
         * Picker answer: ca.set changes only the date fields, so the time of day last set on ca
         * carries over. The switch then reloads the matching period; the default case only
         * relabels.
         */
        private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int moy, int dom) {
                year = y;
                month = moy;
                day = dom;

                // month is zero-based here, as both DatePicker and Calendar use it.
                ca.set(year, month, day);
                date = ca.getTime();
                switch (radioButtonTag) {
                    case 1: //day
                        setDayDate(date);
                        initDayRecycleView(date);
                        break;

                    case 2: //week
                        setWeekDate(date);
                        initWeekRecycleView(date);
                        break;

                    case 3: //month
                        setMonthDate(date);
                        initMonthRecycleView(date);
                        break;
                    default:
                        setDayDate(date);
                        break;
                }
                heartRateLineChartDateTextview.setText(displayString);
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.heart_rate_line_chart_date_left_linearlayout:
                    // The left arrow always steps back, with no lower bound: one day, 7 days, or
                    // one calendar month. Calendar.add clamps the day of the month, so March 31
                    // becomes February 28 or 29.
                    ca.setTime(date);
                    switch (radioButtonTag) {
                        case 1: //day
                            ca.add(Calendar.DATE, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            initDayRecycleView(date);
                            break;
                        case 2: //week
                            ca.add(Calendar.DATE, -7);
                            date = ca.getTime();
                            setWeekDate(date);
                            initWeekRecycleView(date);
                            break;
                        case 3: //month
                            ca.add(Calendar.MONTH, -1);
                            date = ca.getTime();
                            setMonthDate(date);
                            initMonthRecycleView(date);
                            break;
                        default:
                            ca.add(Calendar.DATE, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            break;
                    }
                    heartRateLineChartDateTextview.setText(displayString);
                    break;

                case R.id.heart_rate_line_chart_date_textview:
                    // Opens the picker on the date on show; setMaxDate caps the selectable range
                    // at the present moment.
                    ca.setTime(date);
                    year = ca.get(Calendar.YEAR);
                    month = ca.get(Calendar.MONTH);
                    day = ca.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(HeartRateLineChartActivity.this, dateListener, year, month, day);
                    dialog.getDatePicker().setMaxDate(new Date().getTime());    //不能选择今天之后的日期
                    dialog.show();
                    break;

                case R.id.heart_rate_line_chart_date_right_relativelayout:
                    // The right arrow moves forward only when the new period's start is not after
                    // now; otherwise a toast shows and date stays as it was.
                    switch (radioButtonTag) {
                        case 1: //天
                            // Compares date plus one day, time of day included, with the present
                            // instant.
                            Calendar cDay = new GregorianCalendar();
                            cDay.setTime(date);
                            cDay.add(Calendar.DAY_OF_MONTH, 1);
                            if (cDay.getTime().after(new Date())) {
                                ToastUtil.showShort(HeartRateLineChartActivity.this, "尚未开始");
                                cDay.add(Calendar.DAY_OF_MONTH, -1);
                            } else {
                                date = cDay.getTime();
                                setDayDate(date);
                                initDayRecycleView(date);
                            }
                            break;

                        case 2://周
                            Calendar c = new GregorianCalendar();
                            // The first day of the week is set before DAY_OF_WEEK so that weeks
                            // run Monday to Sunday. Example: from a Sunday, the Monday of its week
                            // is six days earlier, and the next line's 7 days land on the day
                            // after that Sunday.
                            c.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为一周开始的第一天
                            c.setTime(date);
                            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());//设置为本周周一
                            // Adding 7 days to the Monday of date's week lands on the next
                            // Monday.
                            c.add(Calendar.DATE, 7);//加一个星期，下周一的日期
                            if (c.getTime().after(new Date())) {
                                ToastUtil.showShort(HeartRateLineChartActivity.this, "尚未开始");
                                c.add(Calendar.DATE, -7);
                            } else {
                                date = c.getTime();
                                setWeekDate(date);
                                initWeekRecycleView(date);
                            }
                            break;
                        case 3://月
                            Calendar cMonth = new GregorianCalendar();
                            cMonth.setTime(date);
                            // Setting day 1 before adding a month means the check asks whether
                            // next month has begun. It also avoids the clamp: January 31 plus one
                            // month would otherwise give a late-February day.
                            cMonth.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,再加一个月
                            cMonth.add(Calendar.MONTH, 1);
                            if (cMonth.getTime().after(new Date())) {
                                ToastUtil.showShort(HeartRateLineChartActivity.this, "尚未开始");
                                cMonth.add(Calendar.MONTH, -1);
                            } else {
                                date = cMonth.getTime();
                                setMonthDate(date);
                                initMonthRecycleView(date);
                            }
                            break;
                        default:
                            Calendar cDayDefault = new GregorianCalendar();
                            cDayDefault.setTime(date);
                            cDayDefault.add(Calendar.DAY_OF_MONTH, 1);
                            if (cDayDefault.getTime().after(new Date())) {
                                ToastUtil.showShort(HeartRateLineChartActivity.this, "尚未开始");
                                cDayDefault.add(Calendar.DAY_OF_MONTH, -1);
                            } else {
                                date = cDayDefault.getTime();
                                setDayDate(date);
                                initDayRecycleView(date);
                            }
                            break;
                    }
                    // The label is refreshed even when the move was refused, so it shows the
                    // unchanged displayString.
                    heartRateLineChartDateTextview.setText(displayString);
                    break;

                case R.id.common_title_back_linearlayout:
                    finish();
                    break;

                default:
                    break;

            }
        }
    }

    //选择器时间按天的展示格式
    private String setDayDate(Date date) {
        // Stores the dayFormat result in displayString and also returns it; the callers here read
        // the field.
        displayString = DateAndCalendarUtil.dayFormat(date);
        return displayString;
    }

    //选择器时间按周的展示格式
    private String setWeekDate(Date date) {
        // Also stores weekStartDate and weekEndDate. getWeekHeartRateData recomputes both from the same
        // date, so the label and the request cover the same range.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(date);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(date);
        // The label is built from the two week bounds, not from date itself.
        displayString = DateAndCalendarUtil.weekFormatNew(weekStartDate, weekEndDate);
        return displayString;
    }

    //选择器时间按月的展示格式
    private String setMonthDate(Date date) {
        // Month label from monthFormat, stored in the field like the other two.
        displayString = DateAndCalendarUtil.monthFormat(date);
        return displayString;
    }

    //天的详情
    private void initDayRecycleView(Date date) {
        //设置详情标题
        heartRateTotalTitleTextView.setText(getResources().getString(R.string.day_statistic));
        heartRateAverageTimesNameTextView.setText(getResources().getString(R.string.day_avg));
        // The request starts before the adapter is built; its callbacks run later on the main
        // thread and so see the new adapter. The day path does not clear the list here, so the
        // previous rows stay visible until the answer or a failure replaces them.
        getDayHeartRateData(date);
        // Each call builds a new adapter over the same list. A row shows the hour's avgValue, or
        // "0" when that is null.
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_heart_rate, detailHeartRateDataList) {

            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if (deviceStepData.getAvgValue() != null) {
                    holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getAvgValue());
                } else {
                    holder.setText(R.id.item_step_no_detail_textView, "0");
                }

                // getHour must lie in 0 to 23, the range of both label arrays.
                holder.setText(R.id.item_step_no_time_textView, mHourStart[deviceStepData.getHour()] + "~" + mHourEnd[deviceStepData.getHour()]);
                // Only the last row hides its bottom divider; every other row sets it visible
                // again, because holders are recycled across positions.
                if (position == detailHeartRateDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    //根据天获取折线图数据
    private void getDayHeartRateData(Date date) {
        // clear disposes the earlier period's request before this one is added, so only one answer
        // can land.
        requests.clear();
        // Asks for hourly heart_rate data for date, formatted by dayFormatNoChinese. The response
        // is bound to the activity lifecycle and carries per-minute detail, per-hour group rows
        // and a statistic.
        requests.add(dataService.getClingHeartDataByHour(String.valueOf(userInfo.getUserId()), DateAndCalendarUtil.dayFormatNoChinese(date) , "heart_rate", "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingHourHeartRateResponse>compose(this.<ClingHourHeartRateResponse>bindToLifecycle())).subscribeWith(new DisposableObserver<ClingHourHeartRateResponse>() {
                    @Override
                    public void onNext(ClingHourHeartRateResponse clingHourHeartRateResponse) {
                        // The lists are emptied only when the answer arrives, not before the
                        // request, so the old day stays on screen meanwhile.
                        minuteHeartRateDataList.clear();
                        detailHeartRateDataList.clear();
                        minuteHeartRateDataList.addAll(clingHourHeartRateResponse.getDetail());

                        Date now = new Date();
                        // For today, only hours up to the current one are listed. At 14:35,
                        // currentHour is 14 and group rows 0 to 14, fifteen in all, are added, so
                        // the group must hold at least that many. Past days list every group row.
                        if (TextUtils.equals(DateAndCalendarUtil.dayFormatNoChinese(date), DateAndCalendarUtil.dayFormatNoChinese(now))) {
                            Calendar c = new GregorianCalendar();
                            c.setTime(now);
                            currentHour = c.get(Calendar.HOUR_OF_DAY);

                            for (int i = 0; i <= currentHour; i++) {
                                detailHeartRateDataList.add(clingHourHeartRateResponse.getGroup().get(i));
                            }
                        } else {
                            detailHeartRateDataList.addAll(clingHourHeartRateResponse.getGroup());
                        }

                        if (heartRateSortCheckBox.isChecked()) {
                            Collections.reverse(detailHeartRateDataList);
                        }

                        // A missing statistic shows zero for all three figures, with the
                        // per-minute unit suffix.
                        if (clingHourHeartRateResponse.getStatistic() == null) {
                            heartRateDetailMaxTimesTextView.setText("0次/分");
                            heartRateDetailAverageTimesTextView.setText("0次/分");
                            heartRateDetailMinTimesTextView.setText("0次/分");
                        } else {
                            heartRateDetailMaxTimesTextView.setText(clingHourHeartRateResponse.getStatistic().getMaxValue() + "次/分");
                            heartRateDetailAverageTimesTextView.setText(clingHourHeartRateResponse.getStatistic().getAvgValue() + "次/分");
                            heartRateDetailMinTimesTextView.setText(clingHourHeartRateResponse.getStatistic().getMinValue() + "次/分");
                        }

                        // The marker is attached only for the day chart; the week and month paths
                        // set it to null.
                        mv.setChartView(mChart);
                        mChart.setMarker(mv);
                        // isDay true draws a filled line with no circles and no point values.
                        setData(setDayYValues(minuteHeartRateDataList), true);
                        mChart.invalidate();
                        // Zooms x by 3 around pixel x 300 and leaves y alone, so about a third of
                        // the 1440 minute points (roughly 480) fill the view. refresh replaces the
                        // chart's touch matrix with this one.
                        Matrix mMatrix = new Matrix();
                        mMatrix.postScale(3f, 1f, 300f, 0f);
                        mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                        mChart.animateY(800);
                        // Hour labels replace whatever formatter the previous period left on the
                        // axis.
                        xAxis.setValueFormatter(new HourValueFormatter());

                    }

                    // A failed day request is told by a toast and empties the chart, statistics and list.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        clearShownPeriod();
                    }

                    @Override
                    public void onComplete() {
                        // onNext does not notify the adapter; this call after onNext is what
                        // redraws the refilled list.
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }

    // A failed request empties the list, statistics and chart, so nothing of the period shown
    // before stays under the new one.
    private void clearShownPeriod() {
        minuteHeartRateDataList.clear();
        detailHeartRateDataList.clear();
        heartRateDetailMaxTimesTextView.setText("");
        heartRateDetailAverageTimesTextView.setText("");
        heartRateDetailMinTimesTextView.setText("");
        // clear drops the chart's data, so the next setData takes the branch that builds a new
        // data set.
        mChart.clear();
        // Relies on commonAdapter, which the init method that started the request has already
        // assigned.
        commonAdapter.notifyDataSetChanged();
    }

    //设置天分钟数据
    private List<Entry> setDayYValues(List<Integer> minuteHeartRateDataList) {
        // Always returns 1440 entries, x from 0 to 1439 minutes of the day. A null or empty list
        // gives a flat zero line; otherwise the first 1440 values are read, so the list needs at
        // least that many. Example: index 61 is minute 01:01.
        ArrayList<Entry> values = new ArrayList<>();
        if (minuteHeartRateDataList == null || minuteHeartRateDataList.size() == 0) {
            for (int i = 0; i < 24 * 60; i++) {
                values.add(new Entry(i, 0f));
            }
        } else {
            for (int i = 0; i < 24 * 60; i++) {
                values.add(new Entry(i, minuteHeartRateDataList.get(i)));
            }
        }
        return values;
    }

    //周详情
    private void initWeekRecycleView(Date date) {
        heartRateTotalTitleTextView.setText(getResources().getString(R.string.week_statistic));
        heartRateAverageTimesNameTextView.setText(getResources().getString(R.string.week_avg));
        // Unlike the day path, getWeekHeartRateData empties the list at once, so the old rows
        // disappear before the answer arrives.
        getWeekHeartRateData(date);
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_heart_rate, detailHeartRateDataList) {

            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if (deviceStepData.getAvgValue() == null) {
                    holder.setText(R.id.item_step_no_detail_textView, "0");
                } else {
                    holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getAvgValue());
                }

                // Rows are labelled with the day string the response gives for each entry.
                holder.setText(R.id.item_step_no_time_textView, deviceStepData.getDay());
                if (position == detailHeartRateDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    //获取周的心率数据
    private void getWeekHeartRateData(Date date) {
        // Clearing before the request means the list is already empty while the week loads.
        minuteHeartRateDataList.clear();
        detailHeartRateDataList.clear();

        // Same bounds as setWeekDate computed from the same date, so the request matches the
        // label.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(date);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(date);
        requests.clear();
        // Asks for daily heart_rate values from the first to the last day of that week.
        requests.add(dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()), "heart_rate", DateAndCalendarUtil.dayFormatNoChinese(weekStartDate), DateAndCalendarUtil.dayFormatNoChinese(weekEndDate))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle())).subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // A response with an error field shows a toast and empties the chart
                        // and statistics, as a failed request does.
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getApplicationContext(), "请求失败");
                            clearShownPeriod();
                        } else {
                            statisticBean = clingDayDataResponse.getStatistic();
                            // With a null group the chart and figures keep what they showed; only
                            // the lists, cleared before the request, are empty.
                            if (clingDayDataResponse.getGroup() != null) {
                                List<StepData> pastDataList = new ArrayList<>();
                                // Keeps rows up to the present. Rows without a start time are
                                // skipped, unparsable ones are logged and skipped, and the loop
                                // stops at the first row that starts after now, so the rows are
                                // taken to be in time order. Example: on a Wednesday, the Thursday
                                // row ends the loop, leaving Monday to Wednesday.
                                for (StepData stepData : clingDayDataResponse.getGroup()) {
                                    if (stepData.getStartTime() == null) continue;
                                    try {
                                        // This local date shadows the field date; only the row's
                                        // own start time is compared here.
                                        Date date = simpleDateFormat.parse(stepData.getStartTime());
                                        if (!date.after(new Date())) {
                                            pastDataList.add(stepData);
                                        } else {
                                            break;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailHeartRateDataList.addAll(pastDataList);

                                // Rows come in server order, then are reversed once if the box is
                                // checked, matching lastChecked.
                                if (heartRateSortCheckBox.isChecked()) {
                                    Collections.reverse(detailHeartRateDataList);
                                }

                                if (clingDayDataResponse.getStatistic() == null) {
                                    heartRateDetailMaxTimesTextView.setText("0次/分");
                                    heartRateDetailAverageTimesTextView.setText("0次/分");
                                    heartRateDetailMinTimesTextView.setText("0次/分");
                                } else {
                                    heartRateDetailMaxTimesTextView.setText(clingDayDataResponse.getStatistic().getMaxValue() + "次/分");
                                    heartRateDetailAverageTimesTextView.setText(clingDayDataResponse.getStatistic().getAvgValue() + "次/分");
                                    heartRateDetailMinTimesTextView.setText(clingDayDataResponse.getStatistic().getMinValue() + "次/分");
                                }
                                // No marker for the week chart.
                                mChart.setMarker(null);
                                // The chart is built from the whole group, future days included,
                                // while the list holds only past rows.
                                setData(setWeekYValues(clingDayDataResponse.getGroup()), false);
                                mChart.invalidate();
                                Matrix mMatrix = new Matrix();
                                // Scale 1 shows all day points unzoomed; refresh with this matrix
                                // also drops any zoom left from the day view.
                                mMatrix.postScale(1f, 1f);
                                mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                                mChart.animateY(800);
                                // weekDateList was just refilled by setWeekYValues while the
                                // setData argument was evaluated, so the formatter sees this
                                // week's labels.
                                xAxis.setValueFormatter(new HeartRateWeekDateFormatter(weekDateList));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        clearShownPeriod();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }

    //设置周天数据
    private List<Entry> setWeekYValues(List<StepData> dayStepDataList) {
        // One entry per group row at x = index and y = avgValue parsed as an integer, or 0 when
        // null; each row's day string goes into weekDateList at the same index. avgValue must
        // parse as an int. Example: avgValue "72" at row 2 gives point (2, 72). A null or empty
        // list yields seven zero points labelled "0" to "6".
        ArrayList<Entry> yVals1 = new ArrayList<>();
        weekDateList.clear();
        if (dayStepDataList == null || dayStepDataList.size() == 0) {
            for (int i = 0; i < 7; i++) {
                weekDateList.add(i + "");
                yVals1.add(new Entry(i, 0f));
            }
        } else {
            for (int i = 0; i < dayStepDataList.size(); i++) {
                weekDateList.add(dayStepDataList.get(i).getDay());
                Log.d("weekdate", dayStepDataList.get(i).getDay());
                if (dayStepDataList.get(i).getAvgValue() != null) {
                    yVals1.add(new Entry(i, Integer.parseInt(dayStepDataList.get(i).getAvgValue())));
                } else {
                    yVals1.add(new Entry(i, 0f));
                }
            }
        }
        return yVals1;
    }

    //月详情
    private void initMonthRecycleView(Date date) {
        heartRateTotalTitleTextView.setText(getResources().getString(R.string.month_statistic));
        heartRateAverageTimesNameTextView.setText(getResources().getString(R.string.month_avg));
        // Like the week path, the list is emptied as the request starts.
        getMonthHeartRateData(date);
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_heart_rate, detailHeartRateDataList) {

            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if (deviceStepData.getAvgValue() == null) {
                    holder.setText(R.id.item_step_no_detail_textView, "0");
                } else {
                    holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getAvgValue());
                }

                holder.setText(R.id.item_step_no_time_textView, deviceStepData.getDay());
                if (position == detailHeartRateDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    //获取月的心率数据
    private void getMonthHeartRateData(Date date) {
        minuteHeartRateDataList.clear();
        detailHeartRateDataList.clear();
        // Bounds of the calendar month that holds date; both are sent in dayFormatNoChinese form.
        Date firstDate = DateAndCalendarUtil.getFirstDayOfMonth(date);
        Date lastDate = DateAndCalendarUtil.getLastDayOfMonth(date);
        Log.d("firstDate", DateAndCalendarUtil.dayFormatNoChinese(firstDate));
        Log.d("lastDate", DateAndCalendarUtil.dayFormatNoChinese(lastDate));
        requests.clear();
        requests.add(dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()), "heart_rate", DateAndCalendarUtil.dayFormatNoChinese(firstDate), DateAndCalendarUtil.dayFormatNoChinese(lastDate))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle())).subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // A response with an error field is treated like a failed request.
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getApplicationContext(), "请求失败");
                            clearShownPeriod();
                        } else {
                            //设置监测详情
                            statisticBean = clingDayDataResponse.getStatistic();
                            if (clingDayDataResponse.getGroup() != null) {
                                List<StepData> pastDataList = new ArrayList<>();
                                // Same filter as the week path: skip rows with no start time, stop
                                // at the first future one.
                                for (StepData stepData : clingDayDataResponse.getGroup()) {
                                    if (stepData.getStartTime() == null) continue;
                                    try {
                                        Date date = simpleDateFormat.parse(stepData.getStartTime());
                                        if (!date.after(new Date())) {
                                            pastDataList.add(stepData);
                                        } else {
                                            break;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailHeartRateDataList.addAll(pastDataList);

                                if (heartRateSortCheckBox.isChecked()) {
                                    Collections.reverse(detailHeartRateDataList);
                                }

                                if (clingDayDataResponse.getStatistic() == null) {
                                    heartRateDetailMaxTimesTextView.setText("0次/分");
                                    heartRateDetailAverageTimesTextView.setText("0次/分");
                                    heartRateDetailMinTimesTextView.setText("0次/分");
                                } else {
                                    heartRateDetailMaxTimesTextView.setText(clingDayDataResponse.getStatistic().getMaxValue() + "次/分");
                                    heartRateDetailAverageTimesTextView.setText(clingDayDataResponse.getStatistic().getAvgValue() + "次/分");
                                    heartRateDetailMinTimesTextView.setText(clingDayDataResponse.getStatistic().getMinValue() + "次/分");
                                }
                                mChart.setMarker(null);
                                // The chart gets every group row, while the list keeps only past
                                // rows.
                                setData(setMonthYValues(clingDayDataResponse.getGroup()), false);
                                mChart.invalidate();
                                Matrix mMatrix = new Matrix();
                                // Scale 4 on x shows about a quarter of the points at once,
                                // roughly 7 or 8 of a 30-day month.
                                mMatrix.postScale(4f, 1f);
                                mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                                mChart.animateY(800);
                                xAxis.setValueFormatter(new HeartRateMonthFormatter());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        clearShownPeriod();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }

    //设置月天数据
    private List<Entry> setMonthYValues(List<StepData> dayStepDataList) {
        // Same mapping as setWeekYValues, filling monthDateList; a null or empty list yields
        // thirty zero points labelled "0" to "29".
        ArrayList<Entry> yVals1 = new ArrayList<>();
        monthDateList.clear();
        if (dayStepDataList == null || dayStepDataList.size() == 0) {
            for (int i = 0; i < 30; i++) {
                monthDateList.add(i + "");
                yVals1.add(new Entry(i, 0f));
            }
        } else {
            for (int i = 0; i < dayStepDataList.size(); i++) {
                monthDateList.add(dayStepDataList.get(i).getDay());
                Log.d("monthdate", dayStepDataList.get(i).getDay());
                if (dayStepDataList.get(i).getAvgValue() != null) {
                    yVals1.add(new Entry(i, Integer.parseInt(dayStepDataList.get(i).getAvgValue())));
                } else {
                    yVals1.add(new Entry(i, 0f));
                }
            }
        }
        return yVals1;
    }

    //初始化折线图
    private void initLineChart() {
        // Runs at start and on every tab change. It sets xAxis, which the response handlers later
        // use to swap formatters, so it must run before any response arrives.
        mChart.setNoDataText(getResources().getString(R.string.chart_no_data_hint));
        mChart.setNoDataTextColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        //设置x轴显示信息
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x steps, so a minute, day or row index is never
        // split.
        xAxis.setGranularity(1f);//最小坐标是1
        xAxis.setLabelCount(7);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(new HourValueFormatter());
        //设置y轴显示信息
        YAxis leftAxis = mChart.getAxisLeft();
        // Up to 8 y labels without forced even spacing; the axis is fixed from 0 to 200 beats per
        // minute by the minimum and maximum below.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);//Y轴坐标的字体颜色
        leftAxis.setAxisLineColor(Color.WHITE);//Y轴的直线颜色
        leftAxis.setGridColor(Color.WHITE);//图中横线的颜色
        leftAxis.setGranularity(1f);
        leftAxis.setAxisMaximum(200);
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);
        //图例
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.WHITE);//图例的字体颜色
    }

//values是新数据，isDay 表示是不是按天查询(按周月false,按天true)

    private void setData(List<Entry> values, boolean isDay) {
        // Once data exists, the first data set is reused and only its values and style change,
        // the fill included: the day line is filled, the week and month lines are not.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            // Only the first data set is ever used; its legend label stays the one given when it
            // was created.
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            if (isDay) {
                set1.setDrawCircles(false);//point点
                set1.disableDashedLine();//折线不为虚线
                set1.setDrawValues(false);//是否在点上显示数值
                set1.setDrawFilled(true);
                set1.setFillAlpha(65);
                set1.setFillColor(Color.WHITE);
            } else {
                set1.setDrawCircles(true);
                set1.setCircleColor(Color.WHITE);
                set1.enableDashedLine(10f, 5f, 0f);//虚线
                set1.setDrawValues(true);//是否在点上显示数值
                set1.setDrawFilled(false);
            }
            // Both notifications are needed: the LineData recomputes its min and max, and the
            // chart recomputes its axes and layout.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // Taken on the first call and after any mChart.clear; the set is labelled with the
            // per-minute unit.
            LineDataSet set1 = new LineDataSet(values, "单位: " + getResources().getString(R.string.times_per_minute));
            set1.setColors(new int[]{getResources().getColor(R.color.white)});
            set1.setValueTextColor(ColorTemplate.getHoloBlue());
            set1.setLineWidth(1.5f);
            if (isDay) {
                set1.setDrawCircles(false);
                set1.disableDashedLine();
                set1.setDrawValues(false);
                set1.setDrawFilled(true);
                set1.setFillAlpha(65);
                set1.setFillColor(Color.WHITE);
            } else {
                set1.setDrawCircles(true);
                set1.setCircleColor(Color.WHITE);
                set1.enableDashedLine(10f, 5f, 0f);
                set1.setDrawValues(true);
                set1.setDrawFilled(false);
            }
            // Circles, which only the week and month styles draw, are solid without a hole.
            set1.setDrawCircleHole(false);

            // Value text colour and size apply only where values are drawn, that is the week and
            // month charts.
            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // set data
            mChart.setData(data);
        }
    }
}
