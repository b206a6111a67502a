/*
 * Shows the detail screen for one Cling wristband: pairing state, Bluetooth connection state and
 * battery level, with buttons for scanning, connecting or disconnecting, manual sync, charts and
 * deregistration. The device record lives in an ObjectBox box, and getData reads it, creating a
 * blank record when the box is empty. initViews, onResume and a successful scan result each
 * re-read the first record and reapply setViewStatus, setBluetoothIcon and setPower. Connecting,
 * disconnecting and deregistering go through ClingSdk, and connection outcomes come back as
 * ClingConnectedStatusEvent on the Otto bus, which the activity receives only between onResume and
 * onPause. initViews creates the boxes, dialog and Bluetooth adapter that every click handler and
 * callback relies on.
 */
package com.ixtanex.app.module.device;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.device.biz.ClingSyncService;
import com.ixtanex.app.module.device.clingDataView.ClingHealthDataMainActivity;
import com.ixtanex.app.module.device.event.ClingConnectedStatusEvent;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.ixtanex.app.module.device.service.ClingSyncLongRunService;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.CommonUtil;
import com.ixtanex.app.util.ToastUtil;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.squareup.otto.Subscribe;

import io.objectbox.Box;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 运动手环
 */
@InjectLayout(R.layout.activity_wrist_strap)
public class WristStrapDetailActivity extends BaseActivity implements View.OnClickListener{


    public static final String INTENT_ALARM_LOG = "intent_alarm_log";
    private static final String TAG = WristStrapDetailActivity.class.getSimpleName();
    /**
     * Views are looked up by these ids when ButterKnife binds the activity; initViews and every
     * later method assume they are already set.
     */
    @BindView(R.id.item_device_icon)
    ImageView itemDeviceIcon;
    @BindView(R.id.item_device_title)
    TextView itemDeviceTitle;
    @BindView(R.id.item_device_power)
    ImageView itemDevicePower;
    @BindView(R.id.item_device_power_label)
    TextView itemDevicePowerLabel;
    @BindView(R.id.item_device_goconnect_layout)
    LinearLayout itemDeviceGoconnectLayout;
    @BindView(R.id.item_device_blutooth)
    ImageView itemDeviceBlutooth;
    @BindView(R.id.item_device_blutooth_label)
    TextView itemDeviceBlutoothLabel;
    @BindView(R.id.item_device_blutooth_layout)
    LinearLayout itemDeviceBlutoothLayout;
    @BindView(R.id.item_device_lead)
    ImageView itemDeviceLead;
    @BindView(R.id.item_device_lead_label)
    TextView itemDeviceLeadLabel;
    @BindView(R.id.item_device_lead_layout)
    LinearLayout itemDeviceLeadLayout;
    @BindView(R.id.item_device_hand_layout)
    LinearLayout itemDeviceHandLayout;
    @BindView(R.id.item_device_connect_layout)
    LinearLayout itemDeviceConnectLayout;
    @BindView(R.id.item_device_step_layout)
    LinearLayout itemDeviceStepLayout;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;

    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;

    /**
     * Shown by the connect/disconnect tap and dismissed by updateConnectIcon when the next
     * connection-status event arrives.
     */
    private LoadingDialog mLoadingDialog;

    private DataService dataService;
    private UserInfo userInfo;
    /**
     * The blank instance created in initViews is what getData stores when the box is empty;
     * initViews then replaces it with the first stored record.
     */
    private ClingDeviceEntity clingWristStrapModel;
    /**
     * List used only when getData seeds the empty box with its blank record.
     */
    private List<ClingDeviceEntity> models;
    /**
     * Used only by the manual sync button.
     */
    private ClingSyncService clingSyncService;
    private AlarmManager am;

    /**
     * Device records, last-data records and minute records; a successful deregistration resets the
     * first box in place and empties the second.
     */
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private Box<ClingLastDataEntity> mClingLastDataEntityBox;
    private Box<MinuteDataEntity> mMinuteDataEntityBox;


