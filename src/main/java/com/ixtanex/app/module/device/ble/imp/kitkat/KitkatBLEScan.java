/*
 * Runs a pre-Lollipop LE scan through the adapter's startLeScan and stopLeScan, both using the
 * callback stored by setCallback.
 */
package com.ixtanex.app.module.device.ble.imp.kitkat;

import android.bluetooth.BluetoothAdapter;

import com.ixtanex.app.module.device.ble.IBLEScan;
import com.ixtanex.app.module.device.ble.IScanCallback;

public class KitkatBLEScan implements IBLEScan<BluetoothAdapter.LeScanCallback> {

    BluetoothAdapter.LeScanCallback leScanCallback;
    BluetoothAdapter bluetoothAdapter;
    public KitkatBLEScan(BluetoothAdapter adapter){

        bluetoothAdapter = adapter;
    }
    @Override
    public void startScan() {

        bluetoothAdapter.startLeScan(leScanCallback);
    }

    @Override
    public void stopScan() {
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    @Override
    public void setCallback(IScanCallback<BluetoothAdapter.LeScanCallback> callback) {

        leScanCallback = callback.getCallback();
    }
}
