/*
 * Shows a three-slide intro only once. A stored "guid1" flag sends a returning user straight to
 * OperationMainActivity. The button on the last slide is the only way to leave the intro. It
 * stores the flag and opens the main screen. Skip and progress buttons are hidden and the
 * skip/done callbacks do nothing, so the user reaches that last slide by swiping.
 */
package com.ixtanex.app.module.guid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.ixtanex.app.R;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroBase;
import com.github.paolorotolo.appintro.util.LogHelper;

import zilla.libcore.file.SharedPreferenceService;

public class GuidActivity extends AppIntroBase {


    private static final String TAG = LogHelper.makeLogTag(AppIntro.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate, so it is already on the window when
        // the library sets up its content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A returning user, who has seen the intro, goes straight to the main screen.
        if ((boolean) SharedPreferenceService.getInstance().get("guid1", false)) {
            startActivity(new Intent(this, OperationMainActivity.class));
            finish();
            // Returning here keeps the slides from being added to an activity that is already
            // finishing.
            return;
        }
        addSlide(GuidFragment.newInstance("医数据", "", "医数据健康版平台", "", R.mipmap.guid_one, getResources().getColor(R.color.white), getResources().getColor(R.color.text_color), getResources().getColor(R.color.text_color)));
        addSlide(GuidFragment.newInstance("汇聚一身", "", "跨应用\n跨研究\n健康数据汇聚一身", "", R.mipmap.guid_two, getResources().getColor(R.color.white), getResources().getColor(R.color.text_color), getResources().getColor(R.color.text_color)));
        addSlide(GuidCloseFragment.newInstance("可穿戴", "", "支持可穿戴设备\n\n数据采集更简单\n\n采集结果更精确", "", R.mipmap.guid_three, getResources().getColor(R.color.white), getResources().getColor(R.color.text_color), getResources().getColor(R.color.text_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the main screen opens, so the next launch takes the
                // early-exit branch above.
                SharedPreferenceService.getInstance().put("guid1", true);
                startActivity(new Intent(GuidActivity.this, OperationMainActivity.class));
                finish();
            }
        }));


        // With skip hidden and the progress (next/done) button disabled, the empty onSkipPressed
        // and onDonePressed are never reached through those buttons.
        showSkipButton(false);
        setProgressButtonEnabled(false);
        setVibrate(true);
        setVibrateIntensity(30);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }


    @Override
    protected int getLayoutId() {


        // AppIntroBase inflates this layout id as the activity's content.
        return R.layout.activity_guide;
    }
}
