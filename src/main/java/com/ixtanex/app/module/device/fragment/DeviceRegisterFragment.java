/*
 * Shows two device entries and routes taps on them. Once Bluetooth is found present and switched
 * on, the band entry opens WristStrapSearchActivity for a result and the patch entry opens
 * MRWearDetailActivity. When the search returns result code 2 for request 300, the fragment starts
 * ClingSyncLongRunService and posts a binding request built by
 * WristStrapHintFragment.createBindingRequest from the stored user. A null reply message switches
 * NewMainActivity to tab 3 and stores 3 in its static lastShowFragment and registerStatus.
 * initViews must run before any tap or result, because it sets the adapter, service and user that
 * both paths read.
 */
package com.ixtanex.app.module.device.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.MRWearDetailActivity;
import com.ixtanex.app.module.device.WristStrapSearchActivity;
import com.ixtanex.app.module.device.service.ClingSyncLongRunService;
import com.ixtanex.app.module.main.NewMainActivity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

/**
 * 设备绑定
 */
@InjectLayout(R.layout.fragment_device_register)
public class DeviceRegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Single shared instance handed out by getFragment; being static, it outlives any one hosting
     * activity.
     */
    private static DeviceRegisterFragment deviceRegisterFragment;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DeviceRegisterFragment getFragment() {
        if (deviceRegisterFragment == null) {
            deviceRegisterFragment = new DeviceRegisterFragment();
        }
        return deviceRegisterFragment;
    }

    @BindView(R.id.mr_wear_icon)
    ImageView mrWearIcon;
    @BindView(R.id.mr_wear_title)
    TextView mrWearTitle;
    @BindView(R.id.mr_wear_goconnect_layout)
    LinearLayout mrWearGoconnectLayout;

    @BindView(R.id.cling_wrist_strap_icon)
    ImageView clingWristStrapIcon;
    @BindView(R.id.cling_wrist_strap_title)
    TextView clingWristStrapTitle;
    @BindView(R.id.cling_wrist_strap_goconnect_layout)
    LinearLayout clingWristStrapGoconnectLayout;

    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so the two uses must
     * stay equal.
     */
    private int REQUEST_SCAN_CODE = 300;
    private BluetoothManager bluetoothManager;
    /**
     * Null when the device has no Bluetooth; onClick tests for that before any navigation.
     */
    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Read once from persisted storage; createBindingRequest takes its user id for the binding
     * request.
     */
    private UserInfo userInfo;

    private DataService dataService;

    @Override
    protected void initViews() {
        bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Service whose userDeviceBinding call posts the band binding to the collectdata path of a
        // fixed host.
        dataService = ZillaApi2.getInstance()
                .createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        userInfo = PersistenceManager.readObj(UserInfo.class);

        // Both entries share this fragment as listener, and onClick tells them apart by view id.
        mrWearGoconnectLayout.setOnClickListener(this);
        clingWristStrapGoconnectLayout.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // The Bluetooth checks come first, so neither entry opens while the adapter is missing or
        // off, not even the patch entry.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            Toast.makeText(getActivity(), R.string.ble_not_open, Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.cling_wrist_strap_goconnect_layout) {//点击开始绑定手环
            Intent intent = new Intent(getActivity(), WristStrapSearchActivity.class);
            startActivityForResult(intent, REQUEST_SCAN_CODE);
        } else if (v.getId() == R.id.mr_wear_goconnect_layout) {//点击添加心电贴
            startActivity(new Intent(getActivity(), MRWearDetailActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DeviceRegisterFragment", "DeviceRegisterFragment被销毁");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for this request starts binding; any other result, such as the user
        // backing out, does nothing.
        if (resultCode == 2 && requestCode == REQUEST_SCAN_CODE) {
            // The sync service starts before the server call and apart from it, so it keeps
            // running even if binding later fails.
            Intent intent = new Intent(getActivity(), ClingSyncLongRunService.class);
            getActivity().startService(intent);
            // The request runs on a new thread and its result arrives on the main thread, where
            // the toast and tab switch may touch the UI.
            dataService.userDeviceBinding(WristStrapHintFragment.createBindingRequest(userInfo))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new DisposableObserver<ResponseModel>() {
                        @Override
                        public void onNext(ResponseModel responseModel) {
                            // A null message counts as success, and any non-null message is
                            // treated as a failure.
                            Log.d("绑定状态", responseModel.getMessage() == null ? "成功" : "失败");
                            // The tab shows the band's page only once the server has bound it.
                            if (responseModel.getMessage() == null) {
                                ((NewMainActivity) getActivity()).switchFrament(NewMainActivity.lastShowFragment, 3);
                                // Updated only after switchFrament has been given the old value as
                                // its first argument; setting it first would pass 3 as both the
                                // old and the new tab.
                                NewMainActivity.lastShowFragment = 3;
                                NewMainActivity.registerStatus = 3;
                            } else {
                                ToastUtil.showShort(getActivity(), "绑定失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("绑定状态", "异常" + e);
                            // Network errors show the same toast as a binding the server refused.
                            ToastUtil.showShort(getActivity(), "绑定失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
