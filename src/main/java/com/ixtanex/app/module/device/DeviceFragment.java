/*
 * Shows a list of wearable devices kept in an ObjectBox box. The user can connect or disconnect
 * each over Bluetooth, open a scan screen to bind a new one, and unbind one through a network
 * call. initViews creates the list wrapper, the connection presenter and the box; initDatas then
 * asks the presenter to connect every stored entity of one type that has an address. getPreData is
 * the single source of rows: it seeds two default entities into an empty box and otherwise returns
 * everything stored. The rows are rebuilt from it on a pull refresh, after a scan returns, and on
 * each DeviceStatusChangeEvent, which the fragment receives only between onResume and onPause.
 */
package com.ixtanex.app.module.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.biz.SynService;
import com.ixtanex.app.module.device.dataView.HealthDataMainActivity;
import com.ixtanex.app.module.device.deviceInterface.IDevicePresenter;
import com.ixtanex.app.module.device.deviceInterface.wellania.MRDevicePresenter;
import com.ixtanex.app.module.device.event.DeviceStatusChangeEvent;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DataUtil;
import com.ixtanex.app.util.UserManager;
import com.squareup.otto.Subscribe;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.zilla.logzilla.Log;

import zilla.libcore.Zilla;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.ui.ZillaAdapter;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;
import zilla.libzilla.listview.ZListView;
import zilla.libzilla.listview.ZListViewWraper;

@InjectLayout(R.layout.fragment_device)
public class DeviceFragment extends BaseFragment implements ZillaAdapter.IZillaAdapterCallback{
    /**
     * Holder of the row that getView drew most recently; each call overwrites it.
     */
    private ViewHolder viewHolder;

    /**
     * List wrapper whose adapter calls back into getView for each row, because initViews registers
     * this fragment as the adapter callback.
     */
    private ZListViewWraper<DeviceEntity> xListViewWraper;

    @BindView(R.id.zListView)
    ZListView zListView;

    AppService service;
    /**
     * Working list. getPreData appends the default entities to it when the box is empty, and
     * initDatas replaces it with the stored rows.
     */
    private List<DeviceEntity> models;
    /**
     * Set by the Bluetooth row click and then passed to checkConnectAction: true asks for a
     * connect, false for a disconnect.
     */
    private boolean isBlueToothOpen;
    private Box<DeviceEntity> healthEntityBox;

    private IDevicePresenter devicePresenter;
    SynService synService;
    DataService dataService;//用户绑定服务

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * onActivityResult reads results for this code from the bundle keys result_type and
     * result_string.
     */
    private static final int REQUEST_CODE = 2000;
    /**
     * Request code used to launch the Bluetooth device list; a result carrying an intent reloads
     * the rows.
     */
    public static final int REQUEST_SCAN = 3000;// 扫描返回
    public static final int REQUEST_LOCATION_PERMISSION = 4000;
    /**
     * Request code sent with the three-permission request from the add-device click.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;//授权标志

    /**
     * Default entities that getPreData fills in and stores when the box holds no devices.
     */
    private DeviceEntity mrWearModel;
    private DeviceEntity wristStrapModel;

    Context context;

    @LifeCircleInject
    LoadingDialog loadingDialog;


