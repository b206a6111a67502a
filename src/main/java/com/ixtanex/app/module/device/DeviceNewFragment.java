/*
 * Shows two device cards and, on a tap, opens the matching detail screen only once the user is
 * logged in and, on Android 6.0 or later, three runtime permissions are granted. A static
 * initializer hands ClingSdkBridge a callback that sets a shared readiness flag. That flag and the
 * device-info field are static, so every instance and any other class see one value. Both clicks
 * go through checkPreCondition, which either redirects to login, asks for permissions, or lets
 * navigation go ahead.
 */
package com.ixtanex.app.module.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.module.device.biz.ClingSdkBridge;
import com.ixtanex.app.util.UserManager;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;

import zilla.libcore.ui.InjectLayout;

@SuppressWarnings("HardCodedStringLiteral")
@InjectLayout(R.layout.fragment_device_new)
public class DeviceNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts false and is set to true only by the readiness callback; nothing in this class resets
     * it.
     */
    public static boolean mbClingSdkReady = false;
    static {
        ClingSdkBridge.whenReady(() -> mbClingSdkReady = true);
    }
    public static PERIPHERAL_DEVICE_INFO_CONTEXT mDeviceInfo = null;

    @BindView(R.id.device_fragment_mrwear_cardview)
    CardView deviceFragmentMrwearCardview;
    @BindView(R.id.device_fragment_wriststrap_cardview)
    CardView deviceFragmentWriststrapCardview;

    @Override
    protected void initViews() {
        // Both cards get the same corner radius of 15; CardView takes this value in pixels.
        deviceFragmentMrwearCardview.setRadius(15f);
        deviceFragmentWriststrapCardview.setRadius(15f);
        deviceFragmentMrwearCardview.setOnClickListener(this);
        deviceFragmentWriststrapCardview.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_fragment_mrwear_cardview:
                // A failed check leaves the user on this screen, because the login redirect or
                // permission prompt has already been started inside it.
                if (!checkPreCondition()) {
                    break;
                }
                Intent intent = new Intent(getActivity(), MRWearDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.device_fragment_wriststrap_cardview:
                if (!checkPreCondition()) {
                    break;
                }
                Intent wristStrapIntent = new Intent(getActivity(), WristStrapDetailActivity.class);
                startActivity(wristStrapIntent);
                break;
        }
    }

    /**
     * Returns true only when the user is logged in and, on API 23 and above, all three permissions
     * are granted; below API 23 permissions are granted at install time, so only login is checked.
     */
    private boolean checkPreCondition() {
        if (!UserManager.isLogin()) {
            UserManager.gotoLogin();
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionMissing;
            // The three grants are joined with AND before negating, so one missing permission is
            // enough to set the flag.
            permissionMissing = !(getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (permissionMissing) {
                // All three permissions are requested together under request code 1, even those
                // already granted; the method returns false right away, so the card must be tapped
                // again once access is given.
                requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        PERMISSION_REQUEST_COARSE_LOCATION
                );
                return false;
            }
        }
        return true;
    }

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
}
