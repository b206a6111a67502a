package com.ixtanex.app.module.device.ble.imp.kitkat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixtanex.app.module.device.ble.IScanCallback;

/**
 * Turns each BluetoothAdapter.LeScanCallback result into a device and RSSI pair for onScanResult.
 */
public abstract class KitkatScanCallback implements IScanCallback<BluetoothAdapter.LeScanCallback> {
    /**
     * One LeScanCallback per instance, so startLeScan and stopLeScan always receive the same object.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only the device and RSSI are passed on; the scan record bytes are dropped.
            KitkatScanCallback.this.onScanResult(device, rssi);
        }
    };

    @Override
    public BluetoothAdapter.LeScanCallback getCallback() {
        return leScanCallback;
    }

    @Override
    public abstract void onScanResult(BluetoothDevice bluetoothDevice, int rssi);
}
