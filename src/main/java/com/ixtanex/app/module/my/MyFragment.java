/*
 * Profile tab that shows the stored phone number, changes the avatar from the camera or album,
 * opens related screens, and logs out. Screen clicks reach onViewClicked. Clicks inside the photo
 * dialog reach onClick through mCameraDialog, which both methods share. Logging out disconnects
 * devices of type "mrwear", clears stored login data, calls UserManager.logout and returns to the
 * login screen. setCameraDialog dims the host window, and DialogDismissListener restores it
 * whenever the dialog closes.
 */
package com.ixtanex.app.module.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.user.OperationLoginActivity;
import com.ixtanex.app.util.BluetoothUtil;
import com.ixtanex.app.util.MediaLoader;
import com.ixtanex.app.util.TypeFaceInject;
import com.ixtanex.app.util.UserManager;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import pub.zilla.logzilla.Log;

import zilla.libcore.Zilla;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * Two click paths coexist: Butter Knife's OnClick routes the screen's views to onViewClicked,
 * while the photo dialog's views use View.OnClickListener through onClick.
 */
@InjectLayout(R.layout.fragment_my_new)
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private AlertDialog mCameraDialog;

    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.fragment_icon_phone)
    ImageView fragmentIconPhone;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_modify_password_layout)
    LinearLayout myModifyPasswordLayout;
    @BindView(R.id.my_logout_layout)
    LinearLayout myLogoutLayout;
    @BindView(R.id.my_default_login_setting_layout)
    LinearLayout myDefaultLoginSettingLayout;
    @BindView(R.id.my_feedback_layout)
    LinearLayout myFeedbackLayout;
    @BindView(R.id.my_about_layout)
    LinearLayout myAboutLayout;
    /**
     * Created lazily by getFragment, which returns the same instance on every call after the
     * first.
     */
    private static MyFragment myFragment;
    public static MyFragment getFragment() {
        if (myFragment == null) {
            myFragment = new MyFragment();
        }
        return myFragment;
    }
    private Box<LoginDataEntity> mLoginDataEntityBox;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void initViews() {
        // The box is read each time the views are built, so the phone text reflects the login
        // record stored at that moment.
        mLoginDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class);
        // The phone number is shown only when a login record is stored and its loginType is 1.
        if (!mLoginDataEntityBox.isEmpty() && mLoginDataEntityBox.getAll().get(0).getLoginType() == 1) {
            // Only the first stored record is used.
            myPhone.setText(mLoginDataEntityBox.getAll().get(0).getPhoneNo());
        }
        TypeFaceInject.inject(this);
        // Album is configured with MediaLoader here, before the camera or album calls in onClick
        // can use it.
        Album.initialize(AlbumConfig.newBuilder(getActivity())
                .setAlbumLoader(new MediaLoader())
                .build());

    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.btn_login,
            R.id.my_avatar,
            R.id.my_modify_password_layout,
            R.id.my_default_login_setting_layout,
            R.id.my_feedback_layout,
            R.id.my_about_layout,
            R.id.my_logout_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Intent loginIntent = new Intent(getActivity(), OperationLoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.my_avatar:
                setCameraDialog();
                break;
            case R.id.my_modify_password_layout:
                // The screen opens only when UserManager.check returns false; when it returns
                // true, this case does nothing here.
                if (!UserManager.check(getActivity())) {
                    Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_default_login_setting_layout:
                Intent defaultSettingIntent = new Intent(getActivity(), DefaultLoginSettingActivity.class);
                startActivity(defaultSettingIntent);
                break;
            case R.id.my_feedback_layout:
                // Same gate as the password entry.
                if (!UserManager.check(getActivity())) {
                    Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(feedbackIntent);
                }
                break;
            case R.id.my_about_layout:
                Intent intentAbout = new Intent(getActivity(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.my_logout_layout:
                showDisconnectDialog();
                break;
        }
    }

    private void showDisconnectDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getResources().getString(R.string.label_tip));
        normalDialog.setMessage(getResources().getString(R.string.label_tip_logout));
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("=====退出登录=====");
                        // Only devices whose type equals "mrwear" exactly are disconnected and
                        // saved with status 0; other devices are left untouched.
                        Box<DeviceEntity> healthEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(DeviceEntity.class);
                        List<DeviceEntity> devices = healthEntityBox.getAll();
                        for (DeviceEntity deviceEntity : devices) {
                            if ("mrwear".equals(deviceEntity.getType())) {
                                // initBluetoothUtil is called once for each matching device inside
                                // the loop.
                                BluetoothUtil bluetoothUtil = BluetoothUtil.initBluetoothUtil(getActivity());
                                bluetoothUtil.disconnectNoToast(deviceEntity.getType(), deviceEntity.getAddress());
                                deviceEntity.setBlutoothStatus(0);
                                healthEntityBox.put(deviceEntity);
                            }
                        }
                        Box<LoginDataEntity> loginDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class);
                        // With every LoginDataEntity removed, initViews will not show a phone
                        // number the next time it runs.
                        loginDataEntityBox.removeAll();
                        // Order on confirm: devices first, then stored login data, then
                        // UserManager.logout and the switch to the login screen.
                        logout();
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }


    private void logout() {
        UserManager.logout();
        Util.toastMsg(R.string.tip_logout_success);
        Intent loginIntent = new Intent(getActivity(), OperationLoginActivity.class);
        startActivity(loginIntent);
        // Finishing the hosting activity means Back from the login screen does not return to this
        // tab.
        getActivity().finish();
    }

    private void setCameraDialog() {
        // Each avatar tap builds a new dialog and stores it in mCameraDialog; onClick closes
        // whichever dialog is current.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.photograph_dialog, null);
        dialogView.findViewById(R.id.tv_pohotgraph).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_album).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        localBuilder.setView(dialogView);
        mCameraDialog = localBuilder.create();
        mCameraDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The host window is dimmed to 0.7 before showing. The listener set just after restores it
        // on any later close, whether by dismiss, cancel or back.
        backgroundAlpha(0.7f);
        mCameraDialog.show();
        mCameraDialog.setOnDismissListener(new DialogDismissListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pohotgraph:
                // dismiss also fires DialogDismissListener, so the dimming is undone before the
                // camera opens.
                mCameraDialog.dismiss();
                Album.camera(this)
                        .image()
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                                System.out.println("111================" + result);
                                // The captured image path is shown in myAvatar with a circular
                                // crop; the image is only displayed, not stored by this code.
                                Glide.with(getActivity())
                                        .load(result)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(myAvatar);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                            }
                        })
                        .start();
                break;
            case R.id.tv_album:
                // cancel ends in a dismiss, so the dismiss listener restores the background just
                // as it does on the camera path.
                mCameraDialog.cancel();
                Album.album(this)
                        .multipleChoice()
                        .camera(false)
                        .columnCount(2)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                // Only the first selected file is loaded, with the same circular
                                // crop as the camera path.
                                Glide.with(getActivity())
                                        .load(result.get(0).getPath())
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(myAvatar);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                            }
                        })
                        .start();
                break;
            case R.id.tv_cancel:
                mCameraDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole host activity window, not only this fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 弹出框关闭时恢复屏幕背景透明度
     */
    private class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // 1f is full opacity, undoing the 0.7 set in setCameraDialog.
            backgroundAlpha(1f);
        }
    }

}
