/*
 * Exposes native operations to page scripts: H5Activity registers an instance under the name
 * YdataNative, and each @JavascriptInterface method can be called from JavaScript. Query methods
 * wrap data from an AbilityImp in a ResponseModel and return it as a Gson JSON string, while
 * navigation methods start app screens from the stored context. Sign-out posts a confirmation
 * dialog to the UI thread; confirming disconnects matching devices, clears the stored login data,
 * logs the user out and opens the login screen.
 */
package com.ixtanex.app.module.home.h5;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.WristStrapGuideActivity;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.home.api.ResponseModel;
import com.ixtanex.app.module.home.h5.ability.AbilityImp;
import com.ixtanex.app.module.home.h5.ability.IAbility;
import com.ixtanex.app.module.home.model.AppModel;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.my.AboutActivity;
import com.ixtanex.app.module.my.FeedbackActivity;
import com.ixtanex.app.module.my.ModifyPasswordActivity;
import com.ixtanex.app.module.user.OperationLoginActivity;
import com.ixtanex.app.module.user.SelectHospitalActivity;
import com.ixtanex.app.util.ActivityManager;
import com.ixtanex.app.util.BluetoothUtil;
import com.ixtanex.app.util.UserManager;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.List;

import pub.zilla.logzilla.Log;

import zilla.libcore.Zilla;
import zilla.libcore.util.Util;

/**
 * The context must be an Activity, because signoutNative, the device disconnect and logout all
 * cast it to one; H5Activity passes itself.
 */
public class Ydata {

    private Context context;
    private String url;
    private WebView webView;
    /**
     * Each bridge instance owns its own AbilityImp, which supplies app data and performs the
     * window and home actions.
     */
    private IAbility ability = new AbilityImp();

    public Ydata(Context context) {
        super();
        this.context = context;
    }

    @JavascriptInterface
    public String getApplication() {

        // Only the data field is set here; status and message keep whatever defaults ResponseModel
        // gives them.
        ResponseModel<List<AppModel>> responseModel = new ResponseModel<>();
        responseModel.setData(ability.getApplication());
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String getCurrentApp(){
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        responseModel.setData(ability.getCurrentApp());
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String closeWindow(){
        // The response carries no data and exists only so the script receives a JSON reply once
        // the action has been requested.
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        ability.closeWindow();
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String goHome(){
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        ability.goHome();
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String goPair(){
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        responseModel.setStatus(0);
        responseModel.setMsg("暂未实现");
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String doSyn(){
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        responseModel.setStatus(0);
        responseModel.setMsg("暂未实现");
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public String getSynStatus(){
        ResponseModel<AppModel> responseModel = new ResponseModel<>();
        responseModel.setStatus(0);
        responseModel.setMsg("暂未实现");
        return new Gson().toJson(responseModel);
    }

    @JavascriptInterface
    public void selectHospitalNative(){
        // Every tracked activity is finished before the hospital picker opens, with intentType set
        // to 2 in its extras.
        ActivityManager.getAppInstance().finishAllActivity();
        Intent selectHospitalIntent = new Intent(context, SelectHospitalActivity.class);
        Bundle visitorBundle = new Bundle();
        visitorBundle.putInt("intentType", 2);
        selectHospitalIntent.putExtras(visitorBundle);
        context.startActivity(selectHospitalIntent);
    }

    @JavascriptInterface
    public void accountBindingNative(){
        Intent accountBindingIntent = new Intent(context, OperationLoginActivity.class);
        context.startActivity(accountBindingIntent);
    }

    @JavascriptInterface
    public void feedbackNative(){
        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        context.startActivity(feedbackIntent);
    }

    @JavascriptInterface
    public void aboutNative(){
        Intent aboutIntent = new Intent(context, AboutActivity.class);
        context.startActivity(aboutIntent);
    }

    @JavascriptInterface
    public void signoutNative(){
        // JavaScript calls arrive on the WebView's own thread: the dialog is shown on the UI thread.
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDisconnectDialog();
            }
        });
    }

    @JavascriptInterface
    public void updatePasswordNative(){
        Intent modifyPasswordIntent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(modifyPasswordIntent);
    }

    @JavascriptInterface
    public void instructionsNative(){
        Intent instructionIntent = new Intent(context, WristStrapGuideActivity.class);
        context.startActivity(instructionIntent);
    }

    /**
     * 退出登录确认框
     */
    private void showDisconnectDialog(){
        // The builder uses the stored context as its window, which is why this dialog has to be
        // built from the Activity rather than from an application context.
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(context);

        normalDialog.setTitle(context.getResources().getString(R.string.label_tip));
        normalDialog.setMessage(context.getResources().getString(R.string.label_tip_logout));
        normalDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("=====退出登录=====");
                        ZillaApplication app = (ZillaApplication) Zilla.APP;
                        // Only devices whose type equals the literal below are disconnected; each
                        // one is saved again with a Bluetooth status of 0.
                        Box<DeviceEntity> healthEntityBox = app.getBoxStore().boxFor(DeviceEntity.class);
                        List<DeviceEntity> devices = healthEntityBox.getAll();
                        for (DeviceEntity deviceEntity : devices) {
                            if ("mrwear".equals(deviceEntity.getType())) {
                                // A BluetoothUtil is obtained from the hosting activity for each
                                // matching device before it is disconnected.
                                BluetoothUtil bluetoothUtil = BluetoothUtil.initBluetoothUtil((Activity) context);
                                bluetoothUtil.disconnectNoToast(deviceEntity.getType(), deviceEntity.getAddress());
                                deviceEntity.setBlutoothStatus(0);
                                healthEntityBox.put(deviceEntity);
                            }
                        }
                        //清除数据
                        Box<LoginDataEntity> loginDataEntityBox = app.getBoxStore().boxFor(LoginDataEntity.class);
                        // Every stored LoginDataEntity is removed before logout runs, so no login
                        // record is left behind after confirming.
                        loginDataEntityBox.removeAll();

                        logout();
                    }
                });
        normalDialog.setNegativeButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no device or login data is touched.
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * 退出登录
     */
    private void logout(){
        // Logs out, shows a success toast, then opens the login screen before finishing the
        // hosting activity, so the user lands on login rather than returning to the web page.
        UserManager.logout();
        Util.toastMsg(R.string.tip_logout_success);

        //跳转到登录页
        Intent logoutIntent = new Intent(context, OperationLoginActivity.class);
        context.startActivity(logoutIntent);
        ((Activity)context).finish();
    }
}
