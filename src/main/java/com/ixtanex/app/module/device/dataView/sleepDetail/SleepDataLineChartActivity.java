/*
 * Shows one user's sleep data for a day, a week or a month, chosen with the radio group. It
 * fetches the data from DataService through RxJava and draws it on the main thread. The day view
 * fills detailSleepDataList and four parallel lists that feed SpecialBarChart. The week and month
 * views fill detailSleepBarDataList and the MPAndroidChart BarChart. The fields date,
 * radioButtonTag, displayString and commonAdapter are shared by every path: the radio group, the
 * arrows and the date picker each move date, call the matching set*Date method to rebuild
 * displayString, then the matching init*RecycleView method to rebind the list and fire a request.
 * Each request first clears the requests container, so only the newest period's response reaches
 * the views.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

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
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HourUnitFormatter;
import com.ixtanex.app.util.MinuteToHourValueFormatter;
import com.ixtanex.app.util.SpecialBarChart;
import com.ixtanex.app.util.ToastUtil;
import com.ixtanex.app.util.WeekDateValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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
 * The annotation names the layout this activity shows.
 */
@InjectLayout(R.layout.activity_sleep_data_line_chart)
public class SleepDataLineChartActivity extends BaseActivity{


    private YAxis leftAxis;
    private XAxis xAxis;
    /**
     * Kept as a field so the week and month responses can replace the X-axis label formatter that
     * initBarChart installed.
     */
    private XAxis xBarAxis;


    //柱状图
    @BindView(R.id.sleep_data_barChart)
    BarChart mBarChart;
   //自定义柱状图
    @BindView(R.id.sleep_special_barChart)
    SpecialBarChart mSpecialChart;

    @BindView(R.id.sleep_data_lineChart_background_relativeLayout)
    RelativeLayout sleepDataLineChartBackgroundRelativeLayout;
    @BindView(R.id.sleep_data_line_chart_date_textview)
    TextView sleepDataLineChartDateTextview;
    @BindView(R.id.sleep_data_line_chart_date_right_relativelayout)
    RelativeLayout sleepDataLineChartDateRightRelativelayout;
    @BindView(R.id.sleep_data_line_chart_date_left_linearlayout)
    LinearLayout sleepDataLineChartDateLeftLinearlayout;

    //日
    @BindView(R.id.sleep_data_line_chart_day_radiobutton)
    RadioButton sleepDataLineChartDayRadiobutton;
    @BindView(R.id.sleep_data_line_chart_week_radiobutton)
    RadioButton sleepDataLineChartWeekRadiobutton;
    //月
    @BindView(R.id.sleep_data_line_chart_month_radiobutton)
    RadioButton sleepDataLineChartMonthRadiobutton;
    @BindView(R.id.sleep_data_line_chart_radiogroup)
    RadioGroup sleepDataLineChartRadiogroup;
    /**
     * Shared by the left arrow and the date picker; each of them calls setTime(date) or set(...)
     * before shifting, so leftover state from an earlier use does not leak in. The right arrow
     * builds fresh calendars instead.
     */
    private final Calendar ca = Calendar.getInstance();
    /**
     * Anchor date of the period on screen; in week and month mode it may be any day inside that
     * period, and each request derives its range from it.
     */
    private Date date;//当前显示日期
    /**
     * year, month and day hold the last values for the date picker; month is zero-based, as
     * Calendar.MONTH is.
     */
    private int year ;//年
    private int month ;//月
    private int day ;//日
    /**
     * Written both by setWeekDate for the label and by getWeekSleepData for the request range,
     * from the same date.
     */
    private Date weekStartDate;//周开始日期
    private Date weekEndDate;//周结束日期

    private UserInfo userInfo;