    @Override
    protected void initViews() {
        context = getContext();
        mrWearModel = new DeviceEntity();
        wristStrapModel = new DeviceEntity();
        models = new ArrayList<>();

        // BluetoothManager.getAdapter returns null on hardware without Bluetooth; both Bluetooth
        // click handlers check for that null before using the adapter.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        devicePresenter = MRDevicePresenter.getInstance();
        // Every device read and write in this class goes through this box from the application's
        // BoxStore.
        healthEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(DeviceEntity.class);
        synService = new SynService(getActivity());
        service = ZillaApi.create(AppService.class);

        // The wrapper inflates item_device for each row and pairs it with a ViewHolder, whose
        // constructor binds the views through ButterKnife.
        xListViewWraper = new ZListViewWraper<DeviceEntity>(contentView, R.layout.item_device, ViewHolder.class) {

            @Override
            public void loadData() {
                // On a pull refresh, the reload runs 500 ms later on the looper of the thread that
                // built the wrapper. It replaces the rows, redraws them and then ends the refresh
                // indicator.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xListViewWraper.setModelList(getPreData());
                        xListViewWraper.getAdapter().notifyDataSetChanged();
                        xListViewWraper.refreshSuccess();
                    }
                }, 500);
            }

            @Override
            public void loadMore() {
            }
        };
        // Paging is turned off, which matches the empty loadMore.
        xListViewWraper.setPullLoadEnable(false);
        xListViewWraper.setEmptyResource(R.drawable.empty_device);
        xListViewWraper.getzListView().setSelector(getResources().getDrawable(R.drawable.transparent));

        // Loads the first rows; on first launch this also seeds and stores the defaults.
        xListViewWraper.setModelList(getPreData());
        // Without this registration the adapter would never call getView, and rows would get no
        // state or click handlers.
        xListViewWraper.getAdapter().setiZillaAdapterCallback(this);
    }

    @Override
    protected void initDatas() {
        // An empty address marks a device that is not bound, and unbinding sets it back to empty.
        // So only bound entities of the one type checked below are reconnected when the screen's
        // data loads.
        models = healthEntityBox.getAll();
        for (DeviceEntity model : models) {
            String address = model.getAddress();
            if (!TextUtils.isEmpty(address) && "mrwear".equals(model.getType())) {
                devicePresenter.doConnect(model.getSerializeNumber(), model.getType(), model.getAddress());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (devicePresenter != null) {
            devicePresenter.onPause();
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (devicePresenter != null) {
            devicePresenter.onResume();
        }
        BusProvider.getInstance().register(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this code, a result_type of 1 toasts the decoded string and 2 toasts a failure. Any
        // other value, a null intent or a null bundle does nothing.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Only a result that carries an intent refreshes the list; a scan that returns with no
        // intent leaves the rows unchanged.
        if (requestCode == REQUEST_SCAN && data != null) {
            xListViewWraper.setModelList(getPreData());
            xListViewWraper.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Decides by the box count. On first launch the count is 0, so two entities are typed, named,
     * stored and returned (a list of size 2). Once the count is 2, later calls return getAll
     * instead. In the seeding branch the returned list is the models field itself.
     */
    private List<DeviceEntity> getPreData() {
        List<DeviceEntity> models;
        if (healthEntityBox.count() == 0) {
            mrWearModel = new DeviceEntity();
            mrWearModel.setType("mrwear");
            mrWearModel.setName("Mr.Wear胸贴");
            mrWearModel.setIcon("");
            mrWearModel.setSerializeNumber("");

            wristStrapModel.setType("clingband");
            wristStrapModel.setName("Cling UV手环");
            wristStrapModel.setIcon("");
            wristStrapModel.setSerializeNumber("");

            this.models.add(mrWearModel);
            this.models.add(wristStrapModel);
            // Storing both defaults makes the count non-zero, so later calls take the getAll
            // branch.
            healthEntityBox.put(this.models);
            models = this.models;
        } else {
            models = healthEntityBox.getAll();
        }

        return models;
    }

    /**
     * Otto delivers this on the thread that posted it; the successful unbind below posts it from
     * the main thread. The whole list is reloaded from the box rather than a single row.
     */
    @Subscribe
    public void updateItem(DeviceStatusChangeEvent event) {
        xListViewWraper.setModelList(getPreData());
        xListViewWraper.getAdapter().notifyDataSetChanged();
    }

    /*
    * 蓝牙状态 1 为已连接，其余为未连接
    *
    * */
    @Override
    public void getView(int position, View convertView, ViewGroup parent) {
        // The row's tag must be the ViewHolder made for item_device; any other tag makes this cast
        // fail.
        viewHolder = (ViewHolder) convertView.getTag();
        final DeviceEntity model = xListViewWraper.getAdapter().getItem(position);

        // setViewStatus decides which areas are visible from the address. Battery and lead values
        // come from DataUtil fields shared by all rows, so every row shows the same percentage.
        // The lead shows as connected only when this row's Bluetooth status is also 1.
        setViewStatus(model.getAddress(), viewHolder);
        setBlueTooth(model.getBlutoothStatus(), viewHolder);
        setPower(DataUtil.patch_power, viewHolder);
        setLead(model.getBlutoothStatus(), DataUtil.patch_lead, viewHolder);

        // The listener captures this position's entity. Tapping a row whose status is 1 asks for a
        // disconnect; any other status asks for a connect.
        viewHolder.itemDeviceBlutoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceFragment.this.mBluetoothAdapter == null) {
                    Toast.makeText(DeviceFragment.this.getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                } else if (!DeviceFragment.this.mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(DeviceFragment.this.getActivity(), "请先打开蓝牙", Toast.LENGTH_SHORT).show();
                } else {
                    if (1 == model.getBlutoothStatus()) {
                        DeviceFragment.this.isBlueToothOpen = false;
                    } else if (1 != model.getBlutoothStatus()) {
                        DeviceFragment.this.isBlueToothOpen = true;
                    }
                    checkConnectAction(DeviceFragment.this.isBlueToothOpen, model);
                }
            }
        });

        viewHolder.itemDeviceStepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is started from Zilla.ACTIVITY rather than from this fragment's
                // activity.
                Zilla.ACTIVITY.startActivity(new Intent(Zilla.ACTIVITY, HealthDataMainActivity.class));
            }
        });

        viewHolder.itemDeviceConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog comes first; only its positive button leads to the server
                // unbind.
                showDisconnectDialog(model);
            }
        });

        viewHolder.itemDeviceHandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows before the login check, so it appears even when the user is sent
                // to log in instead of syncing.
                Util.toastMsg(model.getName() + "手动同步");
                if (!UserManager.isLogin()) {
                    UserManager.gotoLogin();
                } else {
                    synService.postMessages();
                }
            }
        });


        //点击添加子设备连接
        viewHolder.itemDeviceGoconnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.isLogin()) {
                    UserManager.gotoLogin();
                } else {
                    //6.0需要同时获取 定位 / 内存 / 外存权限
                    boolean gotPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    // Below API 23 (M) the runtime check is skipped and counts as granted. From M
                    // on, all three permissions must be granted, or all three are requested
                    // together and the scan is not started on this tap.
                    if (!gotPermission) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_COARSE_LOCATION);
                    } else {
                        // Device does not support Bluetooth
                        if (mBluetoothAdapter == null) {
                            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                        } else if (!mBluetoothAdapter.isEnabled()) {
                            Toast.makeText(getActivity(), R.string.ble_not_open, Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the row's name and type to the scan screen and expects a
                            // REQUEST_SCAN result, which onActivityResult turns into a list
                            // reload.
                            Intent intent = new Intent(getActivity(), ActivityBluToothDeviceList.class);
                            intent.putExtra("name", model.getName());
                            intent.putExtra("type", model.getType());
                            startActivityForResult(intent, REQUEST_SCAN);
                        }
                    }
                }
            }
        });
    }


    /**
     * true connects using serial number, type and address; false disconnects using only type and
     * address.
     */
    private void checkConnectAction(boolean isBlueToothOpen, DeviceEntity deviceEntity) {
        if (isBlueToothOpen) {
            devicePresenter.doConnect(deviceEntity.getSerializeNumber(), deviceEntity.getType(), deviceEntity.getAddress());
        } else {
            devicePresenter.doDisConnect(deviceEntity.getType(), deviceEntity.getAddress());
        }
    }


    /**
     * Returns true when either the GPS or the network location provider is enabled, and false only
     * when both are off.
     */
    public static boolean isLocationOpen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 获取GPS是否开启
        boolean isGpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 只要有一个开启就返回true
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }

    /**
     * The positive button runs unbinding; the negative button has an empty handler, so it only
     * closes the dialog.
     */
    private void showDisconnectDialog(final DeviceEntity model) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getResources().getString(R.string.label_tip));
        normalDialog.setMessage(getResources().getString(R.string.label_tip_do_disconnect));
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Util.toastMsg(model.getName() + "解除绑定");
                        Log.d("=====解除绑定=====");

                        //和后端交互，发送解绑报文
                        unbinding(model);
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();

    }

    /**
     * Builds the unbind request as three string fields; userId is converted with String.valueOf.
     */
    private Map<String, String> createBindingRequest(DeviceEntity model, UserInfo userInfo) {
        //构造请求报文
        Map<String, String> request = new HashMap<>();
        request.put("deviceSource", "mrwear");
        request.put("deviceNo", model.getSerializeNumber());
        request.put("userId", String.valueOf(userInfo.getUserId()));

        return request;
    }

    private void unbinding(final DeviceEntity model) {

        // A service is created on each unbind against a fixed host, separate from the service
        // field created in initViews.
        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        //读取本地
        final UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        if (userInfo == null) {
            Util.toastMsg("用户信息异常");
        } else {
            final Map<String, String> request = createBindingRequest(model, userInfo);
            // The request runs on the io scheduler and the result is handled on the main thread,
            // where the toasts and the box update below happen.
            dataService.userDeviceUnbinding(request)
                    //子线程处理网络请求
                    .subscribeOn(Schedulers.io())
                    //UI线程处理返回接口
                    .observeOn(AndroidSchedulers.mainThread())
                    //传递给请求订阅者
                    .subscribe(new BaseObserver<ResponseModel>(context, false) {
                        @Override
                        protected void onHandleSuccess(ResponseModel responseModel) {
                            try {
                                // On success, the presenter disconnects using the stored address
                                // before the address is cleared, so this order must stay. The
                                // entity is then saved with an empty address and status 0, and the
                                // event makes every row redraw. Now setViewStatus shows the
                                // add-device area for it, and initDatas no longer reconnects it.
                                if (responseModel.isSuccess()) {

                                    devicePresenter.doDisConnect(model.getType(), model.getAddress());

                                    model.setAddress("");
                                    model.setBlutoothStatus(0);
                                    healthEntityBox.put(model);
                                    BusProvider.getInstance().post(new DeviceStatusChangeEvent(false));
                                } else {
                                    Util.toastMsg(model.getName() + "解除绑定失败");
                                }
                            } catch (Exception ex) {
                                // Any exception thrown while handling the success case is logged
                                // with the userId and deviceNo and reported as a failed unbind, so
                                // it does not reach the observer.
                                Log.e("解绑出现异常" + request.get("userId") + "|" + request.get("deviceNo") + ex.getLocalizedMessage());
                                Util.toastMsg(model.getName() + "解除绑定失败");
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            // The error text from BaseObserver is shown as it is.
                            Util.toastMsg(msg);
                        }
                    });
        }
    }

    private void setViewStatus(String address, ViewHolder viewHolder) {
        // A non-empty address means the device is bound: the status area and battery show, and the
        // add-device area hides. An empty address does the reverse. Both branches set all four
        // views, so a reused row never keeps another row's visibility.
        if (!TextUtils.isEmpty(address)) {
            viewHolder.statusLayout.setVisibility(View.VISIBLE);
            viewHolder.itemDevicePower.setVisibility(View.VISIBLE);
            viewHolder.itemDevicePowerLabel.setVisibility(View.VISIBLE);
            viewHolder.itemDeviceGoconnectLayout.setVisibility(View.GONE);
        } else {
            viewHolder.statusLayout.setVisibility(View.GONE);
            viewHolder.itemDevicePower.setVisibility(View.GONE);
            viewHolder.itemDevicePowerLabel.setVisibility(View.GONE);
            viewHolder.itemDeviceGoconnectLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setBlueTooth(int status, ViewHolder viewHolder) {
        // Only status 1 counts as connected, as the comment above getView says. Each branch sets
        // text, color and icon so reused rows are fully redrawn.
        if (1 == status) {
            viewHolder.itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            viewHolder.itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            viewHolder.itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
        } else {
            viewHolder.itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            viewHolder.itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            viewHolder.itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }
    }

    private void setPower(int status, ViewHolder viewHolder) {

        viewHolder.itemDevicePower.setImageResource(getPower(status));
        // The label shows the raw value, so 37 becomes "37%", while the icon comes from getPower.
        viewHolder.itemDevicePowerLabel.setText(status + "%");

    }

    private void setLead(int blutoothStatus, int status, ViewHolder viewHolder) {

        // The lead shows as connected only for Bluetooth status 1 together with a lead value of 0.
        // For example, (1,0) is connected, while (1,1) and (0,0) both show as disconnected.
        if (blutoothStatus == 1 && status == 0) {
            viewHolder.itemDeviceLead.setImageResource(R.drawable.icon_device_lead_connect);
            viewHolder.itemDeviceLeadLabel.setText(getResources().getString(R.string.label_device_item_leadStatus_connect));
            viewHolder.itemDeviceLeadLabel.setTextColor(getResources().getColor(R.color.icon_color_pink));
        } else {
            viewHolder.itemDeviceLead.setImageResource(R.drawable.icon_device_lead_disconnected);
            viewHolder.itemDeviceLeadLabel.setText(getResources().getString(R.string.label_device_item_leadStatus_disconnect));
            viewHolder.itemDeviceLeadLabel.setTextColor(getResources().getColor(R.color.icon_color_pinkdark));
        }

    }

    private int getPower(int power) {

        // Thresholds: 5 or less gives icon 1, 6 to 20 icon 2, 21 to 50 icon 3, 51 to 80 icon 4,
        // and above 80 keeps the default icon 5. For example, 37 picks icon 3 and a negative value
        // picks icon 1.
        int res = R.drawable.icon_device_power5;
        if (power <= 5) {
            res = R.drawable.icon_device_power1;
        } else if (power <= 20) {
            res = R.drawable.icon_device_power2;
        } else if (power <= 50) {
            res = R.drawable.icon_device_power3;
        } else if (power <= 80) {
            res = R.drawable.icon_device_power4;
        }
        return res;
    }

    /**
     * The fields are package-private so the generated _ViewBinding class can assign them directly;
     * its ids must match these annotations.
     */
    static class ViewHolder {
        @BindView(R.id.item_device_blutooth)
        ImageView itemDeviceBlutooth;
        @BindView(R.id.item_device_blutooth_label)
        TextView itemDeviceBlutoothLabel;
        @BindView(R.id.item_device_blutooth_layout)
        LinearLayout itemDeviceBlutoothLayout;
        @BindView(R.id.item_device_connect_layout)
        LinearLayout itemDeviceConnectLayout;
        @BindView(R.id.item_device_goconnect_layout)
        LinearLayout itemDeviceGoconnectLayout;
        @BindView(R.id.item_device_hand_layout)
        LinearLayout itemDeviceHandLayout;
        @BindView(R.id.item_device_lead)
        ImageView itemDeviceLead;
        @BindView(R.id.item_device_lead_label)
        TextView itemDeviceLeadLabel;
        @BindView(R.id.item_device_lead_layout)
        LinearLayout itemDeviceLeadLayout;
        @BindView(R.id.item_device_power)
        ImageView itemDevicePower;
        @BindView(R.id.item_device_power_label)
        TextView itemDevicePowerLabel;
        @BindView(R.id.item_device_step_layout)
        LinearLayout itemDeviceStepLayout;
        @BindView(R.id.item_device_icon)
        ImageView itemDeviceIcon;
        @BindView(R.id.item_device_title)
        TextView name;
        @BindView(R.id.status_layout)
        RelativeLayout statusLayout;

        ViewHolder(View view) {
            // ButterKnife.bind finds and runs the _ViewBinding constructor for this holder,
            // filling every field from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
