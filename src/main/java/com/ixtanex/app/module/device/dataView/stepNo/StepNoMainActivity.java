/*
 * Shows a step-count screen with today's total, a list of timed step segments fetched from a data
 * service, and links to line and bar chart screens. initViews wires the clicks, stamps the current
 * date and creates the service client. initDatas attaches an adapter over the deviceStepDatas list
 * and runs the first fetch, and pull-to-refresh repeats the date stamp and the fetch. setStepDatas
 * reads the stored user, sends a request keyed by that date, and on the main thread rewrites the
 * total and the list before notifying the adapter.
 */
package com.ixtanex.app.module.device.dataView.stepNo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResultDatas;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.common.StepDataResponse;
import com.ixtanex.app.module.device.dataView.DeviceStepData;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.zilla.logzilla.Log;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_step_no_main)
public class StepNoMainActivity extends BaseActivity {
    @BindView(R.id.line_chart_linearlayout)
    LinearLayout lineChartLinearlayout;
    @BindView(R.id.bar_graph_linearlayout)
    LinearLayout barGraphLinearlayout;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.step_no_main_total_step_textview)
    TextView stepNoMainTotalStepTextview;
    @BindView(R.id.step_no_main_sync_time)
    TextView stepNoMainSyncTime;
    private Context context;
    private StepNOMainClickListener mStepNOMainClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Backing list of the adapter. It is cleared and refilled in place and never reassigned,
     * because the adapter keeps this same reference.
     */
    private List<DeviceStepData> deviceStepDatas = new ArrayList<>();
    private CommonAdapter<DeviceStepData> mCommonAdapter;
    private DataService dataService;
    private RefreshLayout mRefreshLayout;
    private Calendar ca;
    private SimpleDateFormat sdf;
    /**
     * Today's date as yyyy-MM-dd, written by initSyncTime and sent as beginDate, so initSyncTime
     * must run before each setStepDatas call.
     */
    private String dateStr;
    private int year;
    private int month;
    private int day;


    @Override
    protected void initViews() {
        context = this.getBaseContext();
        commonTitleTextview.setText(R.string.step_no);
        mRecyclerView = (RecyclerView) findViewById(R.id.step_no_main_recyclerView);
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        mStepNOMainClickListener = new StepNOMainClickListener();
        /***
         * 点击事件
         */
        lineChartLinearlayout.setOnClickListener(mStepNOMainClickListener);
        barGraphLinearlayout.setOnClickListener(mStepNOMainClickListener);
        commonTitleBackLinearlayout.setOnClickListener(mStepNOMainClickListener);
        /***
         * 同步时间
         */
        initSyncTime();
        // Found here but first used in initDatas, which therefore needs initViews to have run
        // first.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.step_no_main_refreshLayout);
    }

    @Override
    protected void initDatas() {
        /**
         * 初始化adapter
         */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over deviceStepDatas itself, so rows change only after that list
        // changes and notifyDataSetChanged is called.
        mCommonAdapter = new CommonAdapter<DeviceStepData>(StepNoMainActivity.this.getApplication(), R.layout.item_step_no_main, deviceStepDatas) {
            @Override
            protected void convert(ViewHolder holder, DeviceStepData stepData, int position) {
                TextView itemText = holder.getView(R.id.step_no_main_item_textview);
                LinearLayout view = holder.getView(R.id.step_no_main_item_linearlayout);
                // Each row is the time and the value joined by one space; for rows from the server
                // that reads as start ~ end followed by the step text.
                itemText.setText(stepData.getStepTime() + " " + stepData.getStepValue());
            }

        };
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.notifyDataSetChanged();
        /**
         * 获取步数的数据
         */
        setStepDatas();

        /**
         * 刷新监听
         */
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                /**
                 * 同步时间
                 */
                initSyncTime();
                /**
                 * 请求获取步数数据
                 */
                setStepDatas();
                // Called right after the request is issued, so the refresh indicator closes before
                // the response arrives; the list updates later in the observer.
                mRefreshLayout.finishRefresh();

            }
        });

    }

    /**
     * 同步时间
     */
    private void initSyncTime() {
        ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH is zero-based, so January gives 0; dateStr is formatted separately and is
        // not affected.
        month = ca.get(Calendar.MONTH);//获取月份
        day = ca.get(Calendar.DATE);//获取日
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = sdf.format(ca.getTime());
        stepNoMainSyncTime.setText(dateStr + "同步");
    }


    /**
     * Appends two fixed sample rows without clearing the list or notifying the adapter.
     */
    private void getData() {
        DeviceStepData stepData1 = new DeviceStepData();
        stepData1.setStepValue("今天走了890步");
        deviceStepDatas.add(stepData1);

        DeviceStepData stepData2 = new DeviceStepData();
        stepData2.setStepValue("今天走了800步");
        deviceStepDatas.add(stepData2);

    }

    /**
     * 请求获取步数数据
     */
    private void setStepDatas() {
        // 设置请求的参数
        Map<String, String> request = new HashMap<>();
        // 读取存储的用户信息
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        // With no stored user, no request is sent. The list shows a message row alone.
        if (userInfo == null) {

            DeviceStepData stepData3 = new DeviceStepData();
            stepData3.setStepValue("用户信息异常无行走步数");
            // Cleared first so that the message replaces any rows from an earlier fetch rather
            // than being appended to them.
            deviceStepDatas.clear();
            deviceStepDatas.add(stepData3);
            mCommonAdapter.notifyDataSetChanged();
        } else {
            request.put("factorName", "step");
            // beginDate comes from dateStr, so the fetch covers the date last stamped by
            // initSyncTime; every value is sent as a string.
            request.put("beginDate", dateStr);
            request.put("offset", "1");
            request.put("limit", "10000");
            request.put("userId", String.valueOf(userInfo.getUserId()));
            Log.e("userId", String.valueOf(userInfo.getUserId()));
            // Runs the call on an IO thread and delivers callbacks on the main thread, so the
            // handlers below may touch views and the adapter directly.
            dataService.listData(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<StepDataResponse>(context, false) {
                        @Override
                        protected void onHandleSuccess(StepDataResponse responseModel) {

                            try {
                                // On an unsuccessful response the method returns before the notify
                                // call at the end, so the list keeps its previous rows and the
                                // total keeps its previous text.
                                if (!responseModel.isSuccess()) {
                                    Util.toastMsg("获取步数信息失败");
                                    return;
                                }
                                /**
                                 * 获取总的步数信息
                                 */
                                stepNoMainTotalStepTextview.setText("" + responseModel.getTotalValue());
                                // 遍历步数的集合
                                ResultDatas datas = responseModel.getDatas();
                                if (datas != null) {
                                    List<StepData> stepData = datas.getDatas();
                                    // If either the result wrapper or its list is null, the old
                                    // rows are kept, but the total has already been updated above.
                                    if (stepData != null) {
                                        // 批量的传递建议清除之前的
                                        deviceStepDatas.clear();
                                        for (StepData sd : stepData) {
                                            DeviceStepData dsd = new DeviceStepData();
                                            dsd.setStepValue("走了" + sd.getFactorValue() + "步");
                                            // substring(11) drops the first eleven characters; for
                                            // a value shaped yyyy-MM-dd HH:mm:ss that leaves
                                            // HH:mm:ss. A null or shorter value throws and is
                                            // handled by the catch below.
                                            dsd.setStepTime(sd.getStartTime().substring(11) + " ~ " + sd.getEndTime().substring(11));
                                            deviceStepDatas.add(dsd);
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                Log.e("获取步数信息失败" + ex.getLocalizedMessage());
                                stepNoMainTotalStepTextview.setText("0");
                                deviceStepDatas.clear();
                            }
                            // 刷新列表
                            mCommonAdapter.notifyDataSetChanged();

                        }

                        @Override
                        protected void onHandleError(String msg) {
                            // Network or service errors only show a toast; the total and the list
                            // keep their earlier content.
                            ToastUtil.showShort(getApplication(), "网络链接异常");
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; they stay null until this call.
        ButterKnife.bind(this);
    }


    /***
     * 点击事件的监听方法
     */
    private class StepNOMainClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener serves all three views and dispatches on the clicked view's id; other
            // ids do nothing.
            switch (v.getId()) {
                case R.id.common_title_back_linearlayout://头部返回步数的按钮
                    finish();
                    break;
                case R.id.line_chart_linearlayout://折线图模式
                    Intent stepNoLineIntent = new Intent();
                    // The intent is addressed with the application context but started from this
                    // activity, so it opens in the activity's own task.
                    stepNoLineIntent.setClass(StepNoMainActivity.this.getApplication(), StepNoLineChartActivity.class);
                    StepNoMainActivity.this.startActivity(stepNoLineIntent);
                    break;
                case R.id.bar_graph_linearlayout://柱状图模式
                    Intent stepNoBarIntent = new Intent();
                    stepNoBarIntent.setClass(StepNoMainActivity.this.getApplication(), StepNoBarChartActivity.class);
                    StepNoMainActivity.this.startActivity(stepNoBarIntent);
                    break;
            }
        }
    }
}
