/*
 * Shows the paired Cling band's details above a pager of step, sleep and heart-rate tabs, and lets
 * the user connect, disconnect, sync, pair and unpair the band. Device state comes from the first
 * ClingDeviceEntity in an ObjectBox box, re-read on almost every use. initViews loads the boxes,
 * fills the views and registers with the Otto bus. initDatas registers a Bluetooth ACL receiver,
 * and onDestroy undoes both registrations. Clicks go through onClick to ClingSdk calls that open a
 * loading dialog, which updateConnectIcon or the deregister callbacks later close. Pairing and
 * unpairing each report to a server through DataService, and syncing is guarded by the static
 * ClingSyncService.isUploading flag.
 */
package com.ixtanex.app.module.device.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.DeviceNewFragment;
import com.ixtanex.app.module.device.WristStrapHintActivity;
import com.ixtanex.app.module.device.WristStrapSearchActivity;
import com.ixtanex.app.module.device.biz.ClingSyncService;
import com.ixtanex.app.module.device.event.ClingConnectedStatusEvent;
import com.ixtanex.app.module.device.event.ClingDeviceInfoReceived;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.ixtanex.app.module.device.service.ClingSyncLongRunService;
import com.ixtanex.app.module.device.service.MyExecutorService;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.CommonUtil;
import com.ixtanex.app.util.NewLoadingDialog;
import com.ixtanex.app.util.ToastUtil;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.squareup.otto.Subscribe;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;