    /**
     * Request code that onActivityResult checks to recognise the return from
     * WristStrapSearchActivity.
     */
    private int REQUEST_SCAN_CODE = 300;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void initViews() {

        mLoadingDialog = new LoadingDialog(this);
        commonTitleTextview.setText("Cling手环");
        clingWristStrapModel = new ClingDeviceEntity();
        models = new ArrayList<>();
        // All three boxes come from the application's shared BoxStore; Zilla.APP must be a
        // ZillaApplication for these casts to succeed.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        mClingLastDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingLastDataEntity.class);
        mMinuteDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(MinuteDataEntity.class);
        clingSyncService = new ClingSyncService(getApplication());

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth; the scan and connect handlers
        // check for that before using the adapter.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        // Stored user profile; its user id is passed to ClingSdk when connecting.
        userInfo = PersistenceManager.readObj(UserInfo.class);
        // getData either returns the stored records or, with an empty box, stores and returns one
        // blank record, so element 0 exists in both cases.
        clingWristStrapModel = getData().get(0);
        // The device name decides whether the screen shows a paired device; the three calls draw
        // layout, Bluetooth and battery state from the stored record.
        setViewStatus(clingWristStrapModel.getDeviceName());
        setBluetoothIcon();
        setPower(clingWristStrapModel.getDeviceName());

        // All six targets share the single onClick below, which dispatches on the view id.
        itemDeviceGoconnectLayout.setOnClickListener(this);
        itemDeviceConnectLayout.setOnClickListener(this);
        itemDeviceBlutoothLayout.setOnClickListener(this);
        itemDeviceHandLayout.setOnClickListener(this);
        itemDeviceStepLayout.setOnClickListener(this);
        commonTitleBackLinearlayout.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Returns every stored device record; callers treat element 0 as the one wristband. With an
     * empty box it first writes a blank record (empty name and Cling id, type 2, battery 0) and
     * returns the in-memory list that holds it.
     */
    private List<ClingDeviceEntity> getData() {
        //本地存储对应模型
        List<ClingDeviceEntity> models;
        if (mClingDeviceEntityBox.count() == 0) {
            clingWristStrapModel.setDeviceName("");
            clingWristStrapModel.setDeviceType(2);
            clingWristStrapModel.setClingId("");
            clingWristStrapModel.setBatteryLevel(0);
            this.models.add(clingWristStrapModel);
            mClingDeviceEntityBox.put(this.models);
            models = this.models;
        } else {
            models = mClingDeviceEntityBox.getAll();
        }
        return models;
    }

    /**
     * A non-empty name shows the status area and battery views and hides the pairing entry. An
     * empty or null name does the reverse, for example after deregistration resets the name to an
     * empty string.
     */
    private void setViewStatus(String name) {
        if (!TextUtils.isEmpty(name)) {
            statusLayout.setVisibility(View.VISIBLE);
            itemDevicePower.setVisibility(View.VISIBLE);
            itemDevicePowerLabel.setVisibility(View.VISIBLE);
            itemDeviceGoconnectLayout.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.GONE);
            itemDevicePower.setVisibility(View.GONE);
            itemDevicePowerLabel.setVisibility(View.GONE);
            itemDeviceGoconnectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored connected flag rather than asking the SDK, so the icon is only as current
     * as the saved record.
     */
    private void setBluetoothIcon() {
        if (getData().get(0).isMbDeviceConnected()) {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
        } else {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }
    }

    /**
     * Does nothing for an unpaired device, leaving the battery views unchanged; setViewStatus
     * hides them in that case.
     */
    private void setPower(String name) {
        if (!TextUtils.isEmpty(name)) {
            // The stored level picks one of five icons and is also shown as a percentage; for
            // example, 37 gives the third icon and the label "37%".
            itemDevicePower.setImageResource(getPower(getData().get(0).getBatteryLevel()));
            itemDevicePowerLabel.setText(getData().get(0).getBatteryLevel() + "%");
        }
        return;
    }

    //显示不同电量图标
    private int getPower(int power) {
        int imgResid = 0;
        // Each threshold is an inclusive upper bound. Anything at or below 5, including 0, gives
        // the first icon; 20 gives the second, 21 the third, 80 the fourth, and 81 or more the
        // fifth.
        if (power <= 5) {
            imgResid = R.drawable.icon_device_power1;
        } else if (power <= 20) {
            imgResid = R.drawable.icon_device_power2;
        } else if (power <= 50) {
            imgResid = R.drawable.icon_device_power3;
        } else if (power <= 80) {
            imgResid = R.drawable.icon_device_power4;
        } else {
            imgResid = R.drawable.icon_device_power5;
        }
        return imgResid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_title_back_linearlayout:
                finish();
                break;

            //点击扫描进入配对
            case R.id.item_device_goconnect_layout:
                // A null adapter means no Bluetooth support; the search screen opens only when an
                // adapter exists and is enabled, otherwise a toast explains why.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                } else {
                    if (mBluetoothAdapter.isEnabled()) {
                        Intent intent = new Intent(WristStrapDetailActivity.this, WristStrapSearchActivity.class);
                        // Passes the current name and type to the search screen and starts it for
                        // a result, so onActivityResult can redraw once pairing finishes.
                        intent.putExtra("name", getData().get(0).getDeviceName());
                        intent.putExtra("type", getData().get(0).getDeviceType());
                        startActivityForResult(intent, REQUEST_SCAN_CODE);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.ble_not_open, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //点击连接 连接后显示断开连接
            case R.id.item_device_blutooth_layout:
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                } else if (!mBluetoothAdapter.isEnabled()) {
                    ToastUtil.showShort(this.getApplicationContext(), "请先打开蓝牙");
                } else {
                    // When isFastClick reports true, the tap only shows a notice and no SDK call
                    // is made.
                    if (CommonUtil.isFastClick()) {
                        ToastUtil.showShort(this.getApplicationContext(), "蓝牙连接或断开连接需要大概3秒");
                    } else {
                        // The stored flag picks the direction: if connected, disconnect; otherwise
                        // connect with the user id and the stored Cling id. The loading dialog
                        // stays up until updateConnectIcon dismisses it.
                        if (getData().get(0).isMbDeviceConnected()) {
                            mLoadingDialog.onCreate(null);
                            mLoadingDialog.show();
                            ClingSdk.disconnectDevice(false);
                        } else {
                            mLoadingDialog.onCreate(null);
                            mLoadingDialog.show();
                            Log.d("userInfo.getUserId()", "userId : " + userInfo.getUserId() + "clingId : " + getData().get(0).getClingId());
                            ClingSdk.connectDeviceByClingid(userInfo.getUserId(), getData().get(0).getClingId());

                        }
                    }
                }
                break;
            //点击查看详情进入图表界面
            case R.id.item_device_step_layout:
                Intent dataIntent = new Intent();
                dataIntent.setClass(this, ClingHealthDataMainActivity.class);
                startActivity(dataIntent);
                break;

            //点击手动解配
            case R.id.item_device_connect_layout:
                // Deregistration is offered only while the stored record says the band is
                // connected; otherwise the user is asked to connect first.
                if (getData().get(0).isMbDeviceConnected()) {
                    showDeregisterDialog();
                } else {
                    ToastUtil.showShort(this.getApplicationContext(), "请先连接蓝牙再解除配对");
                }
                break;
            //手动同步
            case R.id.item_device_hand_layout:
                //本地数据库数据详情
                for (MinuteDataEntity minuteDataEntity :
                        mMinuteDataEntityBox.getAll()) {
                    // Logs every stored minute record on each tap, whether or not the band is
                    // connected.
                    Log.d("minuteDataEntity131", minuteDataEntity.toString());
                }
                if (getData().get(0).isMbDeviceConnected()) {
                    ToastUtil.showShort(this.getApplicationContext(), "手动同步");
                    // The sync runs only when the stored record says the band is connected.
                    clingSyncService.postMessages();
                } else {
                    ToastUtil.showShort(this.getApplicationContext(), "请先连接蓝牙");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 on the scan request counts as a finished pairing: it redraws from the
        // stored record and starts ClingSyncLongRunService. Other results still get the redraw
        // from onResume when the screen returns, but start no service.
        if (resultCode == 2 && requestCode == REQUEST_SCAN_CODE) {
            setViewStatus(getData().get(0).getDeviceName());
            setBluetoothIcon();
            setPower(getData().get(0).getDeviceName());
            Intent intent = new Intent(this, ClingSyncLongRunService.class);
            startService(intent);
        }
    }

    /**
     * 解除绑定提示
     */
    private void showDeregisterDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(getResources().getString(R.string.label_tip));
        normalDialog.setMessage(getResources().getString(R.string.label_tip_do_disconnect));
        normalDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pub.zilla.logzilla.Log.d("=====解除绑定=====");
                // The SDK is asked to deregister only when DeviceNewFragment.mbClingSdkReady is
                // set; otherwise OK just closes the dialog with no further feedback.
                if (DeviceNewFragment.mbClingSdkReady) {
                    // The result arrives asynchronously in DeregisterDeviceListener; nothing on
                    // screen changes until its success callback runs.
                    ClingSdk.deregisterDevice(new DeregisterDeviceListener(WristStrapDetailActivity.this));
                }
            }
        });
        // Cancel has an empty handler, so the dialog just closes and nothing is changed.
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        normalDialog.show();
    }

    /**
     * 解除绑定监听器
     */
    private class DeregisterDeviceListener implements
            OnBleListener.OnDeregisterDeviceListener {
        private WeakReference<WristStrapDetailActivity> mActivityWeakReference;

        public DeregisterDeviceListener(WristStrapDetailActivity wristStrapDetailActivity) {
            mActivityWeakReference = new WeakReference<WristStrapDetailActivity>(wristStrapDetailActivity);
        }

        @Override
        public void onDeregisterDeviceSucceed() {
            Log.i(TAG, "onDeregisterDeviceSucceed()");
            ToastUtil.showShort(getApplicationContext(), "Deregister Device Succeed");
            ClingSdk.clearDatabase(); // clear local Cling Database
            // After the SDK confirms, each stored device record is reset in place to the same
            // blank values getData seeds, with the registered flag cleared. The records are kept
            // rather than removed, so getData still finds element 0.
            for (ClingDeviceEntity entity : mClingDeviceEntityBox.getAll()) {
                entity.setDeviceName("");
                entity.setDeviceType(2);
                entity.setClingId("");
                entity.setBatteryLevel(0);
                entity.setMbClingRegistered(false);
                mClingDeviceEntityBox.put(entity);
            }
            // The last-data box is emptied completely; minute data in mMinuteDataEntityBox is left
            // in place.
            mClingLastDataEntityBox.removeAll();
            // The name is now empty, so this brings back the pairing entry; the Bluetooth icon is
            // not redrawn here.
            setViewStatus(getData().get(0).getDeviceName());
        }

        @Override
        public void onDeregisterDeviceFailed(int error, String message) {
            // On failure the stored records stay unchanged; the user only gets a toast, and the
            // error is logged.
            Log.i(TAG, "onDeregisterDeviceFailed(): " + error + ", " + message);
            ToastUtil.showShort(getApplicationContext(), "Deregister Device failed");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so connection events reach this screen only
        // while it is in the foreground. The redraw below catches up on any changes to the stored
        // record made while paused.
        BusProvider.getInstance().register(this);
        setViewStatus(getData().get(0).getDeviceName());
        setBluetoothIcon();
        setPower(getData().get(0).getDeviceName());
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新设备连接状态
     */
    @Subscribe
    public void updateConnectIcon(ClingConnectedStatusEvent clingConnectedStatusEvent) {
        // Any status event closes the loading dialog opened by a connect or disconnect tap,
        // whichever way the event goes.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Here the event's own flag drives the icon, unlike setBluetoothIcon, which reads the
        // stored record. The battery is refreshed from the stored level only when the event
        // reports a connection.
        if (clingConnectedStatusEvent.isConnected()) {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
            setPower(getData().get(0).getDeviceName());

        } else {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }
    }
}
