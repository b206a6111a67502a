// Stand-in for the wristband SDK's listener interfaces: the three the app's screens implement, and
// the one through which the app keeps what the SDK learns of the band (given to ClingSdk.init).
package com.tortavia.clingsdk.listener;

import com.tortavia.clingsdk.devicemodel.MinuteData;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;

import java.util.List;

public interface OnBleListener {

    /** Called on the main thread with an ArrayList of BluetoothDeviceInfo, each time a band is found. */
    interface OnScanDeviceListener {
        void onBleScanUpdated(Object arrlistDevices);
    }

    /** Called on the main thread. */
    interface OnRegisterDeviceListener {
        void onRegisterDeviceSucceed();

        void onRegisterDeviceFailed(int reason, String msg);
    }

    /** Called on the main thread. */
    interface OnDeregisterDeviceListener {
        void onDeregisterDeviceSucceed();

        void onDeregisterDeviceFailed(int error, String message);
    }

    /**
     * Called on the main thread. On registration onDeviceRegistered comes before the register
     * listener; on connection the device info comes before onDeviceConnected(true); on
     * deregistration onDeviceConnected(false) comes before the deregister listener.
     */
    interface OnDeviceStateListener {
        void onSdkReady();

        void onDeviceRegistered(String clingId);

        void onDeviceConnected(boolean connected);

        void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT info);

        /** The minutes the band recorded since its last transfer, oldest first. */
        void onMinuteDataReceived(List<MinuteData> minutes);
    }
}
