/*
 * Runs the login screen, which offers a patient login against a chosen hospital and a visitor
 * entry, and on startup checks the server for a newer app version. initViews wires the click
 * handlers, creates the login service and opens the LoginDataEntity box. initDatas starts the
 * version check, whose listener turns the JSON reply into update dialog data or into null, meaning
 * no dialog. The hospital picker sends its name and id back through onActivityResult into
 * hospitalId. doPatientIdLogin then sends hospitalId with the typed credentials, and on success
 * saves the user id, marks the user logged in, records the login and opens the main screen.
 */
package com.ixtanex.app.module.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.main.po.UserUpdateBean;
import com.ixtanex.app.module.user.model.OperationUserBean;
import com.ixtanex.app.module.user.model.OperationUserResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.BaseDialog;
import com.ixtanex.app.util.CommonUtil;
import com.ixtanex.app.util.LoginVerifyUtitl;
import com.ixtanex.app.util.NewLoadingDialog;
import com.ixtanex.app.util.ToastUtil;
import com.ixtanex.app.util.UserManager;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_operation_login)
public class OperationLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.patient_label_linearLayout)
    LinearLayout patientLabelLinearLayout;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_visitor)
    TextView btnVisitor;
    @BindView(R.id.patient_label_editText)
    EditText patientLabelEditText;
    @BindView(R.id.patient_password_label_editText)
    EditText patientPasswordLabelEditText;
    @BindView(R.id.login_hospital_textView)
    TextView loginHospitalTextView;
    @BindView(R.id.hospital_label_linearLayout)
    LinearLayout hospitalLabelLinearLayout;
    /**
     * Store of login records; after each successful patient login one entity with login type 3 and
     * the typed patient ID is put here.
     */
    private Box<LoginDataEntity> mLoginDataEntityBox;
    @BindView(R.id.patient_password_label_linearLayout)
    LinearLayout patientPasswordLabelLinearLayout;
    private NewLoadingDialog mLoadingDialog;
    /**
     * Set only from the picker result in onActivityResult, so it stays 0 until a hospital is
     * picked; it is sent to the server as a decimal string.
     */
    private int hospitalId;

    /**
     * Version-check builder from sendRequest; its dialog listeners are attached after the request
     * is set up and before the check runs.
     */
    private DownloadBuilder builder;
    private AppService appService;

    @Override
    protected void initViews() {

        // Already logged-in users go straight to the main screen; the rest of initViews still
        // runs, and the isFinishing check in initDatas then skips the version check.
        if (UserManager.isLogin()) {
            Intent intent = new Intent(this, OperationMainActivity.class);
            startActivity(intent);
            finish();
        }

        commonTitleBackLinearlayout.setVisibility(View.VISIBLE);
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(getResources().getString(R.string.activity_login));

        btnLogin.setOnClickListener(this);
        loginHospitalTextView.setOnClickListener(this);
        btnVisitor.setOnClickListener(this);
        commonTitleBackLinearlayout.setOnClickListener(this);

        // The variation flag masks the typed characters and needs TYPE_CLASS_TEXT as its base
        // class.
        patientPasswordLabelEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Service bound to a fixed base host; doPatientIdLogin sends its request through it.
        appService = ZillaApi2.getInstance().createWithHost(AppService.class, "http://203.0.113.10:11000/health/");
        // The cast requires Zilla.APP to be a ZillaApplication, which owns the BoxStore.
        mLoginDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class);


    }


    @Override
    protected void initDatas() {
        if (!isFinishing()) {
            sendRequest();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The && chain checks patient ID, then password, then hospital text, and stops at
                // the first failure; the request is sent only when all three pass.
                if (LoginVerifyUtitl.checkPatientID(getApplicationContext(), patientLabelEditText.getText().toString())
                        && LoginVerifyUtitl.checkPassword(getApplicationContext(), patientPasswordLabelEditText.getText().toString())
                        && LoginVerifyUtitl.checkHospitalEmpty(getApplicationContext(), loginHospitalTextView.getText().toString())) {
                    doPatientIdLogin();
                }
                break;
            // Request code 730 must match the check in onActivityResult, or the picked hospital is
            // never applied.
            case R.id.login_hospital_textView: {
                Intent hospitalIntent = new Intent(getApplicationContext(), SelectHospitalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("intentType", 1);
                hospitalIntent.putExtras(bundle);

                startActivityForResult(hospitalIntent, 730);
            }
            break;

            // Visitor path: saves a UserInfo with user id 0, then opens the picker with intentType
            // 2 through plain startActivity, so no result comes back to this screen.
            case R.id.btn_visitor: {
                UserInfo info = new UserInfo();
                info.setUserId(0);
                PersistenceManager.saveObj(info);
                Intent hospitalIntent = new Intent(getApplicationContext(), SelectHospitalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("intentType", 2);
                hospitalIntent.putExtras(bundle);
                startActivity(hospitalIntent);
            }
            break;
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            default:
                break;

        }
    }


    /**
     * Shows a loading dialog, then sends hospitalId, patient ID and password; the observer below
     * handles the reply and the dialog is closed in onError or onComplete.
     */
    private void doPatientIdLogin() {

        mLoadingDialog = new NewLoadingDialog(this, "正在登录中", true);
        mLoadingDialog.show();
        DisposableObserver<OperationUserResponse> loginByHospitalObserver = new DisposableObserver<OperationUserResponse>() {
            @Override
            public void onNext(OperationUserResponse operationUserBean) {

                // Any non-null error field counts as a failed login, whatever the data list holds;
                // the dialog is left open for onComplete to close.
                if (operationUserBean.getError() != null) {
                    ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.login_failed_hint));
                } else {
                    ToastUtil.showShort(getApplicationContext(), "登录成功");
                    UserInfo info = new UserInfo();
                    // Expects at least one data entry whose user id is a decimal string, e.g. "42"
                    // becomes 42.
                    info.setUserId(Integer.parseInt(operationUserBean.getDatas().get(0).getUserId()));
                    PersistenceManager.saveObj(info);

                    // The user info is saved and the logged-in flag set before the main screen
                    // starts.
                    UserManager.doLogin();
                    Intent loginIntent = new Intent(OperationLoginActivity.this, OperationMainActivity.class);
                    startActivity(loginIntent);
                    finish();
                    // finish() only schedules teardown, so the edit text can still be read here to
                    // record the patient ID.
                    LoginDataEntity entity = new LoginDataEntity();
                    entity.setLoginType(3);
                    entity.setPatientID(patientLabelEditText.getText().toString());
                    OperationLoginActivity.this.mLoginDataEntityBox.put(entity);


                }

            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog and shows the same failure hint as a server-side error.
                mLoadingDialog.close();
                ToastUtil.showShort(getApplication(), getResources().getString(R.string.login_failed_hint));
            }

            @Override
            public void onComplete() {

                mLoadingDialog.close();

            }
        };

        // The request runs on a new thread and the reply is delivered on the main thread; the
        // stream then passes through BaseActivity's compose with the lifecycle binding.
        appService.checkPatientUserByHospital(
                String.valueOf(hospitalId),
                patientLabelEditText.getText().toString(),
                patientPasswordLabelEditText.getText().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(loginByHospitalObserver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 230 from request 730 is applied; any other result leaves the hospital
        // name and hospitalId unchanged.
        if (requestCode == 730 && resultCode == 230) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                loginHospitalTextView.setText(bundle.getString("hospitalName"));
                this.hospitalId = bundle.getInt("hospitalId");
            }
        }
    }

    /**
     * POSTs the current version name to the version endpoint; the listener's return value decides
     * whether an update dialog appears.
     */
    private void sendRequest() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("curVersion", CommonUtil.getVersionName(this));
        String updateUrl = "http://203.0.113.10:11000/health/queryVersionInfoForAndroid.do";

        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestMethod(HttpRequestMethod.POST)
                .setRequestParams(httpParams)
                .setRequestUrl(updateUrl)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        UIData data = null;
                        UserUpdateBean updateAppBean = new UserUpdateBean();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // The opt getters do not throw on missing keys, so only a reply that
                            // is not a JSON object reaches the catch.
                            updateAppBean.setUpdate(jsonObject.optString("update"));
                            updateAppBean.setNewVersion(jsonObject.optString("new_version"));
                            updateAppBean.setApkFileUrl(jsonObject.optString("apk_file_url"));
                            updateAppBean.setUpdateLog(jsonObject.optString("update_log"));
                            updateAppBean.setTargetSize(jsonObject.optString("target_size"));
                            updateAppBean.setConstraint(jsonObject.optBoolean("constraint"));
                            updateAppBean.setNewMd5(jsonObject.optString("new_md5"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // unparsable response: no update dialog
                        if (jsonObject == null) {
                            return data;
                        }

                        // Only an exact "YES" builds dialog data; "NO", any other value such as
                        // "yes", or a missing key returns null.
                        if (TextUtils.equals(jsonObject.optString("update"), "NO")) {
                            return data;
                        } else if (TextUtils.equals(jsonObject.optString("update"), "YES")) {

                            return crateUIData(updateAppBean);
                        }


                        return data;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                        // Failure is only logged; no dialog appears and the login screen stays
                        // usable.
                        Log.d("request failed+", "request failed+" + message);

                    }
                });

        // Both custom dialogs must be set on the builder before excuteMission starts the check.
        builder.setCustomVersionDialogListener(createCustomDialogOne());
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
        builder.excuteMission(this);


    }


    /**
     * Builds the version dialog from a custom layout, filling its title and message from the
     * UIData made in crateUIData.
     */
    private CustomVersionDialogListener createCustomDialogOne() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            TextView tvTitle = baseDialog.findViewById(R.id.tv_title);
            tvTitle.setText(versionBundle.getTitle());
            return baseDialog;
        };
    }


    /**
     * The download dialog uses a custom layout, and updateUI moves its progress bar to each
     * progress value the library passes; the layout must contain pb.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                NumberProgressBar pb = dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
            }
        };
    }

    /**
     * The title is a fixed prefix followed by new_version, e.g. "2.1" gives the prefix then "2.1";
     * the download URL and the update log shown as content come straight from the reply.
     */
    private UIData crateUIData(UserUpdateBean updateAppBean) {
        UIData uiData = UIData.create();
        uiData.setTitle("发现新版本" + updateAppBean.getNewVersion());
        uiData.setDownloadUrl(updateAppBean.getApkFileUrl());
        uiData.setContent(updateAppBean.getUpdateLog());
        return uiData;
    }
}
