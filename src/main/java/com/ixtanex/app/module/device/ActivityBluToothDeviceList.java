/*
 * The screen runs a bind-then-connect flow. initViews checks for BLE and creates the scanner and
 * the list, then onResume starts scanning and subscribes to the event bus. Scan results go to the
 * UI thread and are filtered by addDevice. A row tap stores the chosen device, and the cancel
 * button's doFinish saves it and posts a binding request. A successful binding calls the
 * presenter's doConnect. The connected-status event handled in updateItem then returns the result
 * and closes the screen. The model fields set in binding link these steps.
 */
package com.ixtanex.app.module.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtanex.app.BuildConfig;
import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.ble.IBLEScan;
import com.ixtanex.app.module.device.ble.IScanCallback;
import com.ixtanex.app.module.device.ble.imp.GeneralBLEScan;
import com.ixtanex.app.module.device.ble.imp.GeneralScanCallback;
import com.ixtanex.app.module.device.deviceInterface.IDevicePresenter;
import com.ixtanex.app.module.device.deviceInterface.wellania.MRDevicePresenter;
import com.ixtanex.app.module.device.event.DeviceStatusChangeEvent;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ToastUtil;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * Scans for unbonded BLE devices, lets the user pick one, binds it to the
 * current user and returns address, type and serial number to the caller
 * once the device is connected.
 */
