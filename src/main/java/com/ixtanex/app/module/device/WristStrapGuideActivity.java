/*
 * Shows a fixed guide screen whose only behavior is closing itself when the title bar's back area
 * is tapped.
 */
package com.ixtanex.app.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_wrist_strap_guid)
public class WristStrapGuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_imageview)
    ImageView commonTitleImageview;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.common_title_save_textView)
    TextView commonTitleSaveTextView;

    @Override
    protected void initViews() {
        commonTitleTextview.setText("手环操作指南");
        // GONE rather than INVISIBLE, so the subtitle takes no space in the title bar.
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleBackLinearlayout.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        // Only the back area has this activity as its click listener, so it is the only id
        // handled.
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                this.finish();
                break;
        }
    }
}
