/*
 * Shows the activity_investigation layout. Clicking the item_main view opens H5Activity without
 * any url extra. The initViews and initDatas hooks add nothing.
 */
package com.ixtanex.app.module.home;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.home.h5.H5Activity;

import zilla.libcore.ui.InjectLayout;
import zilla.libzilla.listview.ZListView;

@InjectLayout(R.layout.activity_investigation)
public class InvestigationActivity extends BaseActivity {

    @BindView(R.id.zListView)
    ZListView zListView;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.item_main)
    public void onViewClicked() {
        startActivity(new Intent(this,H5Activity.class));
    }
}