@InjectLayout(R.layout.device_list)
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ActivityBluToothDeviceList extends BaseActivity {

    public static final String TAG = "DeviceListActivity";

    // Return Intent extra
    public static final int REQUEST_SCAN = 3000;
    /**
     * Radar icon set by ActivityBluToothDeviceList_ViewBinding; it spins from initViews until
     * addDevice accepts its first device.
     */
    @BindView(R.id.radioImg)
    ImageView radioImg;
    private static final long SCAN_PERIOD = 10000; // 10S

    // Member fields
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Singleton presenter that opens the connection after a successful binding.
     */
    private IDevicePresenter devicePresenter;
    private static final int REQUEST_ENABLE_BT = 1;
    private DeviceAdapter deviceAdapter;
    private boolean mScanning;
    private Handler mHandler;
    private TextView mEmptyList;
    private LoadingDialog mLoadingDialog;
    private ServiceConnection onService = null;
    /**
     * Device picked from the list; it stays null until a row is tapped, and with it still null
     * doFinish just closes the screen.
     */
    BluetoothDevice device;
    Map<String, Integer> devRssiValues;

    /**
     * Same list object the adapter holds, so adding to it and then calling notifyDataSetChanged
     * refreshes the rows.
     */
    List<BluetoothDevice> deviceList;

    @Override
    protected void initViews() {
        // The caller passes the title in the name extra.
        String title = getIntent().getStringExtra("name");
        setTitle(title);     //设置标题
        mLoadingDialog = new LoadingDialog(this);
        mHandler = new Handler();
        devicePresenter = MRDevicePresenter.getInstance();
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Built before the null check below, with a callback that forwards each result to
        // addDevice on the UI thread.
        ibleScan = new GeneralBLEScan(mBluetoothAdapter);
        ibleScan.setCallback(scanCallback);

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {

            // If Bluetooth is off, the user is asked to turn it on, while setup of the list goes
            // on meanwhile.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }

            // Must run before scanning starts in onResume, since addDevice writes to deviceList
            // and mEmptyList.
            populateList();
            mEmptyList = (TextView) findViewById(R.id.empty);

            Button cancelButton = (Button) findViewById(R.id.btn_cancel);
            // Tapping it binds the selected device if one was chosen; with none chosen, it just
            // closes the screen.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFinish();
                }
            });
            startAnimation();
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Spins the radar icon one full turn per second around its center, repeating until addDevice
     * clears it.
     */
    private void startAnimation() {
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(1000);     //设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);        //设置重复次数
        animation.setInterpolator(new LinearInterpolator());     //动画的过渡模式
        radioImg.startAnimation(animation);

    }

    /**
     * List rows for found devices, each showing the name (or 未知设备 when the name is empty) and the
     * address, with the radio button checked only on the row at selectPosition.
     */
    class DeviceAdapter extends BaseAdapter {

        Context context;
        List<BluetoothDevice> devices;
        LayoutInflater inflater;

        public DeviceAdapter(Context context, List<BluetoothDevice> devices) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewGroup vg;

            // Reuses a recycled row when the list offers one.
            if (view != null) {
                vg = (ViewGroup) view;
            } else {
                vg = (ViewGroup) inflater.inflate(R.layout.device_element, null);
            }

            BluetoothDevice device = devices.get(position);
            final TextView tvadd = ((TextView) vg.findViewById(R.id.address));
            final TextView tvname = ((TextView) vg.findViewById(R.id.name));
            final TextView tvpaired = (TextView) vg.findViewById(R.id.paired);
            final RadioButton radioButton = (RadioButton) vg.findViewById(R.id.id_select);
            if (TextUtils.isEmpty(device.getName())) {
                tvname.setText("未知设备");
            } else {
                tvname.setText(device.getName());
            }
            tvadd.setText(device.getAddress());

            // Both states are set explicitly so that a recycled row does not keep the check from
            // the row it showed before.
            if (selectPosition == position) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            return vg;
        }
    }

    /**
     * A value of -1 means no row is selected.
     */
    private int selectPosition = -1;
    IBLEScan ibleScan;
    /**
     * Scan results may come off the main thread, and addDevice touches views and the adapter's
     * list, so each result is posted to the UI thread.
     */
    IScanCallback scanCallback = new GeneralScanCallback() {
        @Override
        public void onScanResult(final BluetoothDevice device, final int rssi) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device, rssi);
                }
            });
        }
    };

    private void populateList() {
        // Initialize device list container
        Log.d(TAG, "populateList");
        deviceList = new ArrayList<BluetoothDevice>();
        deviceAdapter = new DeviceAdapter(this, deviceList);
        devRssiValues = new HashMap<String, Integer>();

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(deviceAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);
    }

    /**
     * Marks the tapped row, redraws the list so only that row is checked, and remembers its device
     * for doFinish.
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectPosition = position;
            deviceAdapter.notifyDataSetChanged();
            device = deviceList.get(position);

        }
    };

    /**
     * Adds an unbonded device whose name starts with "MrECGKV" to the list
     */
    private void addDevice(BluetoothDevice device, int rssi) {
        // Accepts a device only if its name starts with MrECGKV, it is not bonded or bonding, and
        // it is not already listed by address. For example, an unbonded MrECGKV01 is added once,
        // and a later result with the same address is dropped.
        boolean deviceFound = false;

        String nm = device.getName();

        if (nm == null) {
            return;
        }

        if (nm != null) {
            if (nm == null || !device.getName().startsWith("MrECGKV")) {
                return;
            }
        }

        // Devices already paired or pairing are left out of the list.
        if (BluetoothDevice.BOND_NONE != device.getBondState()) {
            return;
        }


        // A linear check by hardware address keeps repeated reports of one device to a single row.
        for (BluetoothDevice listDev : deviceList) {
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }

        if (!deviceFound) {
            deviceList.add(device);
            mEmptyList.setVisibility(View.GONE);
            deviceAdapter.notifyDataSetChanged();
        }

        // Runs for every device that passed the filters, duplicates included, so the radar stops
        // at the first matching device.
        radioImg.clearAnimation();
    }


    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here lets updateItem receive connection status events while the screen is in
        // front; scanning also restarts on each resume.
        BusProvider.getInstance().register(this);
        ibleScan.startScan();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while the screen is paused no longer reach updateItem.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops scanning once the screen is no longer visible.
        ibleScan.stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消扫描
        ibleScan.stopScan();
    }


    /**
     * Copied from the device entity in binding; updateItem treats a null modelAddress as meaning
     * no binding has started yet.
     */
    private String modelAddress;
    private String modelNumber;
    private String modelType;

    /**
     * Kept so that the error log in the success handler can name the user and the device.
     */
    private Map<String, String> bindRequest;

    /**
     * With no selection it just closes. Otherwise it saves the address, the serial number (the
     * device name) and the caller's type extra to shared preferences, wraps them in a DeviceEntity
     * and starts binding.
     */
    void doFinish() {
        if (device == null) {
            finish();
        } else {
            String address = device.getAddress();
            String name = device.getName();
            String type = getIntent().getStringExtra("type");
            SharedPreferenceService.getInstance().put("address", address);
            SharedPreferenceService.getInstance().put("serialNumber", name);
            SharedPreferenceService.getInstance().put("type", type);

            DeviceEntity model = new DeviceEntity();
            model.setAddress(address);
            model.setSerializeNumber(name);
            model.setType(type);
            binding(model);
        }
    }

    private void showMessage(String msg) {
        Toast.makeText(ActivityBluToothDeviceList.this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the form for the bind call from a fixed deviceSource, the device name as deviceNo and
     * the user id as text; for example, MrECGKV01 for user 42 gives deviceSource=mrwear,
     * deviceNo=MrECGKV01, userId=42.
     */
    private Map<String, String> createBindingRequest(DeviceEntity model, UserInfo userInfo) {
        Map<String, String> request = new HashMap<>();
        request.put("deviceSource", "mrwear");
        request.put("deviceNo", model.getSerializeNumber());
        request.put("userId", String.valueOf(userInfo.getUserId()));
        return request;
    }


    /**
     * Posts the binding to the data host and, on success, asks the presenter to connect, while
     * returning a result to the caller waits for updateItem.
     */
    private void binding(DeviceEntity model) {
        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, BuildConfig.DATA_HOST);
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        // The device is persisted before the user check, so it is saved even when binding is never
        // attempted.
        PersistenceManager.saveObj("device", model);
        // Without stored user info no request is sent, and the screen stays open.
        if (userInfo == null) {
            Util.toastMsg("用户信息异常");
        } else {
            bindRequest=  createBindingRequest(model, userInfo);
            modelType=model.getType();
            modelAddress= model.getAddress();
            modelNumber=model.getSerializeNumber();
            // The call runs on a new thread and reports back on the main thread, tied to the
            // activity's lifecycle through compose.
            dataService.userDeviceBinding(bindRequest)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<ResponseModel>(this, true) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mLoadingDialog.onCreate(null);
                            mLoadingDialog.show();
                        }

                        // Bypasses the base onNext, so after success the dialog stays open until
                        // updateItem dismisses it once the device connects.
                        @Override
                        public void onNext(ResponseModel responseModel) {
                            if (responseModel.isSuccess()) {
                                onHandleSuccess(responseModel);
                            } else {
                                onHandleError(responseModel.getMessage());
                            }
                        }

                        @Override
                        protected void onHandleSuccess(ResponseModel responseModel) {
                            try {
                                // Binding is only the first step, because the connection started
                                // by doConnect is confirmed later through DeviceStatusChangeEvent.
                                if (responseModel.isSuccess()) {
                                    //绑定成功后触发连接处理
                                    devicePresenter.doConnect(modelNumber,modelType,modelAddress);
                                } else {
                                    ToastUtil.showShort(getApplication(), responseModel.getMessage());
                                }
                            } catch (Exception ex) {
                                // Logs the user id and the device number from the request that was
                                // sent.
                                pub.zilla.logzilla.Log.e("绑定出现异常" + bindRequest.get("userId") + "|" + bindRequest.get("deviceNo") + ex.getLocalizedMessage());
                                Util.toastMsg("绑定异常");
                            }
                        }

                        // Left empty, so completion neither logs nor dismisses any dialog, and
                        // mLoadingDialog stays up while the device connects.
                        @Override
                        public void onComplete() {

                        }

                        // Also reached from the base onError, so network failures arrive here as
                        // localized messages, and a 403 still sends the user to login.
                        @Override
                        protected void onHandleError(String msg) {
                            //还原界面
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            //连接失败
                            Util.toastMsg(msg);
                        }
                    });
        }
    }


    /**
     * Bus subscriber for connection status that ignores a false status or one arriving before any
     * binding; otherwise it hides the dialog and returns the device details to the caller.
     */
    @Subscribe
    public void updateItem(DeviceStatusChangeEvent item) {
        if (!item.isStatus() || modelAddress == null) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // putExtra returns the launching intent itself, so the result also carries the caller's
        // original extras, such as name.
        Intent returnIntent = getIntent().putExtra("address", modelAddress);
        returnIntent.putExtra("type", modelType);
        returnIntent.putExtra("serialNumber", modelNumber);
        // REQUEST_SCAN (3000) is passed as the result code, so the caller sees 3000 as resultCode.
        setResult(REQUEST_SCAN, returnIntent);
        finish();
    }
}
