/*
 * Lists a hospital's departments passed in by the caller and routes a tap to the matching
 * investigation flow. Hospital id and name, the department list and a list of investigations with
 * no department arrive as intent extras in initDatas, which also builds the RecyclerView adapter.
 * A row whose local name equals the literal '其他' uses that passed list; any other row fetches its
 * department's investigations from the service. In both cases no investigations shows a toast,
 * exactly one opens OperationMainActivity with its investigation id, and more opens
 * SelectDiseaseActivity with the whole list. Request observers are disposed in onDestroy, and
 * ActivityManager tracks the activity while it lives.
 */
package com.ixtanex.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.user.model.HospitalDepartmentBean;
import com.ixtanex.app.module.user.model.InvestigationBean;
import com.ixtanex.app.module.user.model.InvestigationResponse;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ActivityManager;
import com.ixtanex.app.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_select_department)
public class SelectDepartmentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.select_department_recycleView)
    RecyclerView selectDepartmentRecycleView;

    /**
     * Adapter over hospitalDepartmentBeanList; row positions index into that same list.
     */
    private CommonAdapter<HospitalDepartmentBean> commonAdapter;
    private List<HospitalDepartmentBean> hospitalDepartmentBeanList;
    /**
     * Investigations not tied to a department, used only by the '其他' row; read from the extras and
     * never fetched here.
     */
    private List<InvestigationBean> noDeptInvestigationList;
    private int hospitalId;
    private String hospitalName;
    private AppService appService;
    /**
     * Collects each department request's observer so onDestroy can dispose the ones still running.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(getResources().getString(R.string.select_department));

        commonTitleBackLinearlayout.setOnClickListener(this);
        // Added here and removed in onDestroy, so ActivityManager holds this screen only for its
        // lifetime.
        ActivityManager.getAppInstance().addActivity(this);
        // Service built for the host given as a literal here, used only for the per-department
        // investigation request.
        appService = ZillaApi2.getInstance().createWithHost(AppService.class, "http://203.0.113.10:11000/health/");
    }

    @Override
    protected void initDatas() {
        // Expects the starting intent to carry extras with these keys; Bundle.getInt gives 0 for a
        // missing hospitalId.
        Intent dataIntent = getIntent();
        Bundle dataBundle = dataIntent.getExtras();
        hospitalId = dataBundle.getInt("hospitalId");
        hospitalName = dataBundle.getString("hospitalName");
        // Unchecked casts: the Serializable extras must really be lists of the named bean types,
        // or reading an element throws ClassCastException.
        hospitalDepartmentBeanList = (List<HospitalDepartmentBean>) dataBundle.getSerializable("hospitalDepartmentListBean");
        noDeptInvestigationList = (List<InvestigationBean>) dataBundle.getSerializable("noDeptInvestigationList");
        commonAdapter = new CommonAdapter<HospitalDepartmentBean>(
                this,
                R.layout.item_department,
                hospitalDepartmentBeanList) {
            @Override
            protected void convert(ViewHolder holder, HospitalDepartmentBean hospitalDepartmentBean, int position) {
                View dividerLineView = holder.getView(R.id.department_item_bottom_line);
                // Rows show the local name, while the bean's department name is what goes into the
                // next screen's extras.
                holder.setText(R.id.tv_departmentName, hospitalDepartmentBean.getDepartmentLocalName());
                holder.setOnClickListener(R.id.tv_departmentName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decided by exact text: only a department whose local name equals this
                        // literal uses the passed list instead of a request.
                        if (TextUtils.equals(hospitalDepartmentBean.getDepartmentLocalName(), "其他")) {
                            // Zero shows a toast and stays on this screen; one goes straight to
                            // the operation screen; two or more go to disease selection with the
                            // list.
                            if (noDeptInvestigationList.size() == 0) {
                                ToastUtil.showShort(getApplicationContext(), "暂无手术");
                            } else if (noDeptInvestigationList.size() == 1) {
                                //跳步骤列表页面
                                Intent mainIntent = new Intent(SelectDepartmentActivity.this, OperationMainActivity.class);
                                // This branch passes only hospitalId and investigationId, with no
                                // hospital or department names.
                                Bundle departmentBundle = new Bundle();
                                departmentBundle.putInt("hospitalId", hospitalId);
                                departmentBundle.putInt("investigationId", noDeptInvestigationList.get(0).getInvestigationId());
                                mainIntent.putExtras(departmentBundle);
                                startActivity(mainIntent);

                            } else {
                                //跳疾病选择页
                                Intent diseaseIntent = new Intent(SelectDepartmentActivity.this, SelectDiseaseActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("hospitalId", hospitalId);
                                bundle.putSerializable("investigationResponse", (Serializable) noDeptInvestigationList);
                                diseaseIntent.putExtras(bundle);
                                startActivity(diseaseIntent);
                            }
                        }else {
                            // A new observer is created for each tap; each one is added to
                            // mCompositeDisposable after subscribing.
                            DisposableObserver<InvestigationResponse> investigationObserver = new DisposableObserver<InvestigationResponse>() {
                                @Override
                                public void onNext(InvestigationResponse investigationBeans) {
                                    // Same three-way split as the '其他' branch but on the fetched
                                    // list, and the extras also carry the hospital name and the
                                    // department's name and id.
                                    Log.d("investigationBeans", "" + investigationBeans.getInvestigationBeanList().size());
                                    if (investigationBeans.getInvestigationBeanList().size() == 0) {
                                        ToastUtil.showShort(getApplicationContext(), "暂无手术");
                                    } else if (investigationBeans.getInvestigationBeanList().size() == 1) {
                                        //跳步骤列表页面
                                        Intent mainIntent = new Intent(SelectDepartmentActivity.this, OperationMainActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("hospitalName", hospitalName);
                                        bundle.putInt("hospitalId", hospitalId);
                                        bundle.putString("departmentName", hospitalDepartmentBean.getDepartmentName());
                                        bundle.putInt("hospitalDepartmentId", hospitalDepartmentBean.getHospitalDepartmentId());
                                        bundle.putInt("investigationId", investigationBeans.getInvestigationBeanList().get(0).getInvestigationId());
                                        mainIntent.putExtras(bundle);
                                        startActivity(mainIntent);
                                    } else {
                                        //跳疾病选择页
                                        Intent diseaseIntent = new Intent(SelectDepartmentActivity.this, SelectDiseaseActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("hospitalName", hospitalName);
                                        bundle.putInt("hospitalId", hospitalId);
                                        bundle.putString("departmentName", hospitalDepartmentBean.getDepartmentName());
                                        bundle.putInt("hospitalDepartmentId", hospitalDepartmentBean.getHospitalDepartmentId());
                                        bundle.putSerializable("investigationResponse", (Serializable) investigationBeans.getInvestigationBeanList());
                                        diseaseIntent.putExtras(bundle);
                                        startActivity(diseaseIntent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The toast shows the throwable's toString, which includes its
                                    // class name and message.
                                    ToastUtil.showShort(getApplicationContext(), "" + e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            };

                            // The id is read from the list at this row's position; the request
                            // runs on a new thread and the result comes back on the main thread,
                            // where the toasts and startActivity calls must run.
                            appService.getDepartmentInvestigationList(
                                    hospitalDepartmentBeanList.get(position).getHospitalDepartmentId())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(investigationObserver);
                            // Added after subscribe so dispose in onDestroy can stop a late reply
                            // from reaching a finished activity.
                            mCompositeDisposable.add(investigationObserver);
                        }


                    }
                });
                // Hides the divider under the last row only: with 5 departments, position 4 gets
                // GONE and positions 0 to 3 keep the line.
                dividerLineView.setVisibility(position == hospitalDepartmentBeanList.size() - 1 ? View.GONE : View.VISIBLE);

            }
        };
        selectDepartmentRecycleView.setLayoutManager(new LinearLayoutManager(this));
        selectDepartmentRecycleView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getAppInstance().removeActivity(this);
        // The field is set at its declaration and never reassigned in this class; disposing the
        // composite disposes every observer added, so pending replies are dropped.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
