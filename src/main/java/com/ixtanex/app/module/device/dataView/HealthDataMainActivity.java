/*
 * Serves as a hub screen with three cards that open the step, sleep and heart-rate screens, plus a
 * back area that closes it. The view fields are annotated for binding and are assigned by
 * HealthDataMainActivity_ViewBinding. initViews sets the title, rounds the cards and attaches one
 * shared click listener. That listener tells the four clickable views apart by id.
 */
package com.ixtanex.app.module.device.dataView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.device.dataView.heartRate.HeartRateLineChartActivity;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataMainActivity;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoMainActivity;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.device_health_data_main)
public class HealthDataMainActivity extends BaseActivity {


    /**
     * Taken from getBaseContext in initViews and used as the package context for every Intent the
     * listener builds, so it must be set before any click.
     */
    Context context;
    private MyClickListener myClickListener;




    /**
     * These fields are not private because the binding class in the same package assigns them
     * directly.
     */
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.health_data_step_no_textview)
    TextView healthDataStepNoTextview;
    @BindView(R.id.health_data_step_no_cardview)
    CardView healthDataStepNoCardview;
    @BindView(R.id.health_data_sleep_imageview)
    ImageView healthDataSleepImageview;
    @BindView(R.id.health_data_sleep_min_textview)
    TextView healthDataSleepMinTextview;
    @BindView(R.id.health_data_sleep_min_detail_textview)
    TextView healthDataSleepMinDetailTextview;
    @BindView(R.id.health_data_sleep_hour_textview)
    TextView healthDataSleepHourTextview;
    @BindView(R.id.health_data_sleep_hour_detail_textview)
    TextView healthDataSleepHourDetailTextview;
    @BindView(R.id.health_data_sleep_cardview)
    CardView healthDataSleepCardview;
    @BindView(R.id.health_data_heart_rate_logo_imageview)
    ImageView healthDataHeartRateLogoImageview;
    @BindView(R.id.health_data_heart_rate_textview)
    TextView healthDataHeartRateTextview;
    @BindView(R.id.health_data_heart_rate_no_textview)
    TextView healthDataHeartRateNoTextview;
    @BindView(R.id.health_data_heart_rate_cardview)
    CardView healthDataHeartRateCardview;

    @Override
    protected void initViews() {
        context = getBaseContext();
        commonTitleTextview.setText(context.getResources().getString(R.string.ble_health_data));
        myClickListener = new MyClickListener();
        // CardView.setRadius takes pixels, so the rounding is the same pixel size on every screen
        // density.
        healthDataStepNoCardview.setRadius(15);
        healthDataSleepCardview.setRadius(15);
        healthDataHeartRateCardview.setRadius(15);
        healthDataStepNoCardview.setOnClickListener(myClickListener);
        healthDataSleepCardview.setOnClickListener(myClickListener);
        healthDataHeartRateCardview.setOnClickListener(myClickListener);
        commonTitleBackLinearlayout.setOnClickListener(myClickListener);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Only the four views registered in initViews reach this listener, and an id outside the
     * switch does nothing.
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_title_back_linearlayout:
                    // Closes this screen without starting anything new.
                    finish();
                    break;
                case R.id.health_data_step_no_cardview:
                    Intent stepNoIntent = new Intent();
                    // setClass names the target screen inside this app, so the intent needs no
                    // action.
                    stepNoIntent.setClass(context, StepNoMainActivity.class);
                    startActivity(stepNoIntent);
                    break;
                case R.id.health_data_sleep_cardview:
                    Intent sleepDataIntent = new Intent();
                    sleepDataIntent.setClass(context, SleepDataMainActivity.class);
                    startActivity(sleepDataIntent);
                    break;
                case R.id.health_data_heart_rate_cardview:
                    Intent heartRateIntent = new Intent();
                    heartRateIntent.setClass(context, HeartRateLineChartActivity.class);
                    startActivity(heartRateIntent);
                    break;
            }
        }
    }


}
