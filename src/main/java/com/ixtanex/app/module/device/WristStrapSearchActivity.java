/*
 * Scans for nearby wristbands over Bluetooth through ClingSdk, lists them for single selection,
 * and takes the user through binding the chosen one. initViews prepares the ObjectBox stores,
 * seeds a device record if none exist, starts the spinner and a 60-second scan. Each non-null scan
 * update replaces the static deviceList and rebuilds the list. The confirm button asks the server
 * whether the selected device name is already bound. If it is not, a code dialog checks the typed
 * code against part of the device name before registering. If it is, a confirm dialog unbinds the
 * recorded user and device and then registers. selectPosition and selectDevice, set by a row tap,
 * are read by every later step.
 */
package com.ixtanex.app.module.device;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.po.BindDeviceResponse;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DataCleanManager;
import com.ixtanex.app.util.NetWorkUtil;
import com.ixtanex.app.util.NewLoadingDialog;
import com.ixtanex.app.util.ToastUtil;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.listener.OnBleListener;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

/**
 * 设备搜索
 */

@InjectLayout(R.layout.wrist_strap_list)
public class WristStrapSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WristStrapSearchTAG";
    /**
     * Static, so it outlives any one activity instance. It is replaced wholesale by each non-null
     * scan update, and the row click handler indexes into it by list position.
     */
    private static ArrayList<BluetoothDeviceInfo> deviceList = new ArrayList<BluetoothDeviceInfo>();
    @BindView(R.id.about)
    ImageView about;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.new_devices)
    ListView newDevices;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.radioImg)
    ImageView radioImg;
    @BindView(R.id.search_animation_textView)
    TextView searchAnimationTextView;
    @BindView(R.id.title_devices)
    TextView titleDevices;
    private DeviceAdapter deviceAdapter;
    private Box<ClingDeviceEntity> mClingDeviceEntityBox;//手环
    private Box<ClingLastDataEntity> mClingLastDataEntityBox;//数据存储
    private Box<ClingAccountEntity> mClingAccountEntityBox;

    /**
     * -1 means no row has been tapped; startRegister refuses to register while it holds this
     * value.
     */
    private int selectPosition = -1;
    /**
     * Set from deviceList on a row tap. Its name is the key for the server lookup and the source
     * of the code that checkCode expects.
     */
    private BluetoothDevice selectDevice;
    private NewLoadingDialog mLoadingDialog;
    /**
     * Both dialogs use this activity as their click listener, so their buttons are handled by id
     * in onClick.
     */
    private Dialog deregisterDialog;//解绑
    private Dialog registerCodeDialog;
    private EditText registerCodeDialogEditText;//身份识别码输入框
    private UserInfo userInfo;
    /**
     * Filled from the first server record when the device is already bound, and passed to
     * startUnbind when the user confirms.
     */
    private String bindUserId;
    private String bindDeviceNo;

    @Override
    protected void initViews() {
        DataCleanManager.cleanInternalCache(this);
        commonTitleTextview.setText("连接手环");
        // Stays hidden until the first scan result arrives; updateScanResultView shows it.
        btnCancel.setVisibility(View.GONE);
        // All three boxes come from the application's shared BoxStore. A successful registration
        // writes to every one of them.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        mClingLastDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingLastDataEntity.class);
        mClingAccountEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingAccountEntity.class);
        btnCancel.setOnClickListener(this);
        commonTitleBackLinearlayout.setOnClickListener(this);
        newDevices.setOnItemClickListener(mDeviceClickListener);
        // The stored user's id is the account that registerDevice binds the wristband to.
        userInfo = PersistenceManager.readObj(UserInfo.class);

        // Ensures at least one device record exists, so the loop in onRegisterDeviceSucceed has a
        // record to update. The returned list is ignored here.
        getData();
        //开启动画
        startAnimation();
        //开启机环扫描
        startScan();
    }

    @Override
    protected void initDatas() {

    }

    private void startAnimation() {
        // Turns a full circle about the image's own centre. With 1000 ms per turn, infinite
        // repeats and a linear interpolator, it spins at a constant speed until cleared.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        //用ImageView或View.startAnimation(animation)来开始动画
        radioImg.setVisibility(View.VISIBLE);
        radioImg.startAnimation(animation);
        radioImg.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        searchAnimationTextView.setText(getResources().getString(R.string.device_search_text));
    }

    //开启扫描
    private void startScan() {
        // The device type is set only when the SDK is ready and the account is not yet bonded.
        if (DeviceNewFragment.mbClingSdkReady && ClingSdk.isAccountBondWithCling() == false) {
            ClingSdk.setClingDeviceType(17);
        }
        // When the static ready flag is false, only a log line is written. The spinner keeps
        // turning and no list ever appears.
        if (DeviceNewFragment.mbClingSdkReady) {
            // Stops any earlier scan before starting a new one, so only one listener receives
            // updates.
            ClingSdk.stopScan();
            // The timeout is 60 * 1000 = 60000 ms. Results go through updateScanResultView, which
            // posts to the UI thread, so this callback may come from any thread.
            ClingSdk.startScan(60 * 1000, new OnBleListener.OnScanDeviceListener() {
                @Override
                public void onBleScanUpdated(Object arrlistDevices) {
                    Log.i(TAG, "onBleScanUpdated()");
                    if (arrlistDevices != null) {
                        deviceList = (ArrayList<BluetoothDeviceInfo>) arrlistDevices;
                        // radioImg becomes null once the view binding is released. In that case
                        // the update still replaces deviceList but touches no views.
                        if (radioImg != null) {//如果在 规定的时间内返回搜索成功则停止转圈；
                            updateScanResultView(deviceList);
                        }
                    }
                }
            });
        } else {
            Log.i(TAG, "Cling sdk not ready, please try again");
        }
    }

    // 更新扫描结果
    private void updateScanResultView(final ArrayList<BluetoothDeviceInfo> arrlistDevices) {
        // View changes must run on the UI thread; runOnUiThread runs the block at once if already
        // there.
        runOnUiThread(new Runnable() {
            public void run() {
                radioImg.clearAnimation();
                radioImg.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                searchAnimationTextView.setText(getResources().getString(R.string.device_stop_search_text));
                // The adapter receives the same list object as deviceList, so a tapped position
                // maps to the same device in both.
                deviceAdapter = new DeviceAdapter(getApplicationContext(), arrlistDevices);
                newDevices.setAdapter(deviceAdapter);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the scan before the activity is torn down.
        ClingSdk.stopScan();
        super.onDestroy();
    }

    //选中设备
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // After storing the position, redrawing the list makes the tapped row the only checked
            // one.
            selectPosition = position;
            deviceAdapter.notifyDataSetChanged();
            // The position indexes deviceList, which is the list the adapter is showing.
            selectDevice = deviceList.get(position).getmBleDevice();
        }
    };

    /**
     * The checked state of each row comes from selectPosition rather than from the RadioButton.
     * This keeps recycled rows showing the right choice.
     */
    private class DeviceAdapter extends BaseAdapter {
        ArrayList<BluetoothDeviceInfo> devices;
        LayoutInflater inflater;

        Context context;

        public DeviceAdapter(Context context, ArrayList<BluetoothDeviceInfo> devices) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.devices = devices;
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup vg;

            // A recycled row is reused as is, and every field it shows is set again below.
            if (convertView != null) {
                vg = (ViewGroup) convertView;
            } else {
                vg = (ViewGroup) inflater.inflate(R.layout.wrist_strap_element, null);
            }


            BluetoothDeviceInfo device = devices.get(position);

            final TextView tvadd = ((TextView) vg.findViewById(R.id.address));
            final TextView tvname = ((TextView) vg.findViewById(R.id.name));
            final TextView tvpaired = (TextView) vg.findViewById(R.id.paired);

            RadioButton radioButton = (RadioButton) vg.findViewById(R.id.id_select);
            // A null or empty Bluetooth name is shown as "unknown device".
            if (TextUtils.isEmpty((device.getmBleDevice().getName()))) {
                tvname.setText("未知设备");
            } else {
                tvname.setText(device.getmBleDevice().getName());

            }
            //这里涉及到选择的悬着状态值的判断 ;
            if (selectPosition == position) {
                // Both branches are needed because a recycled row may still be checked from the
                // position it showed before.
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            return vg;
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the confirm button, the back bar and the buttons inside both
        // dialogs.
        switch (v.getId()) {
            case R.id.btn_cancel:
                // selectDevice stays null until a row is tapped.
                if (selectDevice == null) {
                    ToastUtil.showShort(getApplicationContext(), "请先选择一种要配对的设备");
                } else if (NetWorkUtil.IsNetWorkEnable(this)) {
                    mLoadingDialog = new NewLoadingDialog(this, "正在确认该设备绑定状态", false);
                    getDeviceStatus();
                } else {
                    ToastUtil.showShort(this, "注册设备前请确保连接网络");
                }
                break;
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            case R.id.cancel_textView:
                deregisterDialog.dismiss();
                break;
            case R.id.perfect_textView:
                // The dialog closes before unbinding. The ids used are the ones getDeviceStatus
                // stored from the server.
                deregisterDialog.dismiss();
                //进行解绑操作
                startUnbind(bindUserId, bindDeviceNo);
                break;

            case R.id.cancel_register_textView://取消
                registerCodeDialog.dismiss();
                break;
            case R.id.register_textView://验证
                // The dialog closes before the check, so a wrong code means the user must press
                // the confirm button again.
                registerCodeDialog.dismiss();
                checkCode();
                break;
        }
    }

    //要解绑的 用户ID和设备SN码；
    private void startUnbind(String bindUserId, String bindDeviceNo) {
        // Asks the server to release the device from its current owner, then goes straight on to
        // register it for this user.
        mLoadingDialog = new NewLoadingDialog(this, "设备解绑中", false);
        DataService service = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // The request body names the device source, the device number and the current owner's id,
        // all taken from the status lookup.
        final Map<String, String> request = new HashMap<>();
        request.put("deviceSource", "clingband");
        request.put("deviceNo", bindDeviceNo);
        request.put("userId", bindUserId);
        // The request runs on an IO thread, and its result is delivered on the main thread. It is
        // tied to the activity lifecycle through compose.
        service.userDeviceUnbinding(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(compose(this.bindToLifecycle()))
                .subscribe(new DisposableObserver<ResponseModel>() {
                    @Override
                    public void onNext(ResponseModel responseModel) {
                        // A non-null message counts as failure. Only a null message leads on to
                        // registration.
                        if (responseModel.getMessage() != null) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.close();
                            }
                            ToastUtil.showShort(WristStrapSearchActivity.this.getApplicationContext(), "解除绑定失败2");
                        } else {
                            Log.d("解除绑定状态2", "成功");
                            if (mLoadingDialog != null) {
                                mLoadingDialog.close();
                            }
                            //开始注册手环
                            startRegister();
                        }

                    }

                    // On a request error nothing is unbound or registered; the user may press
                    // confirm again.
                    @Override
                    public void onError(Throwable e) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.close();
                        }
                        ToastUtil.showShort(WristStrapSearchActivity.this.getApplicationContext(), "请求异常,解除绑定失败,请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //应用层 sdk的注册回调；
    private void startRegister() {
        // selectPosition is -1 until a row is tapped, so the SDK is never called without a
        // selection.
        if (selectPosition != -1) {
            mLoadingDialog = new NewLoadingDialog(this, "正在连接设备中", true);
            mLoadingDialog.show();
            // Registers the device picked in the list under the current user's id.
            ClingSdk.registerDevice(userInfo.getUserId(), selectDevice, new OnBleListener.OnRegisterDeviceListener() {

                @Override
                public void onRegisterDeviceSucceed() {
                    //如果已有同步记录，移除数据库中所有的原始数据
                    if (mClingLastDataEntityBox.count() != 0) {
                        // Old sync data belongs to the previous band, so it is cleared before a
                        // fresh start.
                        mClingLastDataEntityBox.removeAll();
                    }
                    //重新设置同步时间
                    ClingLastDataEntity mClingLastDataEntity = new ClingLastDataEntity();
                    // Stored in seconds. For example, 1700000000123 ms divides to 1700000000 s,
                    // since integer division drops the remainder.
                    mClingLastDataEntity.setLastSyncTime(System.currentTimeMillis() / 1000);
                    mClingLastDataEntity.setLastTotalSteps(0);
                    mClingLastDataEntityBox.put(mClingLastDataEntity);
                    // Every stored device record is overwritten with the selected device's name
                    // and type and marked registered. getData guarantees there is at least one.
                    for (ClingDeviceEntity clingDeviceEntity : mClingDeviceEntityBox.getAll()) {
                        clingDeviceEntity.setDeviceName(selectDevice.getName());
                        clingDeviceEntity.setDeviceType(selectDevice.getType());
                        clingDeviceEntity.setMbClingRegistered(true);
                        mClingDeviceEntityBox.put(clingDeviceEntity);
                    }
                    //账号已注册过手环, 手环页显示详情
                    ClingAccountEntity clingAccountEntity = new ClingAccountEntity();
                    clingAccountEntity.setRegisterBefore(true);
                    // Clearing before the put leaves exactly one account record.
                    mClingAccountEntityBox.removeAll();
                    mClingAccountEntityBox.put(clingAccountEntity);

                    Intent intent = new Intent();
                    // Hands result code 2 back to the caller with an empty intent, then closes the
                    // screen.
                    setResult(2, intent);
                    finish();

                    ToastUtil.showShort(getApplicationContext(), "配对成功");
                }

                @Override
                public void onRegisterDeviceFailed(int reason, String msg) {
                    // Failure leaves all stored records untouched and keeps the screen open, so
                    // another device can be chosen.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.close();
                    }
                    ToastUtil.showShort(getApplicationContext(), "配对失败");
                }

            });
        } else {
            ToastUtil.showShort(getApplicationContext(), "请先选择一种要配对的设备");
        }
    }

    /**
     * A placeholder record, with empty name and id, type 2 and battery 0, is inserted only when
     * the box is empty. All records are returned either way.
     */
    private List<ClingDeviceEntity> getData() {
        List<ClingDeviceEntity> clingDeviceEntities;
        if (mClingDeviceEntityBox.count() == 0) {
            ClingDeviceEntity clingWristStrapModel = new ClingDeviceEntity();
            clingWristStrapModel.setDeviceName("");
            clingWristStrapModel.setDeviceType(2);
            clingWristStrapModel.setClingId("");
            clingWristStrapModel.setBatteryLevel(0);
            mClingDeviceEntityBox.put(clingWristStrapModel);
            clingDeviceEntities = mClingDeviceEntityBox.getAll();
        } else {
            clingDeviceEntities = mClingDeviceEntityBox.getAll();
        }
        return clingDeviceEntities;
    }

    private void showUnbindDialog() {
        // Its cancel and confirm views are handled in onClick by id, through this activity as
        // listener.
        deregisterDialog = new Dialog(this, R.style.dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
        TextView cancelView = (TextView) root.findViewById(R.id.cancel_textView);
        TextView confirmView = (TextView) root.findViewById(R.id.perfect_textView);
        TextView contentView = (TextView) root.findViewById(R.id.content_textView);
        contentView.setText("该设备已被他人绑定,请确认是否进行解绑");
        confirmView.setText("解绑");
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        //获取对话框所在的窗体
        deregisterDialog.setContentView(root);
        Window dialogWindow = deregisterDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        //获取窗体修改布局
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 px wide gives a dialog 756 px wide.
        p.width = (int) (dm.widthPixels * 0.7);//宽度为屏幕宽度的70%
        dialogWindow.setAttributes(p);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose cancel
        // or unbind.
        deregisterDialog.setCancelable(false);
        deregisterDialog.show();
    }

    //请求数据检查手环是否绑定过
    private void getDeviceStatus() {
        // Asks the server whether the selected device is already bound to someone, and picks the
        // next dialog from the answer.
        DataService service = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // Scanning stops before the lookup, so the list no longer changes while binding is in
        // progress.
        ClingSdk.stopScan();
        //通过SN码请求判断是否绑定过;
        service.getDeviceStatus("clingband", selectDevice.getName())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(compose(this.bindToLifecycle()))
                .subscribe(new DisposableObserver<BindDeviceResponse>() {
                    @Override
                    public void onNext(BindDeviceResponse bindDeviceResponse) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.close();
                        }
                        // A null or empty record list means the device is free, so the user is
                        // asked for the code.
                        if (bindDeviceResponse.getDatas() == null || bindDeviceResponse.getDatas().size() == 0) {
                            //没有被替他人绑定过,开始注册
                            showRegisterCodeDialog();
                        } else {
                            // The dialog is shown before the ids are stored. This is harmless,
                            // because its buttons can only be tapped after this main-thread
                            // callback returns.
                            showUnbindDialog();
                            bindUserId = String.valueOf(bindDeviceResponse.getDatas().get(0).getUserId());
                            bindDeviceNo = String.valueOf(bindDeviceResponse.getDatas().get(0).getDeviceNo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error only a toast appears; neither dialog is shown.
                        ToastUtil.showShort(getApplicationContext(), "无法请求数据判断设备是否已经绑定,请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //展示输入身份识别码弹窗
    private void showRegisterCodeDialog() {
        // Unlike the unbind dialog, this one is cancelable, so back or an outside tap closes it
        // without registering.
        registerCodeDialog = new Dialog(this, R.style.dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.register_code_dialog, null);
        TextView cancelRegisterView = (TextView) root.findViewById(R.id.cancel_register_textView);
        TextView registerTextView = (TextView) root.findViewById(R.id.register_textView);
        // Kept in a field so that checkCode can read the typed code after the dialog closes.
        registerCodeDialogEditText = (EditText) root.findViewById(R.id.register_code_dialog_editText);
        cancelRegisterView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);

        //获取对话框所在的窗体
        registerCodeDialog.setContentView(root);
        Window dialogWindow = registerCodeDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取窗体修改布局
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        p.width = (int) (dm.widthPixels * 0.7);//宽度为屏幕宽度的70%
        dialogWindow.setAttributes(p);
        registerCodeDialog.setCancelable(true);
        registerCodeDialog.show();
    }

    //通过判断身份识别码是否相同，开启注册
    private void checkCode() {
        String name = selectDevice.getName();
        // The code is characters 6 to 9 of the device name. For a name such as "ABCDEFGH12" it is
        // "GH12". Names that are null or shorter than 10 give null.
        String deviceCode = name != null && name.length() >= 10 ? name.substring(6, 10) : null;
        // Only the typed text is upper-cased, so "gh12" matches "GH12". A null code never equals
        // the typed string, so a short name always ends in the error toast.
        if (TextUtils.equals(deviceCode, registerCodeDialogEditText.getText().toString().toUpperCase())) {
            startRegister();
        } else {
            ToastUtil.showShort(getApplicationContext(), "激活码错误");
        }

    }
}
