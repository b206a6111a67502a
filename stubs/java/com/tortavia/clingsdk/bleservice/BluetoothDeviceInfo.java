// Stand-in for the wristband SDK's scan result entry: the band's BluetoothDevice.
package com.tortavia.clingsdk.bleservice;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {
    private final BluetoothDevice mBleDevice;

    public BluetoothDeviceInfo(BluetoothDevice device) {
        mBleDevice = device;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }
}
