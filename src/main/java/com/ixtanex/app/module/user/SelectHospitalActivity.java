/*
 * Lets the user pick a hospital from a list fetched from the server. The list can be searched by
 * name or pinyin and jumped through by initial letter, and a tap routes onward based on that
 * hospital's departments. initViews wires the views, starts the hospital request and installs the
 * click and search listeners. Each response replaces recoveryHospitalBeanList, and filterData
 * derives the sorted filterDateList that the adapter shows. A tap fetches the hospital's
 * departments: with intentType 1 the hospital is returned to the caller, and with 2 the department
 * count picks a toast, getDepartmentData or the department screen.
 */
package com.ixtanex.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.user.adapter.HospitalAdapter;
import com.ixtanex.app.module.user.model.DepartmentResponse;
import com.ixtanex.app.module.user.model.HospitalDepartmentBean;
import com.ixtanex.app.module.user.model.HospitalResponse;
import com.ixtanex.app.module.user.model.InvestigationBean;
import com.ixtanex.app.module.user.model.InvestigationResponse;
import com.ixtanex.app.module.user.model.RecoveryHospitalBean;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ActivityManager;
import com.ixtanex.app.util.HintSideBar;
import com.ixtanex.app.util.NetWorkUtil;
import com.ixtanex.app.util.PinyinComparator;
import com.ixtanex.app.util.SideBar;
import com.ixtanex.app.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import zilla.libcore.ui.InjectLayout;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_select_hospital)
public class SelectHospitalActivity extends BaseActivity implements SideBar.OnChooseLetterChangedListener, View.OnClickListener {