    //1 日，2 周，3 月
    private int radioButtonTag = 1;
    /**
     * Date label text; setDayDate, setWeekDate and setMonthDate write it, and every caller pushes
     * it to the date TextView afterwards.
     */
    private String displayString;
    private DataService dataService;
    /**
     * Replaced each time a mode is initialised. It is bound to detailSleepDataList in day mode and
     * to detailSleepBarDataList otherwise, so the sort toggle and the responses always notify
     * whichever adapter is current.
     */
    private CommonAdapter<StepData> commonAdapter;
    /**
     * Day segments, one StepData per stage interval. It is mutated in place because the adapter
     * holds this same list reference.
     */
    private List<StepData> detailSleepDataList = new ArrayList<>();
    private List<String> mTimeList = new ArrayList<>();//横坐标时间
    /**
     * Indices 1 to 3 line up with the heights given to awake, light and deep segments in listHigh.
     */
    protected String[] mArray = new String[]{ "","清醒","浅睡","深睡",""};
    /**
     * All four totals are seconds, as convert2Hour expects.
     */
    private int sleepTotal,dSleepTotal,sSleepTotal,awakeTotal;
    private String beginSleep,endSleep;
    /**
     * Per-day entries for the week or month list, limited to days whose start time is not after
     * the current moment.
     */
    private List<StepData> detailSleepBarDataList = new ArrayList<>();
    /**
     * X-axis labels, refilled by setWeekYValues and read by WeekDateValueFormatter; month mode
     * reuses the same list.
     */
    private List<String> weekDateList=new ArrayList<>();
    //定义一个点击事件
    private SleepDataLineChartClickListener mSleepDataLineChartClickListener;
    @BindView(R.id.sleep_start_time_textView)
    TextView sleepStartTimeTextView;
    @BindView(R.id.sleep_finish_time_textView)
    TextView sleepFinishTimeTextView;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)//title
    TextView commonTitleTextview;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.day_detail_linearLayout)
    LinearLayout dayDetailLinearLayout;
    @BindView(R.id.empty_data_view_relativeLayout)
    RelativeLayout emptyDataViewRelativeLayout;
    @BindView(R.id.sleep_data_total_title_textView)
    TextView sleepDataTotalTitleTextView;
    @BindView(R.id.sleep_data_average_textView)
    TextView sleepDataAverageTextView;
    @BindView(R.id.sleep_data_average_value_textView)
    TextView sleepDataAverageValueTextView;
    @BindView(R.id.sleep_sort_checkBox)
    CheckBox sleepSortCheckBox;
    /**
     * Remembers the last sort state so the list is reversed only on a real change, not on a
     * repeated callback with the same value.
     */
    private boolean lastChecked=false;
    @BindView(R.id.hear_rate_line_chart_recycleView)
    RecyclerView hearRateLineChartRecycleView;

    @BindView(R.id.sleep_day_special_barChart_linearLayout)
    LinearLayout sleepDaySpecialBarChartLinearLayout;
    @BindView(R.id.sleep_data_day_last_time_textView)
    TextView sleepDataDayLastTimeTextView;
    @BindView(R.id.sleep_data_day_during_time_textView)
    TextView sleepDataDayDuringTimeTextView;
    @BindView(R.id.sleep_data_deep_time_textView)
    TextView sleepDataDeepTimeTextView;
    @BindView(R.id.sleep_data_light_time_textView)
    TextView sleepDataLightTimeTextView;
    @BindView(R.id.sleep_data_wakeup_last_time_textView)
    TextView sleepDataWakeupLastTimeTextView;
    @BindView(R.id.sleep_data_wakeup_times_textView)
    TextView sleepDataWakeupTimesTextView;

    /**
     * Parses the per-day start times in the week and month callbacks; it is only touched inside
     * onNext, which runs on the main thread.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Local store of paired devices; initViews reads the id and name of the first stored entry,
     * and these stay null when the store is empty.
     */
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private String clingId;
    private String deviceName;
    private String deviceNo;
    @BindView(R.id.blank_sleep_data_imageView)
    ImageView blankSleepDataImageView;

    /**
     * Three colours added once in initSpecialBarChart and passed to SpecialBarChart.setData
     * together with the segment lists.
     */
    private List<Integer> paintColor=new ArrayList<>();
    /**
     * listHigh, listWidth, listDuration and listState are parallel: index i in each describes the
     * same sleep segment. The chart click callback looks up listDuration and listState by that
     * index, so the four lists must be cleared and appended together.
     */
    private List<Integer> listHigh=new ArrayList<>();
    private List<Integer> listWidth=new ArrayList<>();
    private List<String> listDuration=new ArrayList<>();
    private List<String> listState=new ArrayList<>();
    //当前显示时段的请求，新时段的请求先取消它，以免迟到的应答填入新时段
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(R.string.sleep_title);
        // Runs before any data has arrived, so the lists are empty and the blank image is shown in
        // place of the segment chart.
        initSpecialBarChart();
        dayDetailLinearLayout.setVisibility(View.GONE);
        emptyDataViewRelativeLayout.setVisibility(View.VISIBLE);
        // Must run before any week or month response, because those callbacks use xBarAxis, which
        // is set here.
        initBarChart();
        date = new Date();//系统当前时间
        ca.setTime(date);
        date=ca.getTime();
        // Fills displayString before the next line writes it into the date label.
        setDayDate(date);
        sleepDataLineChartDateTextview.setText(displayString);
        // The service must exist before initDayRecycleView below issues the first request.
        dataService= ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // The stored user's id is the key for every request this screen makes.
        userInfo=PersistenceManager.readObj(UserInfo.class);
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        if (mClingDeviceEntityBox.count() != 0) {
            clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
            deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
            deviceNo = clingId;
        }
        // Builds the day adapter and fires the first day request for today.
        initDayRecycleView(date);
        mSleepDataLineChartClickListener=new SleepDataLineChartClickListener();
        sleepDataLineChartDateTextview.setOnClickListener(mSleepDataLineChartClickListener);
        sleepDataLineChartDateLeftLinearlayout.setOnClickListener(mSleepDataLineChartClickListener);
        sleepDataLineChartDateRightRelativelayout.setOnClickListener(mSleepDataLineChartClickListener);
        //标题返回
        commonTitleBackLinearlayout.setOnClickListener(mSleepDataLineChartClickListener);
        // Each branch rebuilds the label, records the mode tag and rebinds the list, which also
        // starts that mode's request; the label is written once at the end for all three.
        sleepDataLineChartRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sleep_data_line_chart_day_radiobutton) {
                    setDayDate(date);
                    radioButtonTag = 1;
                    initDayRecycleView(date);
                } else if (checkedId == R.id.sleep_data_line_chart_week_radiobutton) {
                    setWeekDate(date);
                    radioButtonTag = 2;
                    initWeekRecycleView(date);

                } else if (checkedId == R.id.sleep_data_line_chart_month_radiobutton) {
                    setMonthDate(date);
                    radioButtonTag = 3;
                    initMonthRecycleView(date);
                }
                sleepDataLineChartDateTextview.setText(displayString);
            }
        });
        // Reverses, in place, the list that the current mode's adapter shows, so segments A, B, C
        // become C, B, A. New responses check isChecked and reverse again after filling, so the
        // chosen order survives navigation.
        sleepSortCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Guard against reversing twice when the state has not actually changed.
                if(isChecked!=lastChecked){
                    if(radioButtonTag==1){
                        Collections.reverse(detailSleepDataList);
                    }else {
                        Collections.reverse(detailSleepBarDataList);
                    }

                    lastChecked=isChecked;
                    commonAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    //柱形图属性初始化
    private void initSpecialBarChart() {
        // Each call appends three colours; this method is called once, from initViews, so the list
        // holds exactly three.
        paintColor.add(Color.rgb(242, 180, 47));//黄色
        paintColor.add(Color.rgb(58, 169, 214));//蓝色
        paintColor.add(Color.rgb(39, 32, 162));//深蓝

        // Same visibility switch that the day response applies once the segment lists are filled.
        if(listWidth.size()==0){
            sleepDaySpecialBarChartLinearLayout.setVisibility(View.GONE);
            blankSleepDataImageView.setVisibility(View.VISIBLE);
        }else {
            sleepDaySpecialBarChartLinearLayout.setVisibility(View.VISIBLE);
            blankSleepDataImageView.setVisibility(View.GONE);
            mSpecialChart.setData(listHigh,listWidth,paintColor);
        }
        // The click reports a segment index; the parallel lists are read at that index to show
        // that segment's time span and stage.
        mSpecialChart.setOnChartClickListener(new SpecialBarChart.OnChartClickListener(){
            @Override
            public void onClick(int num) {
                mSpecialChart.setText(listDuration.get(num),listState.get(num));
            }
        });
    }

    //日睡眠数据列表初始化
    private void initDayRecycleView(Date date) {
        // Day mode hides the average row and the bar chart, which only the week and month modes
        // use.
        sleepDataTotalTitleTextView.setText(getResources().getString(R.string.day_statistic));
        sleepDataAverageTextView.setVisibility(View.GONE);
        sleepDataAverageValueTextView.setVisibility(View.GONE);
        mBarChart.setVisibility(View.GONE);
        // Maps each segment's factorName to a stage label; any value other than the three known
        // stages shows the unknown label.
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_sleep_data, detailSleepDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if (TextUtils.equals(deviceStepData.getFactorName() ,"awake")) {
                    holder.setText(R.id.item_sleep_data_detail_textView,"清醒");
                }else if(TextUtils.equals(deviceStepData.getFactorName() ,"s_sleep")){
                    holder.setText(R.id.item_sleep_data_detail_textView,"浅睡眠");
                } else if(TextUtils.equals(deviceStepData.getFactorName() ,"d_sleep")){
                    holder.setText(R.id.item_sleep_data_detail_textView,"深睡眠");
                }else{
                    holder.setText(R.id.item_sleep_data_detail_textView,"未知");
                }
                // substring(10,16) on a "yyyy-MM-dd HH:mm:ss" string keeps the leading space and
                // the hour and minute, so " 23:15:00"-style times become " 23:15 ~ 23:40".
                holder.setText(R.id.item_sleep_data_textView,
                        deviceStepData.getStartTime().substring(10,16)+" ~ "+deviceStepData.getEndTime().substring(10,16));
                // The last row hides its divider line.
                if (position ==detailSleepDataList.size()-1) {
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        // A new layout manager and adapter are set on every call. Until the response arrives, the
        // list shows whatever detailSleepDataList still holds.
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        // The request runs last, so its callbacks notify the adapter created above.
        getDaySleepData(date);
    }
    //调用接口获取当天睡眠数据
    private void getDaySleepData(Date date){
        // clear() disposes any request still pending and keeps the container usable, so a late
        // answer for another period cannot fill this one.
        requests.clear();
        // The day is formatted with dayFormatNoChinese; the call runs on a new thread, and its
        // results are observed on the main thread, where the views are changed.
        requests.add(dataService.getClingSleepDataByHour(String.valueOf(userInfo.getUserId()), DateAndCalendarUtil.dayFormatNoChinese(date),
                "sleep","android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(this.<ClingDataHourResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDataHourResponse>() {
                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {
                        // All parallel lists and the day list are emptied together before
                        // refilling, so indices stay aligned with the new segments.
                        listHigh.clear();listState.clear();listWidth.clear();
                        listDuration.clear();
                        detailSleepDataList.clear();
                        //睡眠总时长
                        sleepTotal=clingDataHourResponse.getSleepTotal();
                        //深睡眠总时长
                        dSleepTotal=clingDataHourResponse.getdSleepTotal();
                        //浅睡眠总时长
                        sSleepTotal=clingDataHourResponse.getsSleepTotal();
                        //清醒总时长
                        awakeTotal=clingDataHourResponse.getAwakeTotal();
                        //最早睡眠时间
                        beginSleep=clingDataHourResponse.getBeginSleep();
                        //最晚睡眠时间
                        endSleep=clingDataHourResponse.getEndSleep();
                        // The totals are shown as hours and minutes through convert2Hour; for
                        // example, 27000 seconds gives 7 hours and 30 minutes.
                        sleepDataDayLastTimeTextView.setText(convert2Hour(sleepTotal));
                        // With no recorded start, the span shows the "none" label instead of
                        // "null-null".
                        if (beginSleep==null){
                            sleepDataDayDuringTimeTextView.setText("无");
                        }else {
                            sleepDataDayDuringTimeTextView.setText(beginSleep+"-"+endSleep);
                        }
                        sleepDataDeepTimeTextView.setText(convert2Hour(dSleepTotal));
                        sleepDataLightTimeTextView.setText(convert2Hour(sSleepTotal));
                        sleepDataWakeupLastTimeTextView.setText(convert2Hour(awakeTotal));
                        sleepDataWakeupTimesTextView.setText(clingDataHourResponse.getAwakeTimes()+"次");


                        // When the response has no details, the lists stay empty but the
                        // visibility of the detail views is left as it was; onComplete still
                        // refreshes the adapter.
                        if(clingDataHourResponse!=null&&clingDataHourResponse.getSleepDetails()!=null){

                                detailSleepDataList.addAll(clingDataHourResponse.getSleepDetails());
                                for (StepData stepData:clingDataHourResponse.getSleepDetails()){
                                    // Heights map awake to 1, light to 2 and deep to 3; an unknown
                                    // stage is drawn at the awake height with the awake label.
                                    if(TextUtils.equals(stepData.getFactorName(),"awake")){
                                        listHigh.add(1);
                                        listState.add("清醒");

                                    }else if(TextUtils.equals(stepData.getFactorName(),"s_sleep")){
                                        listHigh.add(2);
                                        listState.add("浅睡");

                                    }else if(TextUtils.equals(stepData.getFactorName(),"d_sleep")){
                                        listHigh.add(3);
                                        listState.add("深睡");
                                    }else{
                                        listHigh.add(1);
                                        listState.add("清醒");
                                    }
                                    // Segment width comes from factorValue parsed as an integer,
                                    // so "45" gives a width of 45.
                                    listWidth.add(Integer.parseInt(stepData.getFactorValue()));
                                    // Same substring(10,16) slicing as the list rows, which gives
                                    // the tooltip text " 23:15- 23:40".
                                    listDuration.add(stepData.getStartTime().substring(10,16)+"-"+stepData.getEndTime().substring(10,16));

                                }
                                sleepStartTimeTextView.setText(clingDataHourResponse.getBeginSleep());
                                sleepFinishTimeTextView.setText(clingDataHourResponse.getEndSleep());
                                // An empty detail list swaps the summary block for the empty-data
                                // view.
                                if (detailSleepDataList.size()==0){
                                    dayDetailLinearLayout.setVisibility(View.GONE);
                                    emptyDataViewRelativeLayout.setVisibility(View.VISIBLE);
                                }else {
                                    dayDetailLinearLayout.setVisibility(View.VISIBLE);
                                    emptyDataViewRelativeLayout.setVisibility(View.GONE);

                                }
                                // Only the list order is reversed here; the parallel chart lists
                                // keep response order, so the chart stays chronological while the
                                // list follows the sort toggle.
                                if(sleepSortCheckBox.isChecked()){
                                    Collections.reverse(detailSleepDataList);
                                }
                                // The segment chart is only given data when at least one segment
                                // exists; otherwise the blank image takes its place.
                                if(listWidth.size()==0){
                                    sleepDaySpecialBarChartLinearLayout.setVisibility(View.GONE);
                                    blankSleepDataImageView.setVisibility(View.VISIBLE);
                                }else {
                                    sleepDaySpecialBarChartLinearLayout.setVisibility(View.VISIBLE);
                                    blankSleepDataImageView.setVisibility(View.GONE);
                                    mSpecialChart.setData(listHigh,listWidth,paintColor);
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, shows a toast with the error, empties the list and switches
                        // every day view to its empty state.
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        detailSleepDataList.clear();
                        dayDetailLinearLayout.setVisibility(View.GONE);
                        emptyDataViewRelativeLayout.setVisibility(View.VISIBLE);
                        sleepDaySpecialBarChartLinearLayout.setVisibility(View.GONE);
                        blankSleepDataImageView.setVisibility(View.VISIBLE);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Refreshes the list once after onNext has filled and possibly reversed
                        // it.
                        commonAdapter.notifyDataSetChanged();
                    }
                }));

    }

    //调用接口获取当周睡眠数据
    private void getWeekSleepData(Date date){
        // The week range is recomputed from the anchor date, so any day inside the week yields the
        // same request.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(date);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(date);
        // Cancels any pending request for the previous period, as in the day request.
        requests.clear();
        // Asks for the per-day sleep totals from the first to the last day of the week.
        requests.add(dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()),
                "sleep", DateAndCalendarUtil.dayFormatNoChinese(weekStartDate),
                DateAndCalendarUtil.dayFormatNoChinese(weekEndDate))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // The list is emptied first; if the group is null it stays empty and the
                        // chart keeps its previous bars.
                        detailSleepBarDataList.clear();
                        // With no statistic block, the average shows zero minutes.
                        if(clingDayDataResponse.getStatistic()==null){
                            sleepDataAverageValueTextView.setText("0分");
                        }else {
                            // avgValue is treated as seconds and formatted with convert2Hour.
                            sleepDataAverageValueTextView.setText(convert2Hour(clingDayDataResponse.getStatistic().getAvgValue()));

                        }

                        if(clingDayDataResponse.getGroup()!=null){
                            // Keeps entries that start no later than now and stops at the first
                            // one that starts later, so the group is taken as being in date order.
                            // If today is Wednesday, Thursday to Sunday are left out of the list.
                            // Entries with a null start are skipped, and unparseable ones are
                            // logged and skipped.
                            List<StepData> pastDataList = new ArrayList<>();
                            for (StepData stepData : clingDayDataResponse.getGroup()) {
                                if(stepData.getStartTime() == null) {
                                    continue;
                                }
                                try {
                                    Date date = simpleDateFormat.parse(stepData.getStartTime());
                                    if(!date.after(new Date())) {
                                        pastDataList.add(stepData);
                                    } else {
                                        break;
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            detailSleepBarDataList.addAll(pastDataList);
                            if(sleepSortCheckBox.isChecked()){
                                Collections.reverse(detailSleepBarDataList);
                            }
                            // The chart is built from the full group, including days still ahead,
                            // so bar x positions 1 to n line up with weekDateList, which is filled
                            // in the same pass.
                            setBarData(setWeekYValues(clingDayDataResponse.getGroup(), weekDateList));

                            mBarChart.invalidate();

                            // A scale of 1 resets any earlier month zoom, so all seven bars fit
                            // the view; refresh is called with invalidate false because animateY
                            // redraws next.
                            Matrix mMatrix = new Matrix();
                            mMatrix.postScale(1f, 1f);
                            mBarChart.getViewPortHandler()
                                    .refresh(mMatrix, mBarChart, false);
                            mBarChart.animateY(800);
                            // The formatter is installed after setWeekYValues has refilled
                            // weekDateList, so bar x maps to that day's label.
                            xBarAxis.setValueFormatter(new WeekDateValueFormatter(weekDateList));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        detailSleepBarDataList.clear();
                        // On failure, the average and the chart are cleared; setBarData then
                        // rebuilds the data set on the next success, because getData() is null.
                        sleepDataAverageValueTextView.setText("");
                        mBarChart.clear();
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }
    //调用接口获取当月睡眠数据
    private void getMonthSleepData(Date date){
        // The month range runs from its first to its last day, so any day in the month gives the
        // same request.
        Date firstDate = DateAndCalendarUtil.getFirstDayOfMonth(date);
        Date lastDate = DateAndCalendarUtil.getLastDayOfMonth(date);
        // Cancels the previous period's pending request before the new one is added.
        requests.clear();
        requests.add(dataService.getClingDataByDay(String.valueOf(userInfo.getUserId()),
                "sleep", DateAndCalendarUtil.dayFormatNoChinese(firstDate),
                DateAndCalendarUtil.dayFormatNoChinese(lastDate))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        // Filling follows the week callback step for step: list, average,
                        // past-only filter and sort.
                        detailSleepBarDataList.clear();
                        if(clingDayDataResponse.getStatistic()==null){
                            sleepDataAverageValueTextView.setText("0分");
                        }else {
                            sleepDataAverageValueTextView.setText(convert2Hour(clingDayDataResponse.getStatistic().getAvgValue()));

                        }

                        if(clingDayDataResponse.getGroup()!=null){
                            List<StepData> pastDataList = new ArrayList<>();
                            for (StepData stepData : clingDayDataResponse.getGroup()) {
                                if(stepData.getStartTime() == null) {
                                    continue;
                                }
                                try {
                                    Date date = simpleDateFormat.parse(stepData.getStartTime());
                                    if(!date.after(new Date())) {
                                        pastDataList.add(stepData);
                                    } else {
                                        break;
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            detailSleepBarDataList.addAll(pastDataList);
                            if(sleepSortCheckBox.isChecked()){
                                Collections.reverse(detailSleepBarDataList);
                            }
                            // The month view reuses setWeekYValues and weekDateList, giving bars
                            // at x 1 to n for an n-day month.
                            setBarData(setWeekYValues(clingDayDataResponse.getGroup(), weekDateList));

                            mBarChart.invalidate();

                            Matrix mMatrix = new Matrix();
                            // A horizontal zoom of 3.5 leaves about 30 / 3.5 ≈ 8.6 bars of a
                            // 30-day month visible at once; the rest are reached by scrolling.
                            mMatrix.postScale(3.5f, 1f);
                            mBarChart.getViewPortHandler()
                                    .refresh(mMatrix, mBarChart, false);
                            mBarChart.animateY(800);
                            xBarAxis.setValueFormatter(new WeekDateValueFormatter(weekDateList));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling matches the week view.
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        detailSleepBarDataList.clear();
                        sleepDataAverageValueTextView.setText("");
                        mBarChart.clear();
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }
    //周睡眠数据列表初始化
    private void initWeekRecycleView(Date date) {
        // Week mode hides the day summary, the segment chart and the empty view, and shows the
        // average row and the bar chart.
        sleepDataTotalTitleTextView.setText(getResources().getString(R.string.week_statistic));
        dayDetailLinearLayout.setVisibility(View.GONE);
        sleepDataAverageTextView.setVisibility(View.VISIBLE);
        sleepDataAverageValueTextView.setVisibility(View.VISIBLE);
        sleepDataAverageTextView.setText(getResources().getString(R.string.week_sleep_avg));
        mBarChart.setVisibility(View.VISIBLE);
        sleepDaySpecialBarChartLinearLayout.setVisibility(View.GONE);
        blankSleepDataImageView.setVisibility(View.GONE);
        emptyDataViewRelativeLayout.setVisibility(View.GONE);
        // Rows show each day's total, treated as seconds, as hours and minutes, and show zero
        // minutes when factorValue is null.
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_sleep_data, detailSleepBarDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if(deviceStepData.getFactorValue()==null){
                    holder.setText(R.id.item_sleep_data_detail_textView,"0分");
                }else {
                    holder.setText(R.id.item_sleep_data_detail_textView,
                            convert2Hour(Integer.parseInt(deviceStepData.getFactorValue())));

                }
                holder.setText(R.id.item_sleep_data_textView, deviceStepData.getDay());
                if (position ==detailSleepBarDataList.size()-1) {
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        // The request is issued after the adapter swap, so its callbacks notify this adapter.
        getWeekSleepData(date);
    }
    //月睡眠数据列表初始化
    private void initMonthRecycleView(Date date) {
        sleepDataTotalTitleTextView.setText(getResources().getString(R.string.month_statistic));
        dayDetailLinearLayout.setVisibility(View.GONE);
        sleepDataAverageTextView.setVisibility(View.VISIBLE);
        sleepDataAverageValueTextView.setVisibility(View.VISIBLE);
        sleepDataAverageTextView.setText(getResources().getString(R.string.month_sleep_avg));
        mBarChart.setVisibility(View.VISIBLE);
        sleepDaySpecialBarChartLinearLayout.setVisibility(View.GONE);
        blankSleepDataImageView.setVisibility(View.GONE);
        emptyDataViewRelativeLayout.setVisibility(View.GONE);
        // The request starts before the adapter below is created. Its callbacks are delivered
        // through the main-thread scheduler after this method returns, so by then they see the new
        // adapter.
        getMonthSleepData(date);
        // Rows are built exactly as in week mode, from the same detailSleepBarDataList.
        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_sleep_data, detailSleepBarDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if(deviceStepData.getFactorValue()==null){
                    holder.setText(R.id.item_sleep_data_detail_textView,"0分");
                }else {
                    holder.setText(R.id.item_sleep_data_detail_textView,
                            convert2Hour(Integer.parseInt(deviceStepData.getFactorValue())));

                }
                holder.setText(R.id.item_sleep_data_textView, deviceStepData.getDay());
                if (position ==detailSleepBarDataList.size()-1) {
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.item_sleep_data_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        hearRateLineChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        hearRateLineChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initDatas() {

    }

    /**
     * Stores the formatted day in displayString, which callers then write into the date label.
     */
    private String setDayDate(Date displayDate) {
        displayString = DateAndCalendarUtil.dayFormat(displayDate);
        return displayString;
    }

    /**
     * Also records the week bounds, which weekFormatNew turns into the range label.
     */
    private String setWeekDate(Date displayDate) {
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(displayDate);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(displayDate);
        displayString = DateAndCalendarUtil.weekFormatNew(weekStartDate, weekEndDate);
        return displayString;
    }

    /**
     * Only the month label is built here; the month range itself is computed in getMonthSleepData.
     */
    private String setMonthDate(Date displayDate) {
        displayString = DateAndCalendarUtil.monthFormat(displayDate);
        return displayString;
    }

    //初始化柱状图
    private void initBarChart(){
        // The no-data hint is drawn in white, to match the white axes and bars.
        mBarChart.setNoDataText(getResources().getString(R.string.chart_no_data_hint));
        mBarChart.setNoDataTextColor(Color.WHITE);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        // 设置最大可见值数目
        mBarChart.setMaxVisibleValueCount(60);
        // 禁用触摸缩放
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);
        xBarAxis = mBarChart.getXAxis();
        xBarAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xBarAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, one per bar.
        xBarAxis.setGranularity(1f); // only intervals of 1 day
        // Seven labels match a week; in month mode the zoom limits how many bars share them.
        xBarAxis.setLabelCount(7);
        xBarAxis.setTextColor(Color.WHITE);
        xBarAxis.setAxisLineColor(Color.WHITE);
        // Initial formatter; each week or month response replaces it with WeekDateValueFormatter.
        xBarAxis.setValueFormatter(new HourUnitFormatter());

        // Both Y axes are disabled; each bar's value is printed above it instead, through
        // MinuteToHourValueFormatter.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setEnabled(false);

        YAxis rightAxis = mBarChart.getAxisRight();

        rightAxis.setEnabled(false);

        // The legend shows the single data set's label under the chart, at the left.
        Legend l = mBarChart.getLegend();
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
     * Builds one bar per day at x = i + 1 and refills weekDateList in the same order, so label
     * index i - 1 belongs to bar i. A null factorValue gives a zero-height bar.
     */
    static List<BarEntry> setWeekYValues(List<StepData> dayStepDataList, List<String> weekDateList) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Clearing first keeps labels from the previous period out of the new list.
        weekDateList.clear();
        for (int i = 0; i < dayStepDataList.size(); i++) {
            weekDateList.add(dayStepDataList.get(i).getDay());
            Log.d("weekdate",dayStepDataList.get(i).getDay());
            if (dayStepDataList.get(i).getFactorValue()!= null) {
                // Integer division by 60 before boxing, so "27000" gives 450 and "119" gives 1;
                // any remainder under 60 is dropped.
                yVals1.add(new BarEntry(i +1, Integer.parseInt(dayStepDataList.get(i).getFactorValue())/60));
            } else {
                yVals1.add(new BarEntry(i +1, 0f));

            }
        }
        return yVals1;
    }
    //设置柱状图数据
    private void setBarData(List<BarEntry> yVals1) {

        // When the chart already holds a data set, its entries are replaced and both the data and
        // the chart are notified, which keeps the styling set up below; otherwise the data set is
        // built once here.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // The legend label reads "minutes".
            set1 = new BarDataSet(yVals1, "分钟");
            set1.setDrawIcons(false);

            //柱子颜色
            int[] colors = new int[1];
            // A single colour, so every bar is white.
            colors[0] = getApplication().getResources().getColor(R.color.white);
            set1.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar is half an x unit wide, leaving gaps between days.
            data.setBarWidth(0.5f);
            data.setValueTextColor(getResources().getColor(R.color.white));
            data.setValueFormatter(new MinuteToHourValueFormatter());
            mBarChart.setData(data);

        }

    }

    //点击事件
    private class SleepDataLineChartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.common_title_back_linearlayout: //点击返回
                    SleepDataLineChartActivity.this.finish();
                    break;
                // Steps the anchor date back by one unit of the current mode, through the shared
                // calendar; there is no lower limit.
                case R.id.sleep_data_line_chart_date_left_linearlayout://前一天按钮点击
                    ca.setTime(date);
                    switch (radioButtonTag) {
                        case 1:
                            ca.add(Calendar.DATE, -1);//天数
                            date = ca.getTime();
                            setDayDate(date);
                            initDayRecycleView(date);
                            break;
                        case 2:
                            // Going back seven days lands in the previous week; setWeekDate then
                            // derives that week's bounds from it.
                            ca.add(Calendar.DATE, -7);//天数
                            date = ca.getTime();
                            setWeekDate(date);
                            initWeekRecycleView(date);
                            break;
                        case 3:
                            // Calendar.add clamps the day to the target month, so the 31st minus
                            // one month becomes that month's last day.
                            ca.add(Calendar.MONTH, -1);//月数
                            date = ca.getTime();
                            setMonthDate(date);
                            initMonthRecycleView(date);
                            break;
                        default:
                            ca.add(Calendar.DATE, -1);//天数
                            date = ca.getTime();
                            setDayDate(date);
                            initDayRecycleView(date);
                            break;
                    }
                    // The label is refreshed from displayString, which the chosen branch has just
                    // rebuilt.
                    sleepDataLineChartDateTextview.setText(displayString);

                    break;
                // The picker opens on the anchor date, split into year, zero-based month and day.
                case R.id.sleep_data_line_chart_date_textview://日期点击
                    ca.setTime(date);
                    year=ca.get(Calendar.YEAR);
                    month=ca.get(Calendar.MONTH);
                    day=ca.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog= new DatePickerDialog( SleepDataLineChartActivity.this,dateListener,year,month,day);
                    // Caps the picker at the current moment, so no future day can be chosen.
                    dialog.getDatePicker().setMaxDate(new Date().getTime());;
                    dialog.show();

                    break;

                // Steps forward by one unit of the current mode but refuses any step whose target
                // starts after now, showing the "not started" toast and leaving date unchanged.
                case R.id.sleep_data_line_chart_date_right_relativelayout://后一天按钮点击
                    switch (radioButtonTag) {
                        case 1:
                            Calendar cDay = new GregorianCalendar();
                            cDay.setTime(date);
                            cDay.add(Calendar.DATE, 1);// 今天+1天
                            if(cDay.getTime().after(new Date())){
                                ToastUtil.showShort(SleepDataLineChartActivity.this,"尚未开始");
                                cDay.add(Calendar.DATE, -1);// 退回1天
                                break;
                            }
                            date = cDay.getTime();
                            setDayDate(date);
                            initDayRecycleView(date);
                            break;
                        case 2:
                            Calendar c = new GregorianCalendar();
                            // Monday is set as the first day, the calendar jumps to the Monday of
                            // the displayed week, then seven days are added. Forward is therefore
                            // allowed only once next week's Monday has begun: while showing the
                            // current week, the next Monday is still ahead, so the step is
                            // refused.
                            c.setFirstDayOfWeek(Calendar.MONDAY);//一星期的第一天从哪天算起
                            c.setTime(date);
                            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                            c.add(Calendar.DAY_OF_MONTH, 7);
                            if(c.getTime().after(new Date())){
                                ToastUtil.showShort(SleepDataLineChartActivity.this,"尚未开始");
                                c.add(Calendar.DAY_OF_MONTH, -7);

                                break;
                            }
                            // The anchor becomes next week's Monday, from which setWeekDate takes
                            // its bounds.
                            date = c.getTime();
                            setWeekDate(date);
                            initWeekRecycleView(date);
                            break;
                        case 3:
                            Calendar cMonth = new GregorianCalendar();
                            cMonth.setTime(date);
                            cMonth.set(Calendar.DAY_OF_MONTH, 1);//防止由于当前日期day大于目标月份天数，跳到下下月
                            cMonth.add(Calendar.MONTH, 1);// 今天+1月
                            // The target is the first of the next month, so the step succeeds as
                            // soon as that month has started.
                            if(cMonth.getTime().after(new Date())){
                                ToastUtil.showShort(SleepDataLineChartActivity.this,"尚未开始");
                                cMonth.add(Calendar.MONTH, -1);// 退回1月

                                break;
                            }
                            // The anchor becomes the first of the new month.
                            date = cMonth.getTime();
                            setMonthDate(date);
                            initMonthRecycleView(date);
                            break;
                        default:
                            Calendar cDayDefault = new GregorianCalendar();
                            cDayDefault.setTime(date);
                            cDayDefault.add(Calendar.DATE, 1);// 今天+1天
                            if(cDayDefault.getTime().after(new Date())){
                                ToastUtil.showShort(SleepDataLineChartActivity.this,"尚未开始");
                                cDayDefault.add(Calendar.DATE, -1);// 退回1天
                                break;
                            }
                            date = cDayDefault.getTime();
                            setDayDate(date);
                           initDayRecycleView(date);
                           break;
                    }
                    // Runs even when the step was refused; displayString is then unchanged, so the
                    // label stays the same.
                    sleepDataLineChartDateTextview.setText(displayString);
                    break;

                default:
                    break;
            }
        }


        /**
         * Stores the picked values and routes by mode, exactly as the arrows do.
         */
        private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int y, int moy, int dom) {
                year=y;
                month=moy;
                day=dom;
                // set(year, month, day) leaves the time of day from the calendar's last setTime in
                // place; the picker's zero-based month matches Calendar's.
                ca.set(year,month,day);
                date=ca.getTime();

                // Rebuilds the label and reloads the data for the picked day's day, week or month,
                // according to the current tag.
                switch (radioButtonTag) {
                    case 1:

                        setDayDate(date);
                        initDayRecycleView(date);
                        break;
                    case 2:
                        setWeekDate(date);
                        initWeekRecycleView(date);
                        break;
                    case 3:
                        setMonthDate(date);
                        initMonthRecycleView(date);
                        break;
                    default:
                        setDayDate(date);
                        initDayRecycleView(date);
                        break;

                }
                sleepDataLineChartDateTextview.setText(displayString);
            }


        };
    }
    /**
     * Takes seconds and floors them to whole minutes. Under 60 minutes only minutes are shown, so
     * 59 seconds gives 0 minutes; otherwise hours and leftover minutes are shown, so 27000 seconds
     * gives 450 minutes, which is 7 hours and 30 minutes.
     */
    private String  convert2Hour(int seconds) {
        String hourTime;
        int minute=seconds/60;
        if (minute<60){
            hourTime=minute+"分";
        }else {
            hourTime=(minute / 60)+"时"+
                    minute%60+"分";
        }
        return hourTime;

    }




}
