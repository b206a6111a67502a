/*
 * Lets callers handle scan results once for every Android version: subclasses implement
 * onScanResult, and the constructor builds a version-specific inner callback that forwards each
 * result to it. getCallback hands out that inner callback's platform object, which is what
 * GeneralBLEScan.setCallback passes on to the chosen scanner.
 */
package com.ixtanex.app.module.device.ble.imp;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.ixtanex.app.module.device.ble.IScanCallback;
import com.ixtanex.app.module.device.ble.imp.kitkat.KitkatScanCallback;
import com.ixtanex.app.module.device.ble.imp.lollipop.LollipopScanBack;

public abstract class GeneralScanCallback implements IScanCallback {
    IScanCallback iScanCallback;

    /**
     * Uses the same Lollipop threshold as GeneralBLEScan; if the two differed, a scanner would
     * receive a callback object of the wrong type.
     */
    public GeneralScanCallback(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            iScanCallback = new KitkatScanCallback() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi) {
                    GeneralScanCallback.this.onScanResult(device, rssi);
                }
            };
        } else {

            iScanCallback = new LollipopScanBack() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi) {
                    GeneralScanCallback.this.onScanResult(device, rssi);

                }
            };
        }
    }

    @Override
    public Object getCallback() {
        return iScanCallback.getCallback();
    }
}
