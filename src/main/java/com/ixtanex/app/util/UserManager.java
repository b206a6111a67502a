/*
 * Keeps a logged-in flag in shared preferences under the key "login" and sends the user to the
 * login screen. isLogin, doLogin and logout only read or write that one boolean, which defaults to
 * false. check and gotoLogin build on it to prompt for login or to redirect.
 */
package com.ixtanex.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ixtanex.app.R;
import com.ixtanex.app.module.user.OperationLoginActivity;

import zilla.libcore.Zilla;
import zilla.libcore.file.SharedPreferenceService;

public class UserManager {

    /**
     * 获取是否登录
     */
    public static boolean isLogin() {
        // The cast unboxes the stored value, and the default false covers a key that was never
        // written.
        return (boolean) SharedPreferenceService.getInstance().get("login", false);
    }

    /**
     * 登录
     */
    public static void doLogin() {
        SharedPreferenceService.getInstance().put("login", true);
    }

    /**
     * 注销
     */
    public static void logout() {
        SharedPreferenceService.getInstance().put("login", false);
    }


    /**
     * 校验是否登录，未登录时弹出提示框，确认后跳转到登录页面
     *
     * @param context
     * @return true 代表未登录
     */
    public static boolean check(final Activity context) {
        // The dialog does not block, so check returns true right after showing it. The login
        // screen opens later, and only if the user taps OK.
        boolean needLogin = false;
        if (!isLogin()) {
            needLogin = true;
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(context);
            normalDialog.setTitle(context.getResources().getString(R.string.label_tip));
            normalDialog.setMessage(context.getResources().getString(R.string.label_tip_login));
            normalDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(context, OperationLoginActivity.class));
                        }
                    });
            normalDialog.setNegativeButton(context.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // 显示
            normalDialog.show();
        }
        return needLogin;
    }

    /**
     * 跳转到登录页
     */
    public static void gotoLogin() {
        // The flag is cleared first so the login screen starts logged out. That screen is started
        // from the activity held by Zilla.ACTIVITY rather than from a passed context.
        logout();
        Zilla.ACTIVITY.startActivity(new Intent(Zilla.ACTIVITY, OperationLoginActivity.class));
    }

}
