/*
 * Shows a health data screen with three cards, for steps, sleep and heart rate, each opening its
 * own detail activity when tapped, plus a back control that closes the screen. initViews sets the
 * title from a string resource, rounds the cards and attaches one shared click listener, which
 * tells the sources apart by view id. The view fields are filled by
 * ClingHealthDataMainActivity_ViewBinding, so every one of them must exist in the layout under its
 * bound id.
 */
package com.ixtanex.app.module.device.clingDataView;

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

@InjectLayout(R.layout.device_cling_health_data_main)
public class ClingHealthDataMainActivity extends BaseActivity {
    /**
     * Each annotated field is assigned by the binding class from the id in its annotation and set
     * back to null when that binding is unbound.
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
    /**
     * Base context, used for the title string lookup and as the package context for the intents
     * that open detail screens.
     */
    Context context;

    /**
     * One listener instance serves all four clickable views.
     */
    private MyClickListener myClickListener;
    @Override
    protected void initViews() {
        context = getBaseContext();
        commonTitleTextview.setText(context.getResources().getString(R.string.ble_health_data));
        myClickListener = new MyClickListener();

        // Corner radius for all three cards; CardView takes it in pixels, so the visible rounding
        // varies with screen density.
        healthDataStepNoCardview.setRadius(15);
        healthDataSleepCardview.setRadius(15);
        healthDataHeartRateCardview.setRadius(15);


        // The cards and back control share the listener, so any new clickable view also needs a
        // matching case in onClick.
        healthDataStepNoCardview.setOnClickListener(myClickListener);
        healthDataSleepCardview.setOnClickListener(myClickListener);
        healthDataHeartRateCardview.setOnClickListener(myClickListener);

        commonTitleBackLinearlayout.setOnClickListener(myClickListener);


    }

    @Override
    protected void initDatas() {

    }
    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatch by id: the back control finishes the activity, each card starts its screen,
            // and any other id reaches default and does nothing.
            int id = v.getId();
            switch (id) {


                case R.id.common_title_back_linearlayout:
                    ClingHealthDataMainActivity.this.finish();

                    break;
                case R.id.health_data_step_no_cardview:
                    // setClass names the target activity directly, so no intent filter is
                    // consulted to resolve it.
                    Intent stepNoIntent =new Intent();
                    stepNoIntent.setClass(context,StepNoMainActivity.class);
                    startActivity(stepNoIntent);
                    break;
                case R.id.health_data_sleep_cardview:
                    Intent sleepDataIntent =new Intent();
                    sleepDataIntent.setClass(context,SleepDataMainActivity.class);
                    startActivity(sleepDataIntent);
                    break;
                case R.id.health_data_heart_rate_cardview:
                    Intent heartRateIntent =new Intent();
                    heartRateIntent.setClass(context,HeartRateLineChartActivity.class);
                    startActivity(heartRateIntent);
                    break;
                default:
                    break;
            }
        }
    }

}
