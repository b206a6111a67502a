/*
 * Drives the detail screen for a single device: it keeps one DeviceEntity record in an ObjectBox
 * box, shows its Bluetooth, lead and battery state, and starts connect, disconnect, scan, sync and
 * unbind actions. initViews creates the helpers, seeds the store through getData and paints the
 * views; initDatas asks the presenter to reconnect stored devices of the matching type. A scan
 * result in onActivityResult, or a DeviceStatusChangeEvent on the Otto bus, triggers updateView,
 * which rereads the first stored record. Unbinding calls a remote service and, on success, clears
 * the stored address and posts a status event, which loops back into updateView while the activity
 * is resumed.
 */
package com.ixtanex.app.module.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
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
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;

@SuppressWarnings("HardCodedStringLiteral")
@InjectLayout(R.layout.item_device)
public class MRWearDetailActivity extends BaseActivity {

    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.status_layout)
    RelativeLayout statusLayout;
    @BindView(R.id.item_device_icon)
    ImageView itemDeviceIcon;
    @BindView(R.id.item_device_power_label)
    TextView itemDevicePowerLabel;
    @BindView(R.id.item_device_power)
    ImageView itemDevicePower;
    @BindView(R.id.item_device_title)
    TextView itemDeviceTitle;
    @BindView(R.id.item_device_connect_layout)
    LinearLayout itemDeviceConnectLayout;
    @BindView(R.id.item_device_lead_label)
    TextView itemDeviceLeadLabel;
    @BindView(R.id.item_device_lead)
    ImageView itemDeviceLead;
    @BindView(R.id.item_device_lead_layout)
    LinearLayout itemDeviceLeadLayout;
    @BindView(R.id.item_device_blutooth_label)
    TextView itemDeviceBlutoothLabel;
    @BindView(R.id.item_device_blutooth)
    ImageView itemDeviceBlutooth;
    @BindView(R.id.item_device_blutooth_layout)
    LinearLayout itemDeviceBlutoothLayout;
    @BindView(R.id.item_device_step_layout)
    LinearLayout itemDeviceStepLayout;
    @BindView(R.id.item_device_hand_layout)
    LinearLayout itemDeviceHandLayout;
    @BindView(R.id.item_device_goconnect_layout)
    LinearLayout itemDeviceGoconnectLayout;

    AppService service;
    SynService synService;
    private IDevicePresenter devicePresenter;

    private BluetoothManager bluetoothManager;
    /**
     * Null when the device has no Bluetooth adapter; the click handlers test for that before
     * scanning or toggling.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Local store of device records; the screen reads its state from the first record returned by
     * getData.
     */
    private Box<DeviceEntity> healthEntityBox;
    /**
     * Working list used to write records back; onActivityResult empties it and puts the single
     * updated record in.
     */
    private List<DeviceEntity> models;
    /**
     * The record this screen acts on; it is replaced by the first stored record in initViews and
     * after each scan.
     */
    private DeviceEntity mrWearModel;
    private MRWearDetailClickListener mrWearDetailClickListener;
    /**
     * Set by the Bluetooth click just before checkConnectAction: true means connect, false means
     * disconnect.
     */
    private boolean isBlueToothOpen;

    @Override
    protected void initViews() {
        commonTitleTextview.setText("胸贴");
        mrWearModel = new DeviceEntity();
        models = new ArrayList<>();
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        devicePresenter = MRDevicePresenter.getInstance();
        // The box comes from the application's shared BoxStore, so records written here are seen
        // by any other code using that store.
        healthEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(DeviceEntity.class);
        synService = new SynService(this);
        service = ZillaApi.create(AppService.class);

        mrWearDetailClickListener = new MRWearDetailClickListener();
        itemDeviceGoconnectLayout.setOnClickListener(mrWearDetailClickListener);
        itemDeviceBlutoothLayout.setOnClickListener(mrWearDetailClickListener);
        itemDeviceConnectLayout.setOnClickListener(mrWearDetailClickListener);
        itemDeviceStepLayout.setOnClickListener(mrWearDetailClickListener);
        itemDeviceHandLayout.setOnClickListener(mrWearDetailClickListener);
        commonTitleBackLinearlayout.setOnClickListener(mrWearDetailClickListener);
        // getData writes a default record when the store is empty, so index 0 always exists here;
        // when entries already exist, the first of getAll is used.
        mrWearModel = getData().get(0);
        setViewStatus(mrWearModel.getAddress());
        setBlueTooth(mrWearModel.getBlutoothStatus());

        // Battery percentage and lead value come from DataUtil's static fields, not from the
        // record, so they show whatever was last written there.
        setPower(DataUtil.patch_power);
        setLead(mrWearModel.getBlutoothStatus(), DataUtil.patch_lead);
    }

    @Override
    protected void initDatas() {
        // Asks the presenter to connect every stored record that has a non-empty address and the
        // default type; records that were never scanned have no address and are skipped.
        models = healthEntityBox.getAll();
        for (DeviceEntity model : models) {
            String address = model.getAddress();
            if (!TextUtils.isEmpty(address) && "mrwear".equals(model.getType())) {
                devicePresenter.doConnect(model.getSerializeNumber(), model.getType(), model.getAddress());
            }
        }
    }

    /**
     * Returns all stored records, first saving a default record when the store is empty. That
     * default is the mrWearModel field itself, so on an empty store the field and index 0 are the
     * same object, with empty icon and serial number and the address left unset.
     */
    private List<DeviceEntity> getData() {
        List<DeviceEntity> result;
        if (healthEntityBox.count() == 0) {
            mrWearModel.setType("mrwear");
            mrWearModel.setName("Mr.Wear胸贴");
            mrWearModel.setIcon("");
            mrWearModel.setSerializeNumber("");
            models.add(mrWearModel);
            healthEntityBox.put(models);
            result = models;
        } else {
            result = healthEntityBox.getAll();
        }
        return result;
    }


    /**
     * A non-empty address means the device is paired: the status and battery views show and the
     * go-connect prompt hides. A null or empty address does the opposite.
     */
    private void setViewStatus(String address) {
        if (!TextUtils.isEmpty(address)) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only REQUEST_SCAN with a non-null Intent, whatever the resultCode.
        if (requestCode == REQUEST_SCAN && data != null) {
            mrWearModel = getData().get(0);
            // The scan screen returns the address, serial number and type as string extras under
            // these keys.
            String address = data.getStringExtra("address");
            String serialNumber = data.getStringExtra("serialNumber");
            String type = data.getStringExtra("type");
            mrWearModel.setType(type);
            mrWearModel.setName("Mr.Wear胸贴");
            mrWearModel.setIcon("");
            mrWearModel.setSerializeNumber(serialNumber);
            mrWearModel.setAddress(address);
            // The list is emptied and refilled with the single updated record, so put overwrites
            // that stored record by its id.
            models.removeAll(models);
            models.add(mrWearModel);
            healthEntityBox.put(models);
            updateView();
        }
    }

    /**
     * Otto calls this for each DeviceStatusChangeEvent while the activity is registered, between
     * onResume and onPause; the event's payload is ignored and the view is refreshed from the
     * store.
     */
    @Subscribe
    public void updateItem(DeviceStatusChangeEvent event) {
        updateView();
    }

    private void setBlueTooth(int status) {
        // Status 1 is shown as connected; any other value, including 0, is shown as disconnected.
        if (1 == status) {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
        } else {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }
    }

    private void setPower(int status) {
        itemDevicePower.setImageResource(getPower(status));
        // The label shows the raw value plus a percent sign; for example, 42 becomes "42%" with
        // the level-3 icon.
        itemDevicePowerLabel.setText(status + "%");
    }

    private void setLead(int blutoothStatus, int status) {
        // The lead counts as connected only when Bluetooth status is 1 and the lead value is 0;
        // any other pair shows disconnected.
        if (blutoothStatus == 1 && status == 0) {
            itemDeviceLead.setImageResource(R.drawable.icon_device_lead_connect);
            itemDeviceLeadLabel.setText(getResources().getString(R.string.label_device_item_leadStatus_connect));
            itemDeviceLeadLabel.setTextColor(getResources().getColor(R.color.icon_color_pink));
        } else {
            itemDeviceLead.setImageResource(R.drawable.icon_device_lead_disconnected);
            itemDeviceLeadLabel.setText(getResources().getString(R.string.label_device_item_leadStatus_disconnect));
            itemDeviceLeadLabel.setTextColor(getResources().getColor(R.color.icon_color_pinkdark));
        }
    }

    /**
     * Maps a percentage to one of five icons by the upper bounds 5, 20, 50 and 80. For example, 15
     * gives level 2, 80 gives level 4, 81 or more gives level 5, and a negative value falls into
     * level 1.
     */
    private int getPower(int power) {
        int imgId = R.drawable.icon_device_power5;
        if (power <= 5) {
            imgId = R.drawable.icon_device_power1;
        } else if (power <= 20) {
            imgId = R.drawable.icon_device_power2;
        } else if (power <= 50) {
            imgId = R.drawable.icon_device_power3;
        } else if (power <= 80) {
            imgId = R.drawable.icon_device_power4;
        }
        return imgId;
    }

    /**
     * One listener serves all six clickable areas and dispatches on the view id.
     */
    private class MRWearDetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_device_goconnect_layout:
                    // A null adapter means no Bluetooth hardware and a disabled one must be
                    // switched on by the user; both cases stop with a toast before the scan screen
                    // opens.
                    if (null == mBluetoothAdapter) {
                        Toast.makeText(getApplication(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!mBluetoothAdapter.isEnabled()) {
                        Toast.makeText(getApplication(), R.string.ble_not_open, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getApplication(), ActivityBluToothDeviceList.class);
                    // The scan screen gets the stored record's name and type, and its result comes
                    // back to onActivityResult under REQUEST_SCAN.
                    intent.putExtra("name", getData().get(0).getName());
                    intent.putExtra("type", getData().get(0).getType());
                    startActivityForResult(intent, REQUEST_SCAN);
                    break;
                case R.id.item_device_blutooth_layout:
                    if (null == mBluetoothAdapter) {
                        Toast.makeText(getApplication(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!mBluetoothAdapter.isEnabled()) {
                        Toast.makeText(getApplication(), "请先打开蓝牙", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (1 == getData().get(0).getBlutoothStatus()) {
                        isBlueToothOpen = false;
                    } else if (1 != getData().get(0).getBlutoothStatus()) {
                        isBlueToothOpen = true;
                    }
                    // Acts on the mrWearModel field, the record loaded in initViews or after the
                    // last scan.
                    checkConnectAction(isBlueToothOpen, mrWearModel);
                    break;
                case R.id.item_device_step_layout:
                    startActivity(new Intent(MRWearDetailActivity.this, HealthDataMainActivity.class));
                    break;
                case R.id.item_device_connect_layout:
                    // Unbinding goes through a confirmation dialog first; only its positive button
                    // reaches the server.
                    showDisconnectDialog(getData().get(0));
                    break;
                case R.id.item_device_hand_layout:
                    Util.toastMsg(getData().get(0).getName() + "手动同步");
                    // Manual sync is handed to SynService; the toast is shown before the call,
                    // whatever its outcome.
                    synService.postMessages();
                    break;
                case R.id.common_title_back_linearlayout:
                    MRWearDetailActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * Request code that ties the scan screen's result back to onActivityResult.
     */
    public static final int REQUEST_SCAN = 3000;


    /**
     * Connecting needs the serial number, type and address; disconnecting uses only the type and
     * address.
     */
    private void checkConnectAction(boolean isBlueToothOpen, DeviceEntity deviceEntity) {
        if (isBlueToothOpen) {
            devicePresenter.doConnect(deviceEntity.getSerializeNumber(), deviceEntity.getType(), deviceEntity.getAddress());
        } else {
            devicePresenter.doDisConnect(deviceEntity.getType(), deviceEntity.getAddress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (devicePresenter != null) {
            devicePresenter.onPause();
        }
        // Unregistering here stops status events from reaching updateView while the screen is not
        // in front; onResume registers again.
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

    /**
     * Rereads the first stored record for address and Bluetooth status, but battery and lead still
     * come from DataUtil's static fields.
     */
    private void updateView() {
        setViewStatus(getData().get(0).getAddress());
        setBlueTooth(getData().get(0).getBlutoothStatus());

        setPower(DataUtil.patch_power);
        setLead(getData().get(0).getBlutoothStatus(), DataUtil.patch_lead);
    }

    private void showDisconnectDialog(final DeviceEntity model) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle(getResources().getString(R.string.label_tip));
        normalDialog.setMessage(getResources().getString(R.string.label_tip_do_disconnect));
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.toastMsg(model.getName() + "解除绑定");
                        Log.d("=====解除绑定=====");
                        unbinding(model);
                    }
                });
        // The negative button only closes the dialog, which AlertDialog does by default.
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Sends an unbind request for the record's serial number and the saved user's id; with no
     * saved UserInfo it only shows a toast. The call runs on the io scheduler and its result is
     * handled on the main thread, where view and store updates are allowed.
     */
    private void unbinding(final DeviceEntity model) {
        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        if (userInfo == null)
            Util.toastMsg("用户信息异常");
        else {
            final Map<String, String> request = createBindingRequest(model, userInfo);
            dataService.userDeviceUnbinding(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ResponseModel>(MRWearDetailActivity.this, false) {
                        @Override
                        protected void onHandleSuccess(ResponseModel responseModel) {
                            try {
                                // Only a success response disconnects the device, clears the
                                // address, sets Bluetooth status to 0 and saves the record. The
                                // posted event then refreshes the screen to its unpaired state
                                // through updateItem.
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
                                // Any exception in the success path is logged with the user id and
                                // device number and reported as a failed unbind.
                                Log.e("解绑出现异常" + request.get("userId") + "|" + request.get("deviceNo") + ex.getLocalizedMessage());
                                Util.toastMsg(model.getName() + "解除绑定失败");
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            Util.toastMsg(msg);
                        }
                    });
        }
    }

    /**
     * Builds the form fields for the unbind call: a fixed device source, the serial number as
     * deviceNo and the user id as text. For example, user 42 with serial "A1" gives userId "42"
     * and deviceNo "A1".
     */
    private Map<String, String> createBindingRequest(DeviceEntity model, UserInfo userInfo) {
        Map<String, String> request = new HashMap<>();
        request.put("deviceSource", "mrwear");
        request.put("deviceNo", model.getSerializeNumber());
        request.put("userId", String.valueOf(userInfo.getUserId()));
        return request;
    }
}