    @BindView(R.id.rv_userList)
    RecyclerView rvUserList;

    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.search_view_input_editText)
    EditText searchViewInputEditText;
    @BindView(R.id.search_view_clear_imageView)
    ImageView searchViewClearImageView;
    /**
     * List the adapter displays, and the list item clicks index into by position. After filterData
     * with an empty query it is the very same object as recoveryHospitalBeanList; otherwise it is
     * a new list of matches.
     */
    private List<RecoveryHospitalBean> filterDateList = new ArrayList<>();
    /**
     * Full hospital list as last received from the server; filterData reads it and, for an empty
     * query, sorts it in place.
     */
    private List<RecoveryHospitalBean> recoveryHospitalBeanList = new ArrayList<>();
    private LinearLayoutManager manager;
    private LoadingDialog mLoadingDialog;
    private HospitalAdapter adapter;

    private AppService appService;
    /**
     * Holds the department requests started by item taps so onDestroy can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Departments handed to the department screen, rebuilt on each multi-department response and
     * possibly ending with a synthetic entry.
     */
    private List<HospitalDepartmentBean> realHospitalDepartmentBeanList = new ArrayList<>();
    /**
     * Investigations that belong to no department, refilled on every intentType 2 response and
     * read afterwards by getDepartmentData.
     */
    private List<InvestigationBean> noDeptInvestigationList = new ArrayList<>();
    /**
     * Counts the synthetic extra slot as well: 3 departments plus department-less investigations
     * give 4.
     */
    private int realDepartmentNo;//真实的科室个数
    /**
     * Read once from the launching intent; 1 returns the chosen hospital to the caller, 2
     * continues to departments, and any other value makes a tap do nothing once the response
     * arrives.
     */
    private int intentType;

    /**
     * Results are observed on the main thread, so onNext runs only after initViews has returned,
     * and adapter is already set when it is used here.
     */
    private DisposableObserver<HospitalResponse> hospitalObserver = new DisposableObserver<HospitalResponse>() {

        @Override
        public void onNext(HospitalResponse hospitalResponse) {
            recoveryHospitalBeanList = hospitalResponse.getDatas();
            // Starts from the unfiltered, sorted list; afterwards filterDateList refers to the
            // newly received list object.
            filterData("");
            adapter.updateListView(filterDateList);
        }

        @Override
        public void onError(Throwable e) {
            // Shows the raw exception text; the displayed list stays as it was.
            ToastUtil.showShort(getApplicationContext(), "" + e);
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void initViews() {
        mLoadingDialog = new LoadingDialog(this);
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleBackLinearlayout.setOnClickListener(this);
        commonTitleTextview.setText(getResources().getString(R.string.select_hospital));

        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly.
        intentType = getIntent().getExtras().getInt("intentType");
        // Registered here and removed in onDestroy, keeping the app-wide activity list in step
        // with this screen's lifetime.
        ActivityManager.getAppInstance().addActivity(this);
        //网络客户端
        appService = ZillaApi2.getInstance().createWithHost(AppService.class, "http://203.0.113.10:11000/health/");

        hintSideBar.setOnChooseLetterChangedListener(this);
        /**
         * 设置布局管理器
         */
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvUserList.setLayoutManager(manager);
        // Without a network only a toast is shown and no request is made, so the list stays empty.
        if (NetWorkUtil.IsNetWorkEnable(this)) {
            initData();
        } else {
            ToastUtil.showShort(this, "没有网络连接,请连接网络后重试");
        }

        // Runs before the adapter exists so the adapter is built on filterDateList, which at this
        // point aliases the still-empty recoveryHospitalBeanList.
        filterData("");
        adapter = new HospitalAdapter(getApplicationContext(), filterDateList);
        rvUserList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        HospitalAdapter.OnRecycleItemListener listener = new HospitalAdapter.OnRecycleItemListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A new observer per tap, so each request can be disposed on its own and is
                // tracked in mCompositeDisposable.
                DisposableObserver<DepartmentResponse> departmentObserver = new DisposableObserver<DepartmentResponse>() {

                    @Override
                    public void onNext(DepartmentResponse departmentResponse) {
                        switch (intentType) {
                            case 1:
                                // For intentType 1 the department response content is not read;
                                // the tapped hospital's name and id go back to the caller with
                                // result code 230, and this screen closes.
                                Intent hospitalIntent = new Intent(SelectHospitalActivity.this,
                                        OperationLoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("hospitalName", filterDateList.get(position).getHospitalName());
                                bundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                                hospitalIntent.putExtras(bundle);
                                setResult(230, hospitalIntent);
                                finish();
                                break;
                            case 2:
                                // Cleared first so investigations from a previously tapped
                                // hospital are not carried over.
                                noDeptInvestigationList.clear();
                                if (departmentResponse.isHaveInvestigationWithoutDepartment()) {
                                    //几个科室+1（其他）
                                    realDepartmentNo = departmentResponse.getHospitalDepartmentList().getHospitalDepartmentBeanList().size()
                                            + 1;
                                    noDeptInvestigationList.addAll(departmentResponse.getInvestigationList());
                                } else {
                                    //几个科室
                                    realDepartmentNo = departmentResponse.getHospitalDepartmentList().getHospitalDepartmentBeanList().size();
                                }

                                // Worked cases: 0 departments with no department-less
                                // investigations gives 0 and a toast. 1 department alone, or 0
                                // departments plus department-less investigations, gives 1 and
                                // goes to getDepartmentData. 2 departments plus department-less
                                // investigations gives 3 and opens the department screen.
                                if (realDepartmentNo == 0) {
                                    //没有科室
                                    ToastUtil.showShort(getApplicationContext(), "没有科室");

                                } else if (realDepartmentNo == 1) {
                                    getDepartmentData(departmentResponse, position);

                                } else if (realDepartmentNo > 1) {
                                    //若所科室数据大于一个，直接跳转选择科室界面去
                                    realHospitalDepartmentBeanList.clear();
                                    realHospitalDepartmentBeanList.addAll(departmentResponse.getHospitalDepartmentList()
                                            .getHospitalDepartmentBeanList());

                                    //有不属于科室的手术时，添加一个“其他”科室到末尾去
                                    if (departmentResponse.isHaveInvestigationWithoutDepartment()) {
                                        // The synthetic entry gets only a local name and no
                                        // department id, and it is appended last so it lists after
                                        // the real departments.
                                        HospitalDepartmentBean tempHospitalDepartmentBean = new HospitalDepartmentBean();
                                        tempHospitalDepartmentBean.setDepartmentLocalName("其他");
                                        realHospitalDepartmentBeanList.add(tempHospitalDepartmentBean);
                                    }

                                    Intent departmentIntent = new Intent(
                                            SelectHospitalActivity.this,
                                            SelectDepartmentActivity.class);
                                    Bundle departmentBundle = new Bundle();
                                    departmentBundle.putString("hospitalName", filterDateList.get(position).getHospitalName());
                                    departmentBundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                                    // The member lists themselves are put in the bundle, cast from
                                    // List to Serializable.
                                    departmentBundle.putSerializable("hospitalDepartmentListBean",
                                            (Serializable) realHospitalDepartmentBeanList);
                                    departmentBundle.putSerializable("noDeptInvestigationList", (Serializable) noDeptInvestigationList);
                                    departmentIntent.putExtras(departmentBundle);
                                    startActivity(departmentIntent);

                                }
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
                // Requests the departments of the hospital at the tapped position on a new thread,
                // with results delivered on the main thread.
                appService.getHospitalDepartmentList(filterDateList.get(position).getHospitalId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(departmentObserver);
                mCompositeDisposable.add(departmentObserver);

            }
        };
        adapter.addRecycleItemListener(listener);
        //搜索界面的逻辑
        searchViewInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text rather than s, so a query of only spaces behaves
                // like an empty one and shows the full list.
                String input = searchViewInputEditText.getText().toString().trim();
                filterData(input);
                adapter.updateListView(filterDateList);
                // The clear button is visible only while there is a non-blank query.
                if (input.isEmpty()) {
                    searchViewClearImageView.setVisibility(View.GONE);
                } else {
                    searchViewClearImageView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing goes through onClick, like the back button.
        searchViewClearImageView.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onChooseLetter(String letter) {
        // Looks up the first row for the letter's first character; -1 means no hospital under that
        // letter, and the list stays where it is.
        int position = adapter.getFirstPositionByChar(letter.charAt(0));
        if (position != -1) {
            // Offset 0 places that row at the top of the visible area.
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onNoChooseLetter() {

    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        //当软件盘弹出的时候，要给页面采用软软件盘压缩处理。否则会失去响应。
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * 单击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            case R.id.search_view_clear_imageView:
                // Setting empty text fires afterTextChanged, which restores the full list and
                // hides this button.
                searchViewInputEditText.setText("");

                break;

            default:
                break;
        }
    }


    //取第一个汉字拼音的首字母

    public static String getAlphabet(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String pinyinStr = null;
        try {
            // Takes the first reading of the first character only, lowercase and without tones;
            // filterData calls this only for names whose first character is in the CJK range it
            // checks.
            pinyinStr = PinyinHelper.toHanyuPinyinStringArray(str.charAt(0), format)[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Returns just the first letter of that reading, so a syllable starting with z yields "z".
        return pinyinStr.substring(0, 1);
    }


    /**
     * 将字符串中的中文转化为拼音
     *
     * @param inputString
     * @return
     */
    public String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the umlauted u as v, so readings stay plain ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                // Characters in U+4E00..U+9FA5 are replaced by their first pinyin reading; for
                // characters with several readings only the first is used.
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else if (curchar >= 'A' && curchar <= 'Z') {
                    output += java.lang.Character.toString(curchar);
                    // Lowercases everything built so far after each uppercase letter. Example:
                    // "AB1" goes "A"→"a", "aB"→"ab", then "ab1".
                    output = output.toLowerCase();
                } else {
                    // Digits, spaces, punctuation and lowercase letters pass through unchanged.
                    output += java.lang.Character.toString(curchar);
                }

            }
        } catch (Exception e) {
            // On failure the exception is only logged, and the text converted up to that point is
            // returned.
            Log.e("Exception", e.toString());
        }
        return output;
    }

    /**
     * 按输入过滤医院列表，并按首字母排序
     */
    private void filterData(String filterStr) {

        // An empty query reuses the source list object itself, so the sort below reorders
        // recoveryHospitalBeanList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = recoveryHospitalBeanList;

        } else {
            filterDateList = new ArrayList<RecoveryHospitalBean>();
            for (RecoveryHospitalBean sortModel : recoveryHospitalBeanList) {
                String name = sortModel.getHospitalName();
                // A hospital matches when the query occurs anywhere in its name, ignoring case, or
                // when the pinyin form of the name starts with it. Example: query "ab" matches
                // "Lab" by substring.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
                        || getPingYin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {

                    filterDateList.add(sortModel);
                }
            }
        }

        // 汉字开头的名称临时加上拼音首字母前缀
        for (int i = 0; i < filterDateList.size(); i++) {
            String name = filterDateList.get(i).getHospitalName();

            // Empty names are skipped because substring(0, 1) needs at least one character.
            if (name.length() == 0) {
                continue;
            }
            String tag = (name.substring(0, 1));
            if (tag.matches("[\\u4e00-\\u9fa5]+")) {

                String pingyin_ = getAlphabet(name);// 获取字符串拼音
                // Example: a name whose first character reads with a leading b becomes "b&"
                // followed by the name, so the sort can place it among b entries.
                name = pingyin_ + "&" + name;
                // The prefix is written into the bean itself, so it has to be stripped after
                // sorting or it would appear in the list and in the extras passed on.
                filterDateList.get(i).setHospitalName(name);
            }
        }
        // 根据a-z进行排序源数据
        PinyinComparator pinyinComparator = new PinyinComparator();
        // Sorts the beans by their prefixed names using PinyinComparator.
        Collections.sort(filterDateList, pinyinComparator);

        for (int i = 0; i < filterDateList.size(); i++) {
            String tag = filterDateList.get(i).getHospitalName();
            if (tag.contains("&")) {
                // Only a '&' at index 1 is treated as an added prefix; the text after the first
                // '&' becomes the name again.
                if (tag.indexOf("&") == 1) {
                    filterDateList.get(i).setHospitalName(tag.split("&")[1]);
                }
            }
        }

    }

    /**
     * 只有一个科室的时候，开始请求疾病或者手术
     *
     * @param departmentResponse
     */
    private void getDepartmentData(DepartmentResponse departmentResponse, final int position) {
        // Reached only when realDepartmentNo is 1. With department-less investigations that means
        // no real department exists, so noDeptInvestigationList, filled by the caller, decides the
        // route.
        if (departmentResponse.isHaveInvestigationWithoutDepartment()) {
            if (noDeptInvestigationList.size() == 0) {
                ToastUtil.showShort(getApplicationContext(), "没有疾病");
            } else if (noDeptInvestigationList.size() == 1) {
                Intent mainIntent = new Intent(SelectHospitalActivity.this,
                        OperationMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                bundle.putInt("investigationId", noDeptInvestigationList.get(0).getInvestigationId());
                mainIntent.putExtras(bundle);
                startActivity(mainIntent);

            } else {
                // Several investigations go to the disease picker with the whole list.
                Intent diseaseIntent = new Intent(SelectHospitalActivity.this,
                        SelectDiseaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                bundle.putSerializable("investigationResponse", (Serializable) noDeptInvestigationList);
                diseaseIntent.putExtras(bundle);
                startActivity(diseaseIntent);
            }


        } else {

            // Otherwise exactly one department exists, so its investigations are requested by the
            // id of entry 0.
            appService.getDepartmentInvestigationList(departmentResponse.getHospitalDepartmentList().
                    getHospitalDepartmentBeanList().get(0).getHospitalDepartmentId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new Consumer<InvestigationResponse>() {
                        @Override
                        public void accept(InvestigationResponse investigationResponse) throws Exception {
                            // Zero, one or several investigations give a toast, a direct
                            // OperationMainActivity launch, or the disease picker, mirroring the
                            // branch above but also passing department name and id.
                            if (investigationResponse.getInvestigationBeanList().size() == 0) {
                                ToastUtil.showShort(getApplicationContext(), "暂无手术");

                            } else if (investigationResponse.getInvestigationBeanList().size() == 1) {
                                Intent mainIntent = new Intent(SelectHospitalActivity.this,
                                        OperationMainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("hospitalName", filterDateList.get(position).getHospitalName());
                                bundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                                bundle.putString("departmentName", departmentResponse.getHospitalDepartmentList().
                                        getHospitalDepartmentBeanList().get(0).getDepartmentName());
                                bundle.putInt("hospitalDepartmentId", departmentResponse.getHospitalDepartmentList().
                                        getHospitalDepartmentBeanList().get(0).getHospitalDepartmentId());
                                bundle.putInt("investigationId", investigationResponse.getInvestigationBeanList().get(0).getInvestigationId());
                                mainIntent.putExtras(bundle);
                                startActivity(mainIntent);

                            } else {
                                Intent diseaseIntent = new Intent(SelectHospitalActivity.this,
                                        SelectDiseaseActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("hospitalName", filterDateList.get(position).getHospitalName());
                                bundle.putInt("hospitalId", filterDateList.get(position).getHospitalId());
                                bundle.putString("departmentName", departmentResponse.getHospitalDepartmentList()
                                        .getHospitalDepartmentBeanList().get(0).getDepartmentName());
                                bundle.putInt("hospitalDepartmentId",
                                        departmentResponse.getHospitalDepartmentList().getHospitalDepartmentBeanList().get(0).getHospitalDepartmentId());
                                bundle.putSerializable("investigationResponse",
                                        (Serializable) investigationResponse.getInvestigationBeanList());

                                diseaseIntent.putExtras(bundle);
                                startActivity(diseaseIntent);

                            }

                        }
                    }, throwable -> ToastUtil.showShort(getApplicationContext(), "" + throwable));
        }

    }

    //从Activity栈中移除，并释放订阅
    @Override
    protected void onDestroy() {

        super.onDestroy();
        ActivityManager.getAppInstance().removeActivity(this);
        // Disposing stops pending department callbacks from starting activities or showing toasts
        // once this screen is gone.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

    }

    private void initData() {
        // The hospital list request goes through compose(bindToLifecycle()) instead of
        // mCompositeDisposable, and hospitalObserver handles its result.
        appService.getHospitalList().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(hospitalObserver);
    }
}
