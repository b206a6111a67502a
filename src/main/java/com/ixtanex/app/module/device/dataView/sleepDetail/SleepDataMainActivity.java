package com.ixtanex.app.module.device.dataView.sleepDetail;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.util.SpannableStringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zilla.libcore.ui.InjectLayout;

/**
 * Shows the sleep overview and opens the line chart or bar chart detail screens; pull to refresh
 * updates the sync date.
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
    private SleepDataMainClickListener mSleepDataMainClickListener;
    private int year,month,day;
    private Calendar ca;
    private SimpleDateFormat sdf;
    private String dateStr;

    //下拉刷新同步时间
    private RefreshLayout mRefreshLayout;

    @Override
    protected void initViews() {
        commonTitleTextview.setText(R.string.sleep_title);
        // Looked up by hand rather than bound; if the layout lacks this id the cast yields null
        // and setOnRefreshListener below throws.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.sleep_data_main_refreshLayout);


        // The total sleep text is a fixed string, not read from the device.
        sleepDataMainTotalSleepTimeTextview.setText(SpannableStringUtil.setSpan2Text("7h43min"));
        mSleepDataMainClickListener=new SleepDataMainClickListener();
        sleepDataLineChartLinearlayout.setOnClickListener(mSleepDataMainClickListener);
        sleepDataBarGraphLinearlayout.setOnClickListener(mSleepDataMainClickListener);
        commonTitleBackLinearlayout.setOnClickListener(mSleepDataMainClickListener);

        // Runs once at startup so the sync line shows a date before any refresh.
        initSyncTime();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh only stamps the current date again and ends the spinner at once; no
                // data is reloaded.
                initSyncTime();
                mRefreshLayout.finishRefresh();

            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Handles clicks for the two chart entries and the back button; other views with this listener
     * are ignored.
     */
    private class SleepDataMainClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.sleep_data_line_chart_linearlayout:
                    Intent sleepDataLineIntent=new Intent();
                    // The application context is only used to name the target class; the start
                    // still goes through this activity.
                    sleepDataLineIntent.setClass(getApplication(),SleepDataLineChartActivity.class);
                    startActivity(sleepDataLineIntent);
                    break;
                case R.id.sleep_data_bar_graph_linearlayout:
                    Intent sleepDataBarIntent=new Intent();
                    sleepDataBarIntent.setClass(getApplication(),SleepDataBarChartActivity.class);
                    startActivity(sleepDataBarIntent);
                    break;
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
        // Calendar.MONTH is zero based, so month holds 0 for January; the displayed date comes
        // from the formatter, which prints the real month.
        ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DATE);
        // The pattern uses the default locale and time zone; for example, 5 March 2024 shows as
        // "2024-03-05同步".
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = sdf.format(ca.getTime());
        sleepDataMainSyncTimeTextview.setText(dateStr+"同步");
    }
}
