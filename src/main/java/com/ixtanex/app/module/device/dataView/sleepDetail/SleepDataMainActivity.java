/*
 * Shows the user's sleep for the current date, fetched from the server, and links to two chart
 * screens. initViews wires the click listener, creates the data service, reads the stored user and
 * stamps the sync label through initSyncTime. initDatas then calls getLastNightData, which fetches
 * the day's sleep on a new thread and writes the total and the fall-asleep and wake-up times on
 * the main thread. Pull to refresh repeats the date stamp and the fetch, and one click listener
 * routes taps on the two chart panels and the back button.
 */
package com.ixtanex.app.module.device.dataView.sleepDetail;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.SpannableStringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

/**
 * Shows last night's sleep from the server and opens the line chart or bar chart detail screens;
 * pull to refresh updates the sync date and reloads the night.
 */
@InjectLayout(R.layout.activity_sleep_data_main)
public class SleepDataMainActivity extends BaseActivity{
    @BindView(R.id.sleep_data_main_sync_time_textview)
    TextView sleepDataMainSyncTimeTextview;
    @BindView(R.id.sleep_data_main_center_time_textview)
    TextView sleepDataMainCenterTimeTextview;
    @BindView(R.id.sleep_data_main_total_sleep_time_textview)
    TextView sleepDataMainTotalSleepTimeTextview;
    @BindView(R.id.sleep_data_main_fall_sleep_time_textview)
    TextView sleepDataMainFallSleepTimeTextview;
    @BindView(R.id.sleep_data_main_weak_up_time_textview)
    TextView sleepDataMainWeakUpTimeTextview;
    @BindView(R.id.sleep_data_line_chart_linearlayout)
    LinearLayout sleepDataLineChartLinearlayout;
    @BindView(R.id.sleep_data_bar_graph_linearlayout)
    LinearLayout sleepDataBarGraphLinearlayout;

    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    /**
     * One instance serves all three clickable views and dispatches on the view id.
     */
    private SleepDataMainClickListener mSleepDataMainClickListener;
    /**
     * Refilled, along with ca, sdf and dateStr, on every initSyncTime call.
     */
    private int year,month,day;
    private Calendar ca;
    private SimpleDateFormat sdf;
    private String dateStr;
    /**
     * Assigned in initViews; getLastNightData uses it and userInfo, so the fetch must not run
     * before initViews.
     */
    private DataService dataService;
    private UserInfo userInfo;

    //下拉刷新同步时间
    private RefreshLayout mRefreshLayout;

    @Override
    protected void initViews() {
        commonTitleTextview.setText(R.string.sleep_title);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.sleep_data_main_refreshLayout);

        // Requests go to the base URL passed here, so changing the collection endpoint means
        // editing this string.
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // The stored user's id becomes the first request argument in getLastNightData.
        userInfo = PersistenceManager.readObj(UserInfo.class);
        mSleepDataMainClickListener=new SleepDataMainClickListener();
        sleepDataLineChartLinearlayout.setOnClickListener(mSleepDataMainClickListener);
        sleepDataBarGraphLinearlayout.setOnClickListener(mSleepDataMainClickListener);
        commonTitleBackLinearlayout.setOnClickListener(mSleepDataMainClickListener);

        // Stamping the date here fills the label before the first fetch runs.
        initSyncTime();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh stamps the current date again, reloads the night and ends the spinner
                // at once.
                initSyncTime();
                getLastNightData();
                mRefreshLayout.finishRefresh();

            }
        });
    }

    @Override
    protected void initDatas() {
        getLastNightData();
    }

    /**
     * 取昨晚的睡眠总时长、入睡和醒来时间（与手环睡眠页同一请求）
     */
    private void getLastNightData() {
        // Arguments are the user id as a string, the current date formatted by dayFormatNoChinese,
        // the data type and the platform. The date is computed on each call, so a refresh after
        // midnight asks for the new day. The request runs on a new thread and results come back on
        // the main thread, because the observer writes to views. compose with bindToLifecycle ties
        // the stream to this activity's lifecycle.
        dataService.getClingSleepDataByHour(String.valueOf(userInfo.getUserId()), DateAndCalendarUtil.dayFormatNoChinese(new Date()),
                "sleep", "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(this.<ClingDataHourResponse>bindToLifecycle()))
                .subscribe(new DisposableObserver<ClingDataHourResponse>() {
                    @Override
                    public void onNext(ClingDataHourResponse clingDataHourResponse) {
                        // sleepTotal is split as seconds. For example, 27000 gives 27000 / 3600 =
                        // 7 hours, and 27000 % 3600 = 1800, divided by 60 gives 30 minutes, so the
                        // text is 7h30min before setSpan2Text styles it. Leftover seconds are
                        // dropped.
                        int sleepTotal = clingDataHourResponse.getSleepTotal();
                        sleepDataMainTotalSleepTimeTextview.setText(SpannableStringUtil.setSpan2Text(
                                sleepTotal / 3600 + "h" + sleepTotal % 3600 / 60 + "min"));
                        // Both time labels update only when a begin time is present; if it is
                        // null, the fall-asleep and wake-up views keep whatever they showed
                        // before.
                        if (clingDataHourResponse.getBeginSleep() != null) {
                            sleepDataMainFallSleepTimeTextview.setText("入睡 " + clingDataHourResponse.getBeginSleep());
                            sleepDataMainWeakUpTimeTextview.setText("醒来 " + clingDataHourResponse.getEndSleep());
                        }
                    }

                    // A failed request changes no view, so the previous values stay on screen.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An inner class, so it can call startActivity, getApplication and finish on the enclosing
     * activity.
     */
    private class SleepDataMainClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.sleep_data_line_chart_linearlayout:
                    Intent sleepDataLineIntent=new Intent();
                    // getApplication only supplies the package for the explicit component; the
                    // launch goes through this activity's startActivity, so the chart screen opens
                    // on top of this one.
                    sleepDataLineIntent.setClass(getApplication(),SleepDataLineChartActivity.class);
                    startActivity(sleepDataLineIntent);
                    break;
                case R.id.sleep_data_bar_graph_linearlayout:
                    Intent sleepDataBarIntent=new Intent();
                    sleepDataBarIntent.setClass(getApplication(),SleepDataBarChartActivity.class);
                    startActivity(sleepDataBarIntent);
                    break;
                // The back area in the title bar closes this screen rather than opening another.
                case R.id.common_title_back_linearlayout:
                    finish();
                    break;
            }
        }
    }
    /**
     * 初始化同步时间
     */
    private void initSyncTime() {
        // Each call makes a new Calendar with the current time in the default time zone; MONTH is
        // zero-based, so January is stored as 0.
        ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DATE);
        // The pattern gives a four-digit year and a two-digit month and day joined by hyphens, in
        // the default locale, and the label adds the sync suffix after it.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = sdf.format(ca.getTime());
        sleepDataMainSyncTimeTextview.setText(dateStr+"同步");
    }
}
