/*
 * Shows a list of investigation entries handed in by the launching screen. Tapping an entry opens
 * OperationMainActivity, carrying that entry's id along with the hospital and department context
 * this screen received. initViews sets up the title bar and registers the activity with the
 * app-wide ActivityManager. initDatas reads the extras and builds the list adapter. onDestroy
 * removes the activity from the manager again.
 */
package com.ixtanex.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.user.model.InvestigationBean;
import com.ixtanex.app.util.ActivityManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import zilla.libcore.ui.InjectLayout;

/**
 * 选择疾病页面
 *
 */
@InjectLayout(R.layout.activity_select_department)
public class SelectDiseaseActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.select_department_recycleView)
    RecyclerView selectDepartmentRecycleView;
    //疾病列表适配器
    private CommonAdapter<InvestigationBean> commonAdapter;
    //医院名称
    private String hospitalName;
    //科室名称
    private String departmentName;
    //医院ID
    private int hospitalId;
    //科室ID
    private int hospitalDepartmentId;
    /**
     * The same list object feeds the adapter and the last-row check in convert, so both always
     * agree on its size.
     */
    private List<InvestigationBean> investigationBeanList;

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(getResources().getString(R.string.select_disease));
        commonTitleBackLinearlayout.setOnClickListener(this);
        // Paired with removeActivity in onDestroy, so the manager holds this screen only while it
        // is alive.
        ActivityManager.getAppInstance().addActivity(this);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        // The launcher must supply these extras. A missing int key reads as 0 through
        // Bundle.getInt.
        Bundle bundle = intent.getExtras();
        hospitalName = bundle.getString("hospitalName");
        departmentName = bundle.getString("departmentName");
        hospitalId = bundle.getInt("hospitalId");
        hospitalDepartmentId = bundle.getInt("hospitalDepartmentId");
        // Unchecked cast: the sender must store a Serializable List of InvestigationBean under
        // this key.
        investigationBeanList = (List<InvestigationBean>) bundle.getSerializable("investigationResponse");

        commonAdapter = new CommonAdapter<InvestigationBean>(this, R.layout.item_department, investigationBeanList) {
            @Override
            protected void convert(ViewHolder holder, final InvestigationBean investigationBean, final int position) {
                View bottomLineView = holder.getView(R.id.department_item_bottom_line);
                holder.setText(R.id.tv_departmentName, investigationBean.getInvestigationAbbreviation());
                // With three entries, rows 0 and 1 show the divider and row 2 hides it. The else
                // branch matters because holders are recycled: without it, a holder that once
                // showed the last row would keep its line hidden.
                if (position == investigationBeanList.size() - 1) {
                    bottomLineView.setVisibility(View.GONE);
                } else {
                    bottomLineView.setVisibility(View.VISIBLE);
                }
                // The listener is set on each bind so it captures the bean now shown. Only the
                // name text reacts to taps, not the whole row.
                holder.setOnClickListener(R.id.tv_departmentName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SelectDiseaseActivity.this, OperationMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("hospitalName", hospitalName);
                        bundle.putString("departmentName", departmentName);
                        bundle.putInt("hospitalId", hospitalId);
                        bundle.putInt("hospitalDepartmentId", hospitalDepartmentId);
                        // This is the only per-item value; the other four are copied unchanged
                        // from this screen's own extras.
                        bundle.putInt("investigationId", investigationBean.getInvestigationId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        selectDepartmentRecycleView.setLayoutManager(new LinearLayoutManager(this));
        selectDepartmentRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the title's back area is wired to this listener; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.common_title_back_linearlayout: //头部返回
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getAppInstance().removeActivity(this);
    }
}
