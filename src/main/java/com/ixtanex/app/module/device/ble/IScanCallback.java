/*
 * Receives found devices with their RSSI and exposes the platform callback object.
 */
package com.ixtanex.app.module.device.ble;

import android.bluetooth.BluetoothDevice;

public interface IScanCallback<T> {
    void onScanResult(BluetoothDevice device, int rssi);
    T getCallback();
}