@InjectLayout(R.layout.fragment_device_detail_new)
public class DeviceDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.device_detail_fragment_linearLayout)
    LinearLayout deviceDetailFragmentLinearLayout;
    @BindView(R.id.bind_linearLayout)
    RelativeLayout bindLinearLayout;
    @BindView(R.id.unbind_imageView)
    ImageView unbindImageView;
    @BindView(R.id.device_detail_viewpager)
    ViewPager deviceDetailViewpager;
    @BindView(R.id.device_detail_tabLayout)
    TabLayout deviceDetailTabLayout;

    @BindView(R.id.item_device_name_textView)
    TextView itemDeviceNameTextView;
    @BindView(R.id.item_device_blutooth)
    ImageView itemDeviceBlutooth;
    @BindView(R.id.item_device_power)
    ImageView itemDevicePower;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.item_device_blutooth_label)
    TextView itemDeviceBlutoothLabel;
    @BindView(R.id.item_device_power_label)
    TextView itemDevicePowerLabel;
    @BindView(R.id.item_device_connect_layout)
    LinearLayout itemDeviceConnectLayout;
    @BindView(R.id.item_device_blutooth_layout)
    LinearLayout itemDeviceBlutoothLayout;
    @BindView(R.id.item_device_hand_layout)
    LinearLayout itemDeviceHandLayout;
    /**
     * Single instance handed out by getFragment; being static, every call returns this same object
     * once it exists.
     */
    private static DeviceDetailFragment deviceDetailFragment;
    private Context context;
    private LocationManager locationManager;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Pager pages, kept index-for-index with mTabTitle; MyPagerAdapter holds this same list
     * object, so clearing it here also empties the pager.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTabTitle = new ArrayList<>();
    private FragmentManager childFragmentManager;
    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter mIntentFilter;
    //步数
    private ClingStepNoFragment clingStepNoFragment = ClingStepNoFragment.getFragment();
    //睡眠
    private ClingSleepFragment clingSleepFragment = ClingSleepFragment.getFragment();
    //心率
    private ClingHeartRateFragment clingHeartRateFragment = ClingHeartRateFragment.getFragment();
    /**
     * Progress dialog replaced by each connect, disconnect or unpair action; updateConnectIcon or
     * the deregister callbacks close whichever one is current.
     */
    private NewLoadingDialog mLoadingDialog;
    /**
     * Confirmation dialog built by showDeregisterDialog; its two buttons report to onClick, which
     * dismisses it.
     */
    private Dialog deregisterDialog;
    private int userId;
    /**
     * Captured once in initViews and used by the connect branch of onClick, while onResume reads
     * the stored id afresh each time.
     */
    private String clingId;
    private UserInfo userInfo;

    /**
     * Filled in the deregister success callback just before unbindDevice runs, because
     * unbindDevice sends whatever this field holds.
     */
    private Map<String, String> unbindRequest;
    private ClingSyncService clingSyncService;

    private Box<ClingDeviceEntity> mClingDeviceEntityBox;
    private Box<MinuteDataEntity> mMinuteDataEntityBox;
    private Box<ClingAccountEntity> mClingAccountEntityBox;

    private Box<ClingLastDataEntity> mClingLastDataEntityBox;

    /**
     * Creates the fragment on the first call only; later calls return the stored instance
     * unchanged.
     */
    public static DeviceDetailFragment getFragment() {
        if (deviceDetailFragment == null) {
            deviceDetailFragment = new DeviceDetailFragment();
        }
        return deviceDetailFragment;
    }

    @Override
    protected void initViews() {

        // Entity 0 of this box is treated as the current band everywhere, so each getAll().get(0)
        // below needs the box to hold at least one entity.
        mClingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);
        mMinuteDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(MinuteDataEntity.class);
        mClingAccountEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingAccountEntity.class);
        clingSyncService = new ClingSyncService(getActivity());
        context = getActivity();
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // The persisted user supplies the id passed to ClingSdk connect calls and to the bind and
        // unbind requests.
        userInfo = PersistenceManager.readObj(UserInfo.class);
        userId = userInfo.getUserId();

        // A registered band shows the bound panel with its name; otherwise only the unbind image
        // is shown, and tapping it starts the band search.
        if (mClingDeviceEntityBox.getAll().get(0).isMbClingRegistered()) {
            unbindImageView.setVisibility(View.GONE);
            bindLinearLayout.setVisibility(View.VISIBLE);
            itemDeviceNameTextView.setText(mClingDeviceEntityBox.getAll().get(0).getDeviceName());
        } else {
            unbindImageView.setVisibility(View.VISIBLE);
            bindLinearLayout.setVisibility(View.GONE);

        }

        clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();

        // Both helpers read entity 0; setPower draws the battery only when the stored device name
        // is non-empty.
        setBluetoothIcon();
        setPower(mClingDeviceEntityBox.getAll().get(0).getDeviceName());

        // Every listener here is this fragment, so all taps arrive in onClick and are told apart
        // by view id.
        itemDeviceConnectLayout.setOnClickListener(this);
        itemDeviceConnectLayout.setClickable(true);
        itemDeviceBlutoothLayout.setOnClickListener(this);
        itemDeviceBlutoothLayout.setClickable(true);
        itemDeviceHandLayout.setOnClickListener(this);
        itemDeviceHandLayout.setClickable(true);
        unbindImageView.setOnClickListener(this);
        unbindImageView.setClickable(true);
        initChildTabLayout();

        //注册Bus
        BusProvider.getInstance().register(this);
    }

    /**
     * Child fragment manager, so the pager's nested fragments belong to this fragment rather than
     * to the activity.
     */
    private void initChildTabLayout() {
        childFragmentManager = getChildFragmentManager();
        fragmentList.add(clingStepNoFragment);
        fragmentList.add(clingSleepFragment);
        fragmentList.add(clingHeartRateFragment);

        mTabTitle.add(getResources().getString(R.string.step_no));
        mTabTitle.add(getResources().getString(R.string.sleep));
        mTabTitle.add(getResources().getString(R.string.heart_rate));
        deviceDetailTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // One blank tab per title; setupWithViewPager then rebuilds the tabs from the adapter's
        // page titles, so the titles come from mTabTitle.
        for (int i = 0; i < mTabTitle.size(); i++) {
            deviceDetailTabLayout.addTab(deviceDetailTabLayout.newTab());
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(childFragmentManager, mTabTitle,
                fragmentList);
        deviceDetailViewpager.setAdapter(myPagerAdapter);
        deviceDetailTabLayout.setupWithViewPager(deviceDetailViewpager);
    }

    @Override
    protected void initDatas() {

        // Listens only for ACL connect and disconnect broadcasts, which MyBroadcastReceiver turns
        // into stored state and icon changes.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        myBroadcastReceiver = new MyBroadcastReceiver();

        // Registered on the host activity and unregistered in onDestroy, so the two calls must
        // stay paired.
        getActivity().registerReceiver(myBroadcastReceiver, mIntentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_device_blutooth_layout:
                // The checks run in order and the first failing one shows its toast: no adapter,
                // Bluetooth off, then, on Android 6.0 and up, GPS off.
                if (mBluetoothAdapter == null) {
                    ToastUtil.showShort(getActivity(), R.string.ble_not_supported);
                } else if (!mBluetoothAdapter.isEnabled()) {
                    ToastUtil.showShort(getActivity(), "请先打开蓝牙");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ToastUtil.showShort(getActivity(), "Android6.0以后蓝牙功能需要GPS,请先打开GPS");
                } else if (CommonUtil.isFastClick() && mBluetoothAdapter.isEnabled()) {
                    ToastUtil.showShort(getActivity(), "蓝牙连接或断开连接需要大概3秒");
                    return;
                } else if (mClingDeviceEntityBox.getAll().get(0).isMbDeviceConnected()) {
                    mLoadingDialog = new NewLoadingDialog(getActivity(), "正在断连中", true);
                    mLoadingDialog.show();
                    ClingSdk.disconnectDevice(false);
                    ClingSdk.loadDeviceInfo();
                } else {
                    mLoadingDialog = new NewLoadingDialog(getActivity(), "正在连接中,如果长时间无法\n连接,请取消后重启手机蓝牙", true);
                    mLoadingDialog.show();
                    ClingSdk.connectDeviceByClingid(userId, clingId);
                }
                break;
            case R.id.item_device_connect_layout:
                // Unpairing is offered only while the band is connected; otherwise a toast asks
                // the user to connect first.
                if (mClingDeviceEntityBox.getAll().get(0).isMbDeviceConnected()) {
                    showDeregisterDialog();
                } else {
                    ToastUtil.showShort(getActivity(), "请先连接蓝牙再解除配对");
                }
                break;
            case R.id.item_device_hand_layout:
                // A manual sync starts only when connected and no upload is running; when
                // connected but already uploading, only the toast is shown.
                if (mClingDeviceEntityBox.getAll().get(0).isMbDeviceConnected() && !ClingSyncService.isUploading) {
                    ToastUtil.showShort(getActivity(), "同步将在后台进行,您可以继续其他操作");
                    post();
                } else if (mClingDeviceEntityBox.getAll().get(0).isMbDeviceConnected() && ClingSyncService.isUploading) {
                    ToastUtil.showShort(getActivity(), "同步将在后台进行,您可以继续其他操作");
                } else {
                    ToastUtil.showShort(getActivity(), "请确保手环的正常连接，否则会影响数据同步的及时性");
                }
                break;
            // These two ids are the deregister dialog's buttons, which showDeregisterDialog wires
            // to this listener.
            case R.id.cancel_textView:
                deregisterDialog.dismiss();
                break;
            case R.id.perfect_textView:
                deregisterDialog.dismiss();
                // The dialog is dismissed first, and then unpairing opens its own loading dialog.
                startDeregister();
                break;
            // Same Bluetooth and GPS pre-checks as the connect branch, then the search screen
            // opens; its result comes back to onActivityResult under request code 800.
            case R.id.unbind_imageView:
                if (mBluetoothAdapter == null) {
                    ToastUtil.showShort(getActivity(), R.string.ble_not_supported);
                } else if (!mBluetoothAdapter.isEnabled()) {
                    ToastUtil.showShort(getActivity(), "请先打开蓝牙");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    ToastUtil.showShort(getActivity(), "Android6.0以后蓝牙功能需要GPS,请先打开GPS");
                } else {
                    Intent searchIntent = new Intent(getActivity(), WristStrapSearchActivity.class);
                    startActivityForResult(searchIntent, 800);
                }
                break;
            default:
                break;
        }
    }

    private void showDeregisterDialog() {
        deregisterDialog = new Dialog(getActivity(), R.style.dialog);
        // Inflated with a null parent because the layout becomes the dialog's whole content view.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.no_title_common_dialog, null);

        TextView cancelView = (TextView) layout.findViewById(R.id.cancel_textView);
        TextView confirmView = (TextView) layout.findViewById(R.id.perfect_textView);
        TextView contentView = (TextView) layout.findViewById(R.id.content_textView);
        contentView.setText("解除配对后，设备上的数据将会清空，但已同步到app的数据仍会保留。您仍然确定要解除配对？");
        confirmView.setText("确定");
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        deregisterDialog.setContentView(layout);
        Window dialogWindow = deregisterDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Dialog width is 70% of the screen width, truncated to int; for example, 1080 px gives
        // 756 px.
        p.width = (int) (dm.widthPixels * 0.7);
        dialogWindow.setAttributes(p);
        deregisterDialog.setCancelable(true);
        deregisterDialog.show();
    }

    /**
     * 解除配对
     */
    private void startDeregister() {
        // The loading dialog opens before the readiness check, and it is closed only by the
        // listener callbacks below.
        mLoadingDialog = new NewLoadingDialog(getActivity(), "解除配对中", true);
        mLoadingDialog.show();

        // With the SDK not ready, no deregister call is made.
        if (DeviceNewFragment.mbClingSdkReady) {
            ClingSdk.deregisterDevice(new OnBleListener.OnDeregisterDeviceListener() {
                @Override
                public void onDeregisterDeviceSucceed() {
                    unbindRequest = createUnbindingRequest(userInfo);
                    // After a successful deregister, the SDK's database is cleared, and every
                    // stored device entity is reset to blank name and id, type 2, battery 0 and
                    // unregistered.
                    ClingSdk.clearDatabase();
                    for (ClingDeviceEntity clingDeviceEntity : mClingDeviceEntityBox.getAll()) {
                        clingDeviceEntity.setDeviceName("");
                        clingDeviceEntity.setDeviceType(2);
                        clingDeviceEntity.setClingId("");
                        clingDeviceEntity.setBatteryLevel(0);
                        clingDeviceEntity.setMbClingRegistered(false);
                        mClingDeviceEntityBox.put(clingDeviceEntity);
                    }
                    // Stops the long-running sync service once no band is paired, then tells the
                    // server and shows the unbound layout.
                    Intent intent = new Intent(getActivity(), ClingSyncLongRunService.class);
                    getActivity().stopService(intent);
                    unbindDevice();
                    unbindImageView.setVisibility(View.VISIBLE);
                    bindLinearLayout.setVisibility(View.GONE);

                    ToastUtil.showShort(getActivity(), "解除配对成功");
                    ((WristStrapHintActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null) {

                                mLoadingDialog.close();
                            }
                        }
                    });
                }

                @Override
                public void onDeregisterDeviceFailed(int error, String message) {
                    Log.i("DeregisterDeviceFailed", "" + "onDeregisterDeviceFailed(): " + error + ", " + message);
                    // On failure the loading dialog is closed directly, and the stored entities
                    // and server binding stay as they were.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.close();
                    }
                    ToastUtil.showShort(getActivity(), "解除配对失败");
                }
            });
        }
    }

    private void unbindDevice() {
        // The request reads the cling id from entity 0, so it is built before the reset clears
        // that id.

        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        // The request runs on the io scheduler and the result is delivered on the main thread;
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        dataService.userDeviceUnbinding(unbindRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(compose(bindToLifecycle()))
                .subscribe(new DisposableObserver<ResponseModel>() {
                    @Override
                    public void onNext(ResponseModel responseModel) {
                        // The server reports failure through a non-null message; either outcome is
                        // only logged here.
                        if (responseModel.getMessage() != null) {
                            Log.d("解除绑定状态1", "失败");
                        } else {
                            Log.d("解除绑定状态1", "成功");
                        }
                    }

                    // Network errors are ignored, so the local unpairing stays in place even if
                    // the server call fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Map<String, String> createUnbindingRequest(UserInfo userInfo) {

        // Reads the cling id from entity 0, so this must run before the entity reset blanks it.
        String deviceNo = mClingDeviceEntityBox.getAll().get(0).getClingId();
        Map<String, String> map = new HashMap<>();
        map.put("deviceSource", "clingband");
        map.put("deviceNo", deviceNo);
        // The numeric user id is sent as a string, because every request value is a String.
        map.put("userId", String.valueOf(userInfo.getUserId()));
        return map;
    }

    /**
     * 手环状态变更事件
     */
    @Subscribe
    public void updateConnectIcon(ClingConnectedStatusEvent clingConnectedStatusEvent) {
        // Any connection status event ends the pending connect or disconnect dialog, whichever
        // direction it reports.
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }

        // On connect, the icon turns blue and the battery display is refreshed from the stored
        // entity.
        if (clingConnectedStatusEvent.isConnected()) {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);


            setPower(mClingDeviceEntityBox.getAll().get(0).getDeviceName());

        } else {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }

        // When no upload is running, a silent upload is queued on the shared executor; each such
        // event while idle queues another task.
        if (!ClingSyncService.isUploading) {
            MyExecutorService.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("LongRunningService", "executed at " + new Date().toString());
                        // Waits 80 * 1000 = 80,000 ms, 80 seconds, before trying to upload.
                        Thread.sleep(80 * 1000);
                        Log.d("LongRunningService1", "executed at " + new Date().toString());
                        // The flag is checked again after the wait, because a manual sync or
                        // another queued task may have started uploading meanwhile; the task sets
                        // the flag before calling slientPost.
                        if (!ClingSyncService.isUploading) {
                            ClingSyncService.isUploading = true;
                            clingSyncService.slientPost();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 电量获取后事件
     */
    @Subscribe
    public void updateBatteryLevel(ClingDeviceInfoReceived clingDeviceInfoReceived) {
        // Battery is redrawn only when the event reports that device info was received.
        if (clingDeviceInfoReceived.isReceived()) {
            setPower(mClingDeviceEntityBox.getAll().get(0).getDeviceName());
        }
    }

    /**
     * Sets the label text, color and icon from the stored connected flag, without asking the SDK.
     */
    private void setBluetoothIcon() {
            /*蓝牙连接状态*/
        if (mClingDeviceEntityBox.getAll().get(0).isMbDeviceConnected()) {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
        } else {
            itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
            itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
            itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
        }
    }


    private void setPower(String name) {
			/*电池电量状态*/
        if (!TextUtils.isEmpty(name)) {
            itemDevicePower.setImageResource(getPower(mClingDeviceEntityBox.getAll().get(0).getBatteryLevel()));
            itemDevicePowerLabel.setText(mClingDeviceEntityBox.getAll().get(0).getBatteryLevel() + "%");
        }
    }

    /**
     * 获取电量信息
     */
    private int getPower(int percent) {
        // Maps percent to one of five icons by upper bounds of 5, 20, 50 and 80: 5 gives power1, 6
        // gives power2, 80 gives power4, and 81 or more gives power5; values of 0 or below give
        // power1.
        int powerResId = R.drawable.icon_device_power5;
        if (percent <= 5) {
            powerResId = R.drawable.icon_device_power1;
        } else if (percent <= 20) {
            powerResId = R.drawable.icon_device_power2;
        } else if (percent <= 50) {
            powerResId = R.drawable.icon_device_power3;
        } else if (percent <= 80) {
            powerResId = R.drawable.icon_device_power4;
        }
        return powerResId;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored state on each resume, so changes made while the fragment was hidden
        // show up.
        setBluetoothIcon();
        setPower(mClingDeviceEntityBox.getAll().get(0).getDeviceName());

        // Reconnects whenever a cling id is stored; after unpairing the id is blank, so no connect
        // is tried.
        if (mClingDeviceEntityBox.getAll().get(0).getClingId() != null && !TextUtils.isEmpty(mClingDeviceEntityBox.getAll().get(0).getClingId())) {
            ClingSdk.connectDeviceByClingid(userId, mClingDeviceEntityBox.getAll().get(0).getClingId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the ACL receiver and the Otto bus that initDatas and initViews registered.
        fragmentList.clear();
        super.onDestroy();

        getActivity().unregisterReceiver(myBroadcastReceiver);
        BusProvider.getInstance().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the list the adapter shares; initChildTabLayout adds the three pages again the
        // next time the views are built.
        fragmentList.clear();
    }

    /**
     * Serves pages and titles straight from the lists it was given, by position, so both lists
     * must be the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> pageTitle;

        public MyPagerAdapter(FragmentManager fm, List<String> pageTitle,
                              List<Fragment> fragments) {
            super(fm);
            this.pageTitle = pageTitle;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle.get(position);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 800 paired with result code 2 counts as a new pairing; any other
        // result leaves the screen unchanged.
        if (resultCode == 2 && requestCode == 800) {
            unbindImageView.setVisibility(View.GONE);
            bindLinearLayout.setVisibility(View.VISIBLE);
            // The device name is read from entity 0 after the search screen returns, and is shown
            // before the server is told.
            itemDeviceNameTextView.setText(mClingDeviceEntityBox.getAll().get(0).getDeviceName());


            DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
            Map<String, String> bindRequest = createBindingRequest(userInfo);
            // Runs the request on a new thread and delivers the result on the main thread; a
            // non-null message or an error both show a failure toast.
            dataService.userDeviceBinding(bindRequest)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new DisposableObserver<ResponseModel>() {
                        @Override
                        public void onNext(ResponseModel responseModel) {
                            if (responseModel.getMessage() != null) {
                                Log.d("绑定状态", "失败");
                                ToastUtil.showShort(getActivity(), "绑定失败");
                            } else {
                                Log.d("绑定状态", "成功");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("绑定状态", "异常" + e);
                            ToastUtil.showShort(getActivity(), "绑定失败");
                        }

                        @Override
                        public void onComplete() {
                            Log.d("绑定状态", userInfo.getUserId() + "完成");
                        }
                    });
        }
    }

    /**
     * Binding sends the device name as well, beyond the three values the unbinding request sends.
     */
    private Map<String, String> createBindingRequest(UserInfo userInfo) {
        String deviceName = mClingDeviceEntityBox.getAll().get(0).getDeviceName();
        String clingId = mClingDeviceEntityBox.getAll().get(0).getClingId();
        Map<String, String> map = new HashMap<>();
        map.put("deviceSource", "clingband");
        map.put("deviceNo", clingId);
        map.put("deviceName", deviceName);
        map.put("userId", String.valueOf(userInfo.getUserId()));
        return map;
    }
    private void post() {

        // Asks the band for its data first, then starts an upload only if none is running, setting
        // the shared flag before calling slientPost.
        ClingSdk.loadDeviceData();
        if (!ClingSyncService.isUploading) {
            ClingSyncService.isUploading = true;
            clingSyncService.slientPost();
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) { //在onReceive()方法中编写捕获到系统广播时所需的逻辑
            // Acts on the broadcast action alone, without reading the device in the intent; each
            // stored entity gets the new connected flag and the icon is updated.
            if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                for (ClingDeviceEntity clingDeviceEntity : mClingDeviceEntityBox.getAll()) {
                    clingDeviceEntity.setMbDeviceConnected(false);
                    mClingDeviceEntityBox.put(clingDeviceEntity);
                }
                itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_disconnected));
                itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_gray));
                itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_unconnected);
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                for (ClingDeviceEntity clingDeviceEntity : mClingDeviceEntityBox.getAll()) {
                    clingDeviceEntity.setMbDeviceConnected(true);
                    mClingDeviceEntityBox.put(clingDeviceEntity);
                }
                itemDeviceBlutoothLabel.setText(getResources().getString(R.string.label_device_item_bluetooth_connected));
                itemDeviceBlutoothLabel.setTextColor(getResources().getColor(R.color.icon_color_blue));
                itemDeviceBlutooth.setImageResource(R.drawable.icon_device_blutooth_connected);
            }
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Always saves the hidden flag as true, whatever the fragment's actual visibility.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", true);
    }
}
