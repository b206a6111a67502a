/*
 * Runs the About screen and its manual update check. initViews sets the version label, makes links
 * in the e-mail text clickable and listens on the update row; initDatas fills the three justified
 * paragraphs from string resources. Tapping the row calls sendRequest, which POSTs the installed
 * version name through AllenVersionChecker and turns the JSON reply into a UserUpdateBean. The
 * reply then either toasts that the app is current or returns UIData from crateUIData for the
 * custom version dialog, while the custom progress dialog tracks the download.
 */
package com.ixtanex.app.module.my;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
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
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.po.UserUpdateBean;
import com.ixtanex.app.util.BaseDialog;
import com.ixtanex.app.util.CommonUtil;
import com.ixtanex.app.util.Iconfont;
import com.ixtanex.app.util.JustifyTextView;
import com.ixtanex.app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Iconfont
    @BindView(R.id.icon_support)
    TextView support;
    @Iconfont
    @BindView(R.id.icon_mail)
    TextView mail;
    @BindView(R.id.about_content_p1)
    JustifyTextView aboutContentP1;
    @BindView(R.id.about_content_p2)
    JustifyTextView aboutContentP2;
    @BindView(R.id.about_version_name)
    TextView aboutVersionName;
    @BindView(R.id.email_address_textView)
    TextView emailAddressTextView;
    @BindView(R.id.update_linearLayout)
    LinearLayout updateLinearLayout;
    @BindView(R.id.about_content_p3)
    JustifyTextView aboutContentP3;

    /**
     * 下载管理
     */
    private DownloadBuilder builder;

    @Override
    protected void initViews() {
        aboutVersionName.setText("1.0.2");
        // Without LinkMovementMethod, link spans in the text would show but not respond to taps.
        emailAddressTextView.setMovementMethod(LinkMovementMethod.getInstance());
        updateLinearLayout.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        aboutContentP1.setText(getResources().getString(R.string.content_p1));
        aboutContentP2.setText(getResources().getString(R.string.content_p2));
        aboutContentP3.setText(getResources().getString(R.string.content_p3));
    }

    private void sendRequest() {
        HttpParams httpParams = new HttpParams();
        // The installed version name from CommonUtil goes out as the curVersion form field.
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
                        // This stays null only when the reply is not a JSON object, since the
                        // constructor is the only call in the try that can throw. The check below
                        // then returns null, so nothing is offered.
                        JSONObject jsonObject = null;
                        UserUpdateBean updateAppBean = new UserUpdateBean();

                        try {
                            jsonObject = new JSONObject(result);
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
                        if (jsonObject == null) {
                            return null;
                        }
                        UIData data = null;
                        // Only the exact strings NO and YES are acted on. A missing key reads as
                        // "", and like a lower-case "yes" it falls through to return null without
                        // any toast.
                        if (TextUtils.equals(jsonObject.optString("update"), "NO")) {
                            ToastUtil.showShort(getApplication(), "您使用的已是最新版本");
                        } else if (TextUtils.equals(jsonObject.optString("update"), "YES")) {
                            data = crateUIData(updateAppBean);
                        }
                        return data;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        // Failures are only logged; the user gets no message.
                        Log.d("request failed+", "request failed+" + message);
                    }
                });
        // Both dialog listeners are set on the returned builder before excuteMission starts the
        // work, so they are in place when the checker needs them.
        builder.setCustomVersionDialogListener(createCustomDialogOne());
        //下载进度主题
        builder.setCustomDownloadingDialogListener(createCustomDownloadingDialog());
        builder.excuteMission(this);
    }

    private CustomVersionDialogListener createCustomDialogOne() {
        // Fills the dialog's tv_msg and tv_title from the UIData made by crateUIData, so the user
        // sees the update log under a title carrying the new version.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
            TextView textView = (TextView) baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            TextView titleView = (TextView) baseDialog.findViewById(R.id.tv_title);
            titleView.setText(versionBundle.getTitle());
            return baseDialog;
        };
    }

    //用于设置自定义下载进度主题
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                // The progress value is not used here; updateUI moves the bar on each later call.
                return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                // The pb view is looked up again on every update rather than cached.
                NumberProgressBar progressBar = (NumberProgressBar) dialog.findViewById(R.id.pb);
                progressBar.setProgress(progress);
            }
        };
    }

    private UIData crateUIData(UserUpdateBean updateAppBean) {
        UIData uiData = UIData.create();
        // For a new_version of v, the title is the fixed prefix followed by v. An absent key
        // leaves just the prefix, because optString gave "".
        uiData.setTitle("发现新版本" + updateAppBean.getNewVersion());
        // apk_file_url becomes the download URL, and update_log becomes the dialog body.
        uiData.setDownloadUrl(updateAppBean.getApkFileUrl());
        uiData.setContent(updateAppBean.getUpdateLog());
        return uiData;
    }

    @Override
    public void onClick(View v) {
        // Only the update row is handled; other views fall to the empty default.
        switch (v.getId()) {
            case R.id.update_linearLayout:
                sendRequest();
                break;
            default:
                break;
        }
    }
}
