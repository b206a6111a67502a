/*
 * Builds the step-list page URL and writes it into the intent's "url" extra before super.initViews
 * runs. With an investigationId, the URL comes from the extras. Without one, the extra is
 * about:blank, and initDatas asks the data host for the default hospital, investigation and
 * department, then loads the step list into the WebView. While alive, the screen is registered
 * with ActivityManager, so finishAllActivity can close it along with the others.
 */
package com.ixtanex.app.module.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixtanex.app.BuildConfig;
import com.ixtanex.app.R;
import com.ixtanex.app.module.home.h5.H5Activity;
import com.ixtanex.app.module.main.po.NotLoginDefaultInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ActivityManager;

import io.reactivex.functions.Consumer;

import zilla.libcore.util.Util;

/**
 * Main screen of the current flow: the chosen surgery's step-list page in the H5 screen, whose
 * YdataNative menu leads to the rest of the app. Started with hospitalId and investigationId
 * (hospitalName, departmentName and hospitalDepartmentId optional); without them it asks the server
 * for the default ones.
 */
public class OperationMainActivity extends H5Activity {

    /**
     * Base URL of the step-list page; stepListUrl appends the query parameters to it.
     */
    static final String STEP_LIST_URL = BuildConfig.HOST + "h5/steps/index.html";

    @Override
    protected void initViews() {
        ActivityManager.getAppInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        // Only investigationId decides the path. Missing hospitalId or hospitalDepartmentId read
        // as 0, since Bundle.getInt defaults to 0.
        if (extras != null && extras.containsKey("investigationId")) {
            getIntent().putExtra("url", stepListUrl(extras.getInt("hospitalId"), extras.getInt("investigationId"),
                    extras.getInt("hospitalDepartmentId"), extras.getString("hospitalName"),
                    extras.getString("departmentName")));
            if (!TextUtils.isEmpty(extras.getString("hospitalName"))) {
                setTitle(extras.getString("hospitalName"));
            }
        } else {
            // A blank page holds the WebView empty until initDatas loads the default step list.
            getIntent().putExtra("url", "about:blank");
        }
        super.initViews();
    }

    @Override
    protected void initDatas() {
        // Same key test as in initViews, so a screen started with a surgery skips the network
        // request.
        if (getIntent().hasExtra("investigationId")) {
            return;
        }
        // bindToLifecycle ties the request to this screen's lifecycle.
        ZillaApi2.getInstance().createWithHost(DataService.class, BuildConfig.DATA_HOST).getNotLoginDefaultInfo()
                .compose(this.<NotLoginDefaultInfo>compose(this.<NotLoginDefaultInfo>bindToLifecycle()))
                .subscribe(new Consumer<NotLoginDefaultInfo>() {
                    @Override
                    public void accept(NotLoginDefaultInfo info) {
                        ((WebView) findViewById(R.id.webView)).loadUrl(stepListUrl(info.getHospitalId(), info.getInvestigationId(),
                                info.getHospitalDepartmentId(), null, null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the WebView stays on about:blank and only the network error
                        // toast appears.
                        Util.toastMsg(R.string.error_net_connect);
                    }
                });
    }

    static String stepListUrl(int hospitalId, int investigationId, int hospitalDepartmentId, String hospitalName,
                              String departmentName) {
        // Uri.Builder percent-encodes each value: ids 5, 12 and 0 give
        // index.html?hospitalId=5&investigationId=12&hospitalDepartmentId=0. The two names are
        // appended only when non-null, so the default-info path sends neither.
        Uri.Builder url = Uri.parse(STEP_LIST_URL).buildUpon()
                .appendQueryParameter("hospitalId", String.valueOf(hospitalId))
                .appendQueryParameter("investigationId", String.valueOf(investigationId))
                .appendQueryParameter("hospitalDepartmentId", String.valueOf(hospitalDepartmentId));
        if (hospitalName != null) {
            url.appendQueryParameter("hospitalName", hospitalName);
        }
        if (departmentName != null) {
            url.appendQueryParameter("departmentName", departmentName);
        }
        return url.build().toString();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so ActivityManager keeps no finished screen.
        ActivityManager.getAppInstance().removeActivity(this);
        super.onDestroy();
    }
}
