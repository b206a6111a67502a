/*
 * Shows a prompt whose linked words start the band search. Before opening it checks that Bluetooth
 * exists and is on and, on Android 6.0 and later, that GPS is enabled. When the search returns
 * result code 2 for request 600, the fragment starts ClingSyncLongRunService and posts a binding
 * request to the collection path; on success WristStrapHintActivity switches its fragment.
 * createBindingRequest, shared with DeviceRegisterFragment, builds that request from the first
 * stored band record and the user id. initViews must run before the link is tapped or a result
 * arrives.
 */
package com.ixtanex.app.module.device.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.WristStrapHintActivity;
import com.ixtanex.app.module.device.WristStrapSearchActivity;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.service.ClingSyncLongRunService;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.NewLoadingDialog;
import com.ixtanex.app.util.ToastUtil;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.fragment_wrist_strap_hint)
public class WristStrapHintFragment extends BaseFragment {
    private static WristStrapHintFragment wristStrapHintFragment;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WristStrapHintFragment getFragment() {
        if (wristStrapHintFragment == null) {
            wristStrapHintFragment = new WristStrapHintFragment();
        }
        return wristStrapHintFragment;
    }

    @BindView(R.id.wrist_strap_hint_textView)
    TextView wristStrapHintTextView;
    /**
     * Prompt text carrying one clickable span, set on the text view in initViews.
     */
    private SpannableString spannableString;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private LocationManager locationManager;
    private NewLoadingDialog mLoadingDialog;
    private UserInfo userInfo;
    private Box<ClingAccountEntity> mClingAccountEntityBox;
    //数据上传

    private Map<String, String> bindRequest;
    private DataService dataService;

    @Override
    protected void initViews() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // The clickable range 2 to 4 below is a character index into this text, end exclusive, so
        // it covers the characters at indices 2 and 3; editing the text means editing those
        // indices too.
        spannableString = new SpannableString("请先连接手环");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the linked range in the primary colour and underlined, so it reads as a
                // link.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Checks run in order and only the first that fails shows a toast; with Bluetooth
                // and GPS both off, only the Bluetooth message appears.
                if (mBluetoothAdapter == null) {
                    ToastUtil.showShort(getActivity(), R.string.ble_not_supported);
                } else if (!mBluetoothAdapter.isEnabled()) {
                    ToastUtil.showShort(getActivity(), "请先打开蓝牙");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    ToastUtil.showShort(getActivity(), "Android6.0以后蓝牙功能需要GPS,请先打开GPS");
                } else {
                    Intent intent = new Intent(widget.getContext(), WristStrapSearchActivity.class);
                    // 600 is the request code onActivityResult tests for; both literals must stay
                    // equal.
                    startActivityForResult(intent, 600);
                }
            }
        }, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wristStrapHintTextView.setText(spannableString);
        // Without LinkMovementMethod the span would still be drawn, but taps would not reach its
        // onClick.
        wristStrapHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mClingAccountEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingAccountEntity.class);
        userInfo = PersistenceManager.readObj(UserInfo.class);
        // Service whose userDeviceBinding call posts the binding to the collection path of a fixed
        // host.
        dataService = ZillaApi2.getInstance()
                .createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 600 starts binding; other results leave the page as it
        // is.
        if (resultCode == 2 && requestCode == 600) {

            if (mLoadingDialog != null) {
                mLoadingDialog.close();
            }
            Intent intent = new Intent(getActivity(), ClingSyncLongRunService.class);
            // The sync service starts before the server call and apart from it, so it keeps
            // running even if binding fails.
            getActivity().startService(intent);
            bindRequest = createBindingRequest(userInfo);
            // The request runs on a new thread and its result arrives on the main thread, where
            // the toast and fragment switch may touch the UI.
            dataService.userDeviceBinding(bindRequest)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new DisposableObserver<ResponseModel>() {
                        @Override
                        public void onNext(ResponseModel responseModel) {
                            // A null message counts as success, and any non-null message is
                            // treated as a failure.
                            if (responseModel.getMessage() == null) {
                                Log.d("绑定状态", "成功");
                                // The page turns into the band's detail only once the server has bound it.
                                ((WristStrapHintActivity) getActivity()).switchFragment(true);
                            } else {
                                Log.d("绑定状态", "失败");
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
                            Log.d("绑定状态", userInfo.getUserId() + "完成");
                        }
                    });
        }
    }

    /**
     * Package-private and static so DeviceRegisterFragment can build the same request. It takes
     * the first ClingDeviceEntity from the ObjectBox store; get(0) throws
     * IndexOutOfBoundsException when no band is stored, so a band record must be saved before this
     * runs, and userInfo must be non-null.
     */
    static Map<String, String> createBindingRequest(UserInfo userInfo) {
        ClingDeviceEntity band = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class).getAll().get(0);
        String deviceName = band.getDeviceName();
        String clingId = band.getClingId();

        Map<String, String> request = new HashMap<String, String>();
        // Every value is a string: a fixed source tag, the band's clingId as deviceNo, its name,
        // and the user id through String.valueOf, so an id of 42 is sent as "42".
        request.put("deviceSource", "clingband");
        request.put("deviceNo", clingId);
        request.put("deviceName", deviceName);

        request.put("userId", String.valueOf(userInfo.getUserId()));
        return request;
    }
}
