/*
 * Shows the signed-in user's step counts for one day, week or month as a bar chart with a detail
 * list, loading them from the collection service with RxJava. The radio group picks the period
 * kind (radioButtonTag), while the arrows and date picker move the anchor date. Each change calls
 * a setXDate method for the header text and an initXRecycleView method, which rebuilds the list
 * adapter and starts the matching getXStepData fetch. Each fetch clears the shared lists and
 * pending requests, then on the main thread refills detailStepDataList, turns the response into
 * bar entries for setData, and sets the zoom and x-axis formatter for that period. All three
 * adapters are built over the same detailStepDataList, so the lists are refilled in place and
 * never replaced.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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
import com.ixtanex.app.module.device.po.StatisticBean;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HourUnitFormatter;
import com.ixtanex.app.util.StepNoAxisValueFormatter;
import com.ixtanex.app.util.ToastUtil;
import com.ixtanex.app.util.WeekDateValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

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
 * 健康-步数-柱状图页
 */
@InjectLayout(R.layout.activity_step_no_bar_chart)
public class StepNoBarChartActivity extends BaseActivity {
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;

    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.step_no_barChart)
    BarChart mChart;
    //柱状图时间日期前移后移
    @BindView(R.id.step_no_bar_chart_date_right_relativelayout)
    RelativeLayout stepNoBarChartDateRightRelativelayout;
    // 今日/本周/本月转换按钮
    @BindView(R.id.step_no_bar_chart_radiogroup)
    RadioGroup stepNoBarChartRadiogroup;
    @BindView(R.id.step_no_bar_chart_day_radiobutton)
    RadioButton stepNoBarChartDayRadiobutton;
    @BindView(R.id.step_no_bar_chart_week_radiobutton)
    RadioButton stepNoBarChartWeekRadiobutton;
    @BindView(R.id.step_no_bar_chart_month_radiobutton)
    RadioButton stepNoBarChartMonthRadiobutton;

    @BindView(R.id.step_no_total_title_textView)
    TextView stepNoTotalTitleTextView;
    //设备详细数据列表
    @BindView(R.id.step_no_bar_chart_recycleView)
    RecyclerView stepNoBarChartRecycleView;
    //步数按时间的排序
    @BindView(R.id.step_sort_checkBox)
    CheckBox stepSortCheckBox;

    //      柱状图左滑右滑
    private StepNoBarChartClickListener mStepNoBarChartClickListener;
    @BindView(R.id.step_no_bar_chart_date_left_linearlayout)
    LinearLayout stepNoBarChartDateLeftLinearlayout;
    @BindView(R.id.step_no_bar_chart_date_textview)
    TextView stepNoBarChartDateTextview;
    /**
     * Date fields used only to seed the DatePickerDialog and to receive its choice.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Shared calendar that the click listener and date picker reuse for backward moves and picked
     * dates. It is reset with setTime(date) before each use, so leftover state does not leak
     * between clicks.
     */
    private final Calendar ca = Calendar.getInstance();
    /**
     * Anchor date of the period on screen, which can be any instant inside the shown day, week or
     * month. It keeps the time of day it was built with, and the forward-arrow checks compare it
     * against the current time.
     */
    private Date date;
    private int radioButtonTag = 1;  //默认日；2，周；3，月
    /**
     * Header text last produced by setDayDate, setWeekDate or setMonthDate. The caller copies it
     * into the date text view afterwards.
     */
    private String displayString;
    /**
     * Per-hour values from the day fetch, turned into chart bars by setDayYValues. The week and
     * month fetches only clear it.
     */
    private List<StepData> hourStepDataList = new ArrayList<>();
    /**
     * Backing list shared by every adapter and reversed in place by the sort checkbox. Fetches
     * clear and refill this same instance, so the adapters see new rows without being rebuilt.
     */
    private List<StepData> detailStepDataList = new ArrayList<>();
    /**
     * Day labels filled by setWeekYValues. The week formatter is handed this same list, so
     * refilling it in place updates the x-axis labels.
     */
    private List<String> weekDateList = new ArrayList<>();

    private EmptyWrapper emptyWrapper;
    /**
     * Order currently applied to detailStepDataList. The sort listener reverses the list only when
     * the checkbox state differs from this value, so a repeated event with the same state does
     * nothing.
     */
    private boolean lastChecked = false;

    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Parses the startTime strings of week and month entries so they can be compared with the
     * current time.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //服务器请求参数
    private String clingId;
    private String deviceNo;
    private String deviceName;
    private Date weekStartDate;
    private Date weekEndDate;
    private DataService dataService;
    private UserInfo userInfo;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private StatisticBean statisticBean;
    /**
     * True when at least one hourly value in the latest day response is non-null and non-zero. It
     * decides whether the y axes scale automatically or stay fixed at 20.
     */
    private boolean notAllEmpty = false;
    //当前显示时段的请求，新时段的请求先取消它们，以免迟到的应答填入新时段
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Adapter for whichever mode is active. In day mode it sits inside emptyWrapper, and in week
     * and month mode it is set on the RecyclerView directly.
     */
    private CommonAdapter<StepData> commonAdapter;
    @BindView(R.id.step_no_total_textView)
    TextView stepNoTotalTextView;

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(R.string.step_no_statistic);

        // Builds the data service against a fixed collection host. Every request below goes
        // through it and passes the user id from userInfo.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        userInfo = PersistenceManager.readObj(UserInfo.class);
        // Reads the locally stored device entities and takes clingId and deviceName from the first
        // one. When the box is empty, both stay null.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        if (mClingDeviceEntityBox.count() != 0) {
            clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
            deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
            deviceNo = clingId;
        }

        initBarChart();

        // Starts on the current instant, so the first view is today in day mode, matching the
        // default radioButtonTag of 1.
        date = new Date();
        ca.setTime(date);
        date = ca.getTime();
        setDayDate(date);
        stepNoBarChartDateTextview.setText(displayString);

        // Builds the day list and immediately starts the day requests.
        initDayRecycleView(date);


        //点击事件
        mStepNoBarChartClickListener = new StepNoBarChartClickListener();
        // One shared listener handles the back button, the date text and both arrows by switching
        // on the view id.
        stepNoBarChartDateTextview.setOnClickListener(mStepNoBarChartClickListener);
        stepNoBarChartDateLeftLinearlayout.setOnClickListener(mStepNoBarChartClickListener);
        stepNoBarChartDateRightRelativelayout.setOnClickListener(mStepNoBarChartClickListener);
        commonTitleBackLinearlayout.setOnClickListener(mStepNoBarChartClickListener);

        // Switching the period keeps the same anchor date: day shows that day, week the week
        // containing it, and month its month. initBarChart runs after the fetch has started.
        // Responses arrive later on the main thread, so they still set their own formatter and
        // data over this reset.
        stepNoBarChartRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.step_no_bar_chart_day_radiobutton) {
                    setDayDate(date);
                    radioButtonTag = 1;
                    initDayRecycleView(date);

                } else if (checkedId == R.id.step_no_bar_chart_week_radiobutton) {
                    setWeekDate(date);
                    radioButtonTag = 2;
                    initWeekRecycleView(date);

                } else if (checkedId == R.id.step_no_bar_chart_month_radiobutton) {
                    setMonthDate(date);
                    radioButtonTag = 3;
                    initMonthRecycleView(date);
                }
                // Re-applies the chart styling and puts the x-axis formatter back to hourly. The
                // per-period formatter is set again once data arrives.
                initBarChart();
                stepNoBarChartDateTextview.setText(displayString);
            }
        });
        stepSortCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverses the shown rows in place instead of re-sorting. Fetches put rows in
                // server order and reverse them when the box is checked, so list order keeps
                // matching the checkbox.
                if (isChecked != lastChecked) {
                    Collections.reverse(detailStepDataList);
                    lastChecked = isChecked;
                    // Day mode must notify emptyWrapper because that is the adapter on the
                    // RecyclerView. The other modes notify commonAdapter directly.
                    if (radioButtonTag == 1) {
                        emptyWrapper.notifyDataSetChanged();
                    } else {
                        commonAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 初始化日计算RecyclerView
     *
     * @param date
     */
    private void initDayRecycleView(Date date) {
        // Replaces the list adapter for day mode, wraps it so an empty list shows the empty-data
        // layout, and then starts the two day requests. The adapter is bound to
        // detailStepDataList, which getDayStepData clears and refills.
        stepNoTotalTitleTextView.setText(getResources().getString(R.string.day_statistic));

        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_step_no, detailStepDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getFactorValue());
                // Shows only the clock part of each range. For a timestamp shaped like yyyy-MM-dd
                // HH:mm:ss, characters 10 to 15 are the space plus HH:mm, so a row reads like "
                // 08:00 ~  09:00".
                String time = deviceStepData.getStartTime().substring(10, 16)+" ~ "+deviceStepData.getEndTime().substring(10,16);
                holder.setText(R.id.item_step_no_time_textView,time);
                //判断是否是最后一个item，如果是，去掉底部的横线
                if (position == detailStepDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };

        stepNoBarChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        emptyWrapper = new EmptyWrapper<StepData>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.step_no_empty_data_view);
        stepNoBarChartRecycleView.setAdapter(emptyWrapper);
        emptyWrapper.notifyDataSetChanged();

        getDayStepData(date);
    }

    /**
     * 获取一天的步数
     *
     * @param date
     */
    private void getDayStepData(Date date) {

        // Lists are emptied before the new requests start. Until the responses arrive, the list
        // shows as empty and stale rows cannot mix with the new day.
        hourStepDataList.clear();
        detailStepDataList.clear();
        // Disposes any pending requests for the previous period before adding the two new ones,
        // the hourly breakdown and the day total.
        requests.clear();

        //请求当天的总步数，按小时
        requests.add(dataService.getClingDataByHour(
                String.valueOf(userInfo.getUserId()),
                DateAndCalendarUtil.dayFormatNoChinese(date)
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDataHourResponse>compose(this.<ClingDataHourResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDataHourResponse>() {
                    // Runs on the main thread. It fills the hourly chart data and the detail rows,
                    // then redraws the chart from scratch with the day's zoom and hourly labels.
                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {
                        //重新加载数据
                        hourStepDataList.addAll(clingDataHourResponse.getGroup());

                        // Detail rows come in server order and are reversed below when descending
                        // order is checked, matching what the checkbox listener assumes.
                        detailStepDataList.addAll(clingDataHourResponse.getDetail());
                        //时间排序
                        if (stepSortCheckBox.isChecked()) {
                            Collections.reverse(detailStepDataList);
                        }

                        // Scans the hours for the first non-zero value. A null value is skipped,
                        // and a non-numeric string would make parseInt throw.
                        notAllEmpty = false;
                        if (hourStepDataList.size() > 0) {
                            for (StepData stepData : hourStepDataList) {
                                if (stepData.getFactorValue() != null && Integer.parseInt(stepData.getFactorValue()) != 0) {
                                    notAllEmpty = true;
                                    break;
                                }
                            }
                        }

                        // Clearing the chart drops its data, so setData below always takes the
                        // branch that builds a new data set for the day view.
                        mChart.clear();
                        if (notAllEmpty) {
                            initBarChart();
                            leftAxis.resetAxisMaximum();
                            rightAxis.resetAxisMaximum();
                        } else {
                            initBarChart();
                            // When every hour is zero or null, both y axes are pinned to a maximum
                            // of 20 so the empty day still shows a visible scale. Otherwise the
                            // maximum goes back to automatic.
                            leftAxis.setAxisMaximum(20f);
                            rightAxis.setAxisMaximum(20f);
                        }

                        // Each hourly value becomes a bar at x = hour + 1. For example, hour 0 is
                        // drawn at x = 1.
                        setData(setDayYValues(hourStepDataList));
                        mChart.invalidate();
                        Matrix mMatrix = new Matrix();
                        // Zooms the x axis 2.5 times, pivoting at x = 300 px, with no vertical
                        // zoom. A 24-bar day would show about ten bars at once, and the user
                        // scrolls for the rest.
                        mMatrix.postScale(2.5f, 1.0f, 300f, 0f);
                        // refresh replaces the viewport matrix instead of multiplying it, so
                        // repeated loads do not pile up zoom.
                        mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                        mChart.animateY(800);

                        // Set after setData, so the hourly labels are in place for the redraw that
                        // the animation triggers.
                        xAxis.setValueFormatter(new HourUnitFormatter());
                    }

                    // On failure the chart is cleared and the list is notified. The lists were
                    // already emptied, so the wrapper shows its empty view.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        mChart.clear();
                        emptyWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        emptyWrapper.notifyDataSetChanged();
                    }
                }));


        //请求每日步数总和
        requests.add(dataService.getClingDataByDay(
                String.valueOf(userInfo.getUserId()),
                "step",
                DateAndCalendarUtil.dayFormatNoChinese(date),
                DateAndCalendarUtil.dayFormatNoChinese(date)
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    // Second day request: the daily total for a range that starts and ends on the
                    // same day. A response carrying an error blanks the total. A response with no
                    // statistic shows "0", and otherwise the total value is shown.
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        //重新加载数据
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getApplicationContext(), "请求失败");
                            stepNoTotalTextView.setText("");
                        } else {
                            statisticBean = clingDayDataResponse.getStatistic();

                            if (statisticBean == null) {
                                stepNoTotalTextView.setText("0");
                            } else {
                                stepNoTotalTextView.setText(statisticBean.getTotalValue() + "");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        stepNoTotalTextView.setText("");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 初始化周RecyclerView
     *
     * @param date
     */
    private void initWeekRecycleView(Date date) {
        // Week mode uses a plain adapter with no empty wrapper, so an empty week shows an empty
        // list rather than the empty-data layout.
        stepNoTotalTitleTextView.setText(getResources().getString(R.string.week_statistic));

        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_step_no, detailStepDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                // A null step value is shown as "0" so the row is not left blank. Each row is
                // labelled with its day string.
                if (deviceStepData.getFactorValue() == null) {
                    holder.setText(R.id.item_step_no_detail_textView, "0");
                } else {
                    holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getFactorValue());
                }
                holder.setText(R.id.item_step_no_time_textView, detailStepDataList.get(position).getDay());

                //判断是否是最后一个item，如果是，去掉底部的横线
                if (position == detailStepDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        stepNoBarChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        stepNoBarChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();

        // Starts the week fetch after the adapter is installed, so the observer's
        // notifyDataSetChanged reaches the adapter on screen.
        getWeekStepData(date);
    }

    /**
     * 获取一周的步数信息
     *
     * @param date
     */
    private void getWeekStepData(Date date) {

        // Same reset as the day fetch: empty the shared lists and dispose older requests so a late
        // response cannot fill the new week.
        hourStepDataList.clear();
        detailStepDataList.clear();
        requests.clear();

        //获取一周的date值
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(date);
        // The week range comes from the utility methods and is sent as start and end day strings.
        // A single request returns both the per-day group and the week total.
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(date);
        requests.add(dataService.getClingDataByDay(
                String.valueOf(userInfo.getUserId()),
                "step",
                DateAndCalendarUtil.dayFormatNoChinese(weekStartDate),
                DateAndCalendarUtil.dayFormatNoChinese(weekEndDate)
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    // An error response blanks the total and clears the chart. A null group leaves
                    // the list and chart untouched.
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        //重新加载数据
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getApplicationContext(), "请求失败");
                            stepNoTotalTextView.setText("");
                            mChart.clear();
                        } else {
                            statisticBean = clingDayDataResponse.getStatistic();

                            // The entries are walked in response order, and only those whose start
                            // is not after now go into the detail list. For a week whose first
                            // three days have passed, the list shows three rows while the chart
                            // still gets every entry of the group.
                            if (clingDayDataResponse.getGroup() == null) {

                            } else {
                                //时间比较
                                List<StepData> pastDataList = new ArrayList<>();
                                for (StepData stepData : clingDayDataResponse.getGroup()) {
                                    // Entries with no start time are skipped, and entries whose
                                    // start time cannot be parsed are logged and skipped.
                                    if (stepData.getStartTime() == null) {

                                    } else {
                                        try {
                                            Date startDate = simpleDateFormat.parse(stepData.getStartTime());
                                            if (!startDate.after(new Date())) {
                                                pastDataList.add(stepData);
                                            } else {
                                                // Stops at the first future entry, so everything
                                                // after it is left out of the list. This relies on
                                                // the group being ordered by time.
                                                break;
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                detailStepDataList.addAll(pastDataList);
                                //时间排序
                                if (stepSortCheckBox.isChecked()) {
                                    Collections.reverse(detailStepDataList);
                                }

                                // The total comes from the statistic block, with "0" shown when it
                                // is absent. It is only updated when a group is present.
                                if (statisticBean == null) {
                                    stepNoTotalTextView.setText("0");
                                } else {
                                    stepNoTotalTextView.setText(String.valueOf(statisticBean.getTotalValue()));
                                }

                                // Bars sit at positions 1..n in response order, and weekDateList
                                // is refilled with the matching day strings for the label
                                // formatter.
                                setData(setWeekYValues(clingDayDataResponse.getGroup(), weekDateList));
                                mChart.invalidate();
                                Matrix mMatrix = new Matrix();
                                // An identity scale resets any zoom left from day or month mode,
                                // so the whole week fits on screen.
                                mMatrix.postScale(1.0f, 1.0f);
                                mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                                mChart.animateY(800);

                                // The formatter gets weekDateList itself, which setWeekYValues
                                // refilled just before.
                                xAxis.setValueFormatter(new WeekDateValueFormatter(weekDateList));
                            }
                        }
                    }

                    // On failure the total and the chart are cleared, and the already emptied list
                    // is redrawn.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        stepNoTotalTextView.setText("");
                        mChart.clear();
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 初始化月recycleView
     *
     * @param date
     */
    private void initMonthRecycleView(Date date) {
        // The month fetch starts before the adapter is replaced. The response is delivered on the
        // main thread only after this method returns, so its notify calls reach the new adapter
        // built below.
        getMonthStepData(date);

        // Month mode uses the same row binding as week mode, with a null step value shown as "0"
        // and the day string as the label.
        stepNoTotalTitleTextView.setText(getResources().getString(R.string.month_statistic));

        commonAdapter = new CommonAdapter<StepData>(this, R.layout.item_step_no, detailStepDataList) {
            @Override
            protected void convert(ViewHolder holder, StepData deviceStepData, int position) {
                if (deviceStepData.getFactorValue() == null) {
                    holder.setText(R.id.item_step_no_detail_textView, "0");
                } else {
                    holder.setText(R.id.item_step_no_detail_textView, deviceStepData.getFactorValue());
                }
                holder.setText(R.id.item_step_no_time_textView, detailStepDataList.get(position).getDay());

                //判断是否是最后一个item，如果是，去掉底部的横线
                if (position == detailStepDataList.size() - 1) {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_step_no_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        };
        stepNoBarChartRecycleView.setLayoutManager(new LinearLayoutManager(this));
        stepNoBarChartRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 获取一个月的步数信息
     *
     * @param date
     */
    private void getMonthStepData(Date date) {

        // Same reset as the other fetches: empty the shared lists and dispose older requests
        // before querying the new month.
        hourStepDataList.clear();
        detailStepDataList.clear();
        requests.clear();

        //获取一个月的date值
        Date firstDate = DateAndCalendarUtil.getFirstDayOfMonth(date);
        Date lastDate = DateAndCalendarUtil.getLastDayOfMonth(date);
        // Logs the first and last day of the requested month range.
        Log.d("firstDate", DateAndCalendarUtil.dayFormatNoChinese(firstDate));
        Log.d("lastDate", DateAndCalendarUtil.dayFormatNoChinese(lastDate));
        // Requests per-day values and the total from the first to the last day of the month. The
        // response is handled the same way as in the week fetch.
        requests.add(dataService.getClingDataByDay(
                String.valueOf(userInfo.getUserId()),
                "step",
                DateAndCalendarUtil.dayFormatNoChinese(firstDate),
                DateAndCalendarUtil.dayFormatNoChinese(lastDate)
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClingDayDataResponse>compose(this.<ClingDayDataResponse>bindToLifecycle()))
                .subscribeWith(new DisposableObserver<ClingDayDataResponse>() {
                    @Override
                    public void onNext(ClingDayDataResponse clingDayDataResponse) {
                        //重新加载数据
                        if (clingDayDataResponse.getError() != null) {
                            ToastUtil.showShort(getApplicationContext(), "请求失败");
                            stepNoTotalTextView.setText("");
                            mChart.clear();
                        } else {
                            statisticBean = clingDayDataResponse.getStatistic();

                            if (clingDayDataResponse.getGroup() == null) {

                            } else {
                                //时间比较
                                List<StepData> pastDataList = new ArrayList<>();
                                // Same past-only filter as the week: entries with no or
                                // unparseable start time are skipped, and the walk stops at the
                                // first entry that starts after now.
                                for (StepData stepData : clingDayDataResponse.getGroup()) {
                                    if (stepData.getStartTime() == null) {

                                    } else {
                                        try {
                                            Date startDate = simpleDateFormat.parse(stepData.getStartTime());
                                            if (!startDate.after(new Date())) {
                                                pastDataList.add(stepData);
                                            } else {
                                                break;
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                detailStepDataList.addAll(pastDataList);
                                //时间排序
                                if (stepSortCheckBox.isChecked()) {
                                    Collections.reverse(detailStepDataList);
                                }

                                if (statisticBean == null) {
                                    stepNoTotalTextView.setText("0");
                                } else {
                                    stepNoTotalTextView.setText(String.valueOf(statisticBean.getTotalValue()));
                                }

                                // Month bars reuse the week conversion, which also refills
                                // weekDateList. The labels here, however, come from the plain
                                // numeric formatter set below.
                                setData(setWeekYValues(clingDayDataResponse.getGroup(), weekDateList));
                                mChart.invalidate();
                                Matrix mMatrix = new Matrix();
                                // Zooms the x axis 3 times with no pivot. A 30-day month shows
                                // about ten bars at once.
                                mMatrix.postScale(3.0f, 1.0f);
                                mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
                                mChart.animateY(800);

                                // Labels the bars with their x position and no decimals, so the
                                // first day of the month reads 1.
                                xAxis.setValueFormatter(new DefaultAxisValueFormatter(0));
                            }
                        }
                    }

                    // On failure the total and the chart are cleared, and the already emptied list
                    // is redrawn.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getApplicationContext(), "请求失败" + e);
                        stepNoTotalTextView.setText("");
                        mChart.clear();
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        commonAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 设置日时间栏
     *
     * @param displayDate
     */
    private String setDayDate(Date displayDate) {
        // Stores and returns the header text for the single day. The caller writes displayString
        // into the date text view.
        displayString = DateAndCalendarUtil.dayFormat(displayDate);
        return displayString;
    }

    /**
     * 设置周的时间栏
     *
     * @param displayDate
     */
    private String setWeekDate(Date displayDate) {
        // Also records the week bounds in weekStartDate and weekEndDate. The header shows the
        // range from the first to the last day of that week.
        weekStartDate = DateAndCalendarUtil.getFirstDayOfWeek(displayDate);
        weekEndDate = DateAndCalendarUtil.getLastDayOfWeek(displayDate);
        displayString = DateAndCalendarUtil.weekFormatNew(weekStartDate, weekEndDate);
        return displayString;
    }

    /**
     * 设置月的时间栏
     *
     * @param displayDate
     */
    private String setMonthDate(Date displayDate) {
        // Stores and returns the header text for the month containing the given date.
        this.displayString = DateAndCalendarUtil.monthFormat(displayDate);
        return displayString;
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 设置柱状图
     */
    private void initBarChart() {

        // Styles the chart and keeps references to its axes in xAxis, leftAxis and rightAxis,
        // which the fetch handlers later adjust. It runs at start-up, on every period switch and
        // before each day redraw, and each run restores the hourly x formatter.
        mChart.setNoDataText(getResources().getString(R.string.chart_no_data_hint));
        mChart.setNoDataTextColor(Color.WHITE);
        //设置无阴影
        mChart.setDrawBarShadow(false);
        //设置在柱子上面显示值
        mChart.setDrawValueAboveBar(true);
        //不显示描述
        mChart.getDescription().setEnabled(false);
        //if more than 60 entries are displayed in the chart, no values will be drawn
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        // Bottom x axis with no grid and one-unit granularity, so the whole-number bar positions
        // never get fractional labels.
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        //设置显示的label的个数
        xAxis.setLabelCount(7);
        //设置字体颜色
        xAxis.setTextColor(Color.WHITE);
        // Hourly labels are the default, and week and month responses swap in their own formatter
        // after loading.
        xAxis.setValueFormatter(new HourUnitFormatter());

        IAxisValueFormatter custom = new StepNoAxisValueFormatter();

       // Left axis starts at 0 with whole-step granularity and 15% headroom above the tallest bar,
       // so value labels drawn above bars stay inside the chart.
       leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setGranularity(1f);
        // Fixing the minimum at 0 keeps bars anchored to zero even when every value is large.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        //设置水平方向网格线
        leftAxis.setGridColor(Color.WHITE);

       // The right axis mirrors the left axis's scale and labels, but draws no grid lines.
       rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setGranularity(1f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setGridColor(Color.WHITE);

        // Legend at the bottom left, showing the single data set's label and square colour swatch.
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
     * 设置Y轴的值
     *
     * @param hourStepDataList
     */
    static List<BarEntry> setDayYValues(List<StepData> hourStepDataList) {

        //yVals用来表示封装每个柱状图的所有数据
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // One bar per hourly entry, placed at hour + 1. A null value becomes a zero-height bar.
        // For example, hour 13 with value "420" gives BarEntry(14, 420).
        for (StepData stepData : hourStepDataList) {
            if (stepData.getFactorValue()!=null)
                //与坐标相关
                yVals1.add(new BarEntry(stepData.getHour() + 1, Integer.parseInt(stepData.getFactorValue())));
            else
                yVals1.add(new BarEntry(stepData.getHour() + 1, 0));
        }

        // Empty input gives an empty list, which setData still installs as an empty data set.
        return yVals1;
    }

    /**
     * 设置Y轴的值
     *
     * @param dayStepDataList
     */
    static List<BarEntry> setWeekYValues(List<StepData> dayStepDataList, List<String> weekDateList) {

        //yVals用来表示封装每个柱状图的所有数据
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Clears the caller's label list first, so label i - 1 always matches the bar at x = i
        // even when the new range has fewer days.
        weekDateList.clear();
        // Bars are numbered 1..n by position in the response, not by calendar date. A list of
        // seven entries gives bars at x = 1..7.
        for (int i = 0; i < dayStepDataList.size(); i++) {
            weekDateList.add(dayStepDataList.get(i).getDay());
            Log.d("weekdate", dayStepDataList.get(i).getDay());
            // A null value gives a zero bar. Any other value must parse as an integer.
            if (dayStepDataList.get(i).getFactorValue() != null)
                //与坐标相关
                yVals1.add(new BarEntry(i + 1, Integer.parseInt(dayStepDataList.get(i).getFactorValue())));
            else
                yVals1.add(new BarEntry(i + 1, 0));
        }

        return yVals1;
    }

    /**
     * Installs bar entries on the chart. It reuses the first existing data set when there is one,
     * and otherwise builds a styled data set.
     */
    private void setData(List<BarEntry> yVals1) {

        BarData data;

        // Reuse path: only the entries change, so the colour, bar width and value formatter from
        // the first build stay in force. Both notify calls are needed so the data and the chart
        // recompute their bounds.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // New data set labelled "步数", which is the text shown in the legend.
            BarDataSet set1 = new BarDataSet(yVals1, "步数");

            set1.setDrawIcons(false);

            // Every bar is drawn in the app's white colour.
            set1.setColors(new int[]{getApplication().getResources().getColor(R.color.white)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars take half of each one-unit x slot, leaving a gap between neighbours.
            data.setBarWidth(0.5f);
            data.setValueTextColor(getResources().getColor(R.color.white));
            // Hides the label on zero bars and drops decimals on the rest. For example, 0 shows
            // nothing and 1234.0 shows "1234".
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    return v == 0 ? "" : (int) v + "";
                }
            });

            // Handing new data to the chart does not redraw it by itself; the callers invalidate
            // and animate afterwards.
            mChart.setData(data);
        }
    }

    /**
     * Handles the title and date-bar clicks. Each move updates date, rebuilds the header through
     * the matching setXDate call, and restarts the fetch through the matching initXRecycleView
     * call.
     */
    private class StepNoBarChartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_title_back_linearlayout:
                    finish();
                    break;

                case R.id.step_no_bar_chart_date_left_linearlayout:
                    // The back arrow has no lower limit. It moves date by one day, seven days or
                    // one month, depending on the mode.
                    ca.setTime(date);
                    switch (radioButtonTag) {
                        case 1:
                            ca.add(Calendar.DATE, -1);
                            date = ca.getTime();
                            setDayDate(date);
                            initDayRecycleView(date);
                            break;
                        case 2:
                            // Going back seven days lands on the same weekday of the previous
                            // week, which lies in the previous week's range.
                            ca.add(Calendar.DATE, -7);
                            date = ca.getTime();
                            setWeekDate(date);
                            initWeekRecycleView(date);
                            break;
                        case 3:
                            // Calendar clamps the day when the previous month is shorter, so the
                            // 31st moves to that month's last day.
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
                    // The header is updated after the switch because each branch only sets
                    // displayString.
                    stepNoBarChartDateTextview.setText(displayString);
                    break;
                case R.id.step_no_bar_chart_date_textview:
                    //时间选择器
                    ca.setTime(date);
                    // Seeds the picker with the current anchor date.
                    year = ca.get(Calendar.YEAR);
                    month = ca.get(Calendar.MONTH);
                    day = ca.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(StepNoBarChartActivity.this, dateListener, year, month, day);
                    // Days after today cannot be picked.
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    dialog.show();
                    break;
                case R.id.step_no_bar_chart_date_right_relativelayout:
                    switch (radioButtonTag) {
                        case 1:
                            // Moves forward one day only when the result is not in the future. For
                            // example, starting from today at its original time, tomorrow at that
                            // time is after now, so the toast shows and date is unchanged.
                            Calendar cDay = new GregorianCalendar();
                            cDay.setTime(date);
                            cDay.add(Calendar.DATE, 1);
                            if (cDay.getTime().after(new Date())) {
                                ToastUtil.showShort(StepNoBarChartActivity.this, "尚未开始");
                                cDay.add(Calendar.DATE, -1);
                            } else {
                                date = cDay.getTime();
                                setDayDate(date);
                                initDayRecycleView(date);
                            }
                            break;
                        case 2:
                            // Jumps to the Monday that starts the next week, so the forward check
                            // is against that week's first day.
                            Calendar c = new GregorianCalendar();
                            c.setFirstDayOfWeek(Calendar.MONDAY);
                            c.setTime(date);
                            // With Monday as the first day of the week, this moves to the Monday
                            // of the week containing date. A Sunday, for example, goes back six
                            // days.
                            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                            // The move is allowed once the next week's Monday is not after now.
                            // When allowed, date becomes that Monday.
                            c.add(Calendar.DATE, 7);
                            if (c.getTime().after(new Date())) {
                                ToastUtil.showShort(StepNoBarChartActivity.this, "尚未开始");
                                c.add(Calendar.DATE, -7);
                            } else {
                                date = c.getTime();
                                setWeekDate(date);
                                initWeekRecycleView(date);
                            }
                            break;
                        case 3:
                            // Moves to the first day of the next month, so the forward arrow works
                            // as soon as that month has begun.
                            Calendar cMonth = new GregorianCalendar();
                            cMonth.setTime(date);
                            // Setting day 1 before adding a month avoids clamping, so the 31st
                            // moves to the 1st of the next month instead of that month's last day.
                            cMonth.set(Calendar.DATE, 1);
                            cMonth.add(Calendar.MONTH, 1);
                            if (cMonth.getTime().after(new Date())) {
                                ToastUtil.showShort(StepNoBarChartActivity.this, "尚未开始");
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
                            cDayDefault.add(Calendar.DATE, 1);
                            if (cDayDefault.getTime().after(new Date())) {
                                ToastUtil.showShort(StepNoBarChartActivity.this, "尚未开始");
                                cDayDefault.add(Calendar.DATE, -1);
                            } else {
                                date = cDayDefault.getTime();
                                setDayDate(date);
                                initDayRecycleView(date);
                            }
                            break;
                    }
                    // Runs on refusal too, so the header keeps showing the unchanged period.
                    stepNoBarChartDateTextview.setText(displayString);
                    break;
                default:
                    break;
            }
        }

        //日期对话框选择方法
        private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int moy, int dom) {
                // Keeps the picked values, and sets only the year, month and day on ca. The hour
                // and minute of the previous anchor date are kept.
                year = y;
                month = moy;
                day = dom;
                ca.set(year, month, day);
                date = ca.getTime();
                // Reloads whichever mode is active for the picked date. For example, in week mode
                // the week containing the picked day is shown.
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
                        break;
                }
                // Shows the header text produced for the picked date.
                stepNoBarChartDateTextview.setText(displayString);
            }
        };
    }
}
