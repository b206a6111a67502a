/*
 * Hosts the wrist-band screen: a title bar, a guide button and a container that shows either a
 * hint fragment or a device-detail fragment. initViews() opens the account and device boxes from
 * the application's ObjectBox store, wires the clicks, builds both fragments and shows one of them
 * according to the first stored account. It then turns Bluetooth on and asks for location and
 * storage permissions. switchFragment() later toggles between the two fragments in the same
 * container, and the saved state is stripped of fragments so that recreation starts again from
 * initFragments().
 */
package com.ixtanex.app.module.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.module.device.fragment.DeviceDetailFragment;
import com.ixtanex.app.module.device.fragment.WristStrapHintFragment;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;

import io.objectbox.Box;

import zilla.libcore.Zilla;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_wrist_strap_hint)
public class WristStrapHintActivity extends BaseActivity implements View.OnClickListener, BaseFragment.OnFragmentInteractionListener {

    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.fragment_wrist_strap_hint_content)
    FrameLayout fragmentWristStrapHintContent;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.wrist_strap_user_guider_imageView)
    ImageView wristStrapUserGuiderImageView;

    /**
     * Holds both fragments so that switchFragment() can add whichever one initFragments() left
     * out; it stays null until initFragments() runs.
     */
    private Fragment[] fragments;
    private int index;

    private WristStrapHintFragment wristStrapHintFragment;
    private DeviceDetailFragment deviceDetailFragment;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private Box<ClingAccountEntity> mClingAccountEntityBox;

    @Override
    protected void initViews() {
        // The boxes must be opened before initFragments(), which reads the account box.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        mClingAccountEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingAccountEntity.class);

        commonTitleTextview.setText(getResources().getString(R.string.wrist_strap));
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleBackLinearlayout.setOnClickListener(this);
        wristStrapUserGuiderImageView.setOnClickListener(this);

        initFragments();

        //获取蓝牙适配器，未开启时开启蓝牙
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // getAdapter() returns null on devices without Bluetooth, hence the null check below.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // enable() only starts turning the radio on, so the adapter may still be off when the
            // next lines run.
            mBluetoothAdapter.enable();
        }

        // Runtime permission checks exist only from Android 6.0; on older versions these
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three is missing, all three are requested together, and request
            // code 2 identifies this request in the result callback.
            if ((checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//请求的权限
                requestPermissions(permissions, 2);
            }
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                this.finish();
                break;
            case R.id.wrist_strap_user_guider_imageView:
                // 启动用户引导页
                Intent guideIntent = new Intent(this,WristStrapGuideActivity.class);
                startActivity(guideIntent);
                break;
        }
    }

    /**
     * Needs initViews() to have run, because it iterates fragments. With isRegistered true it
     * shows the device detail, otherwise the hint. Example: if initFragments() added only the hint
     * fragment, switchFragment(true) first adds the detail fragment, then hides the hint and shows
     * the detail, all in one transaction.
     */
    public void switchFragment(boolean isRegistered) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //如果是第一次切换到fragmnet，add
        for (Fragment f : fragments) {
            // Adding a fragment that is already added throws IllegalStateException, so only the
            // missing ones are added.
            if (!f.isAdded()) {
                transaction.add(R.id.fragment_wrist_strap_hint_content, f);
            }
        }

        if (isRegistered) {
            // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState,
            // where commit() would throw.
            transaction
                    .hide(wristStrapHintFragment)
                    .show(deviceDetailFragment)
                    .commitAllowingStateLoss();
        } else {
            transaction
                    .hide(deviceDetailFragment)
                    .show(wristStrapHintFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initFragments() {
        wristStrapHintFragment = WristStrapHintFragment.getFragment();
        deviceDetailFragment = DeviceDetailFragment.getFragment();
        fragments = new Fragment[]{wristStrapHintFragment, deviceDetailFragment};

        // Only the first account is read; an empty box means no band was registered yet.
        List<ClingAccountEntity> all = mClingAccountEntityBox.getAll();
        // The hint fragment is shown when there is no account or the first one has not registered
        // before; otherwise the detail fragment is shown. Only the chosen fragment is added here.
        if (all.isEmpty() || !all.get(0).isRegisterBefore()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_wrist_strap_hint_content, wristStrapHintFragment)
                    .show(wristStrapHintFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_wrist_strap_hint_content, deviceDetailFragment)
                    .show(deviceDetailFragment)
                    .commit();
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fragments stay in the container while the screen is stopped, but none of them is
        // written into the saved state: initFragments() adds them again when it is recreated.
        super.onSaveInstanceState(outState);
        // This must follow super, which is the call that writes this key into outState.
        outState.remove("android:support:fragments");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
