/*
 * Picks a BLE scanner by Android version and forwards every start, stop and callback call to it
 * unchanged. Below Lollipop it wraps the adapter's older LE scan calls; from Lollipop on it uses
 * the adapter's LE scanner.
 */
package com.ixtanex.app.module.device.ble.imp;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.ixtanex.app.module.device.ble.IBLEScan;
import com.ixtanex.app.module.device.ble.IScanCallback;
import com.ixtanex.app.module.device.ble.imp.kitkat.KitkatBLEScan;
import com.ixtanex.app.module.device.ble.imp.lollipop.LollipopBLEScan;

public class GeneralBLEScan implements IBLEScan {
    private IBLEScan ibleScan;

    /**
     * The version check must match the one in GeneralScanCallback, since the inner scanner reads
     * the callback object as its own platform type.
     */
    public GeneralBLEScan(BluetoothAdapter adapter){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ibleScan = new KitkatBLEScan(adapter);
        } else {
            ibleScan = new LollipopBLEScan(adapter);
        }
    }

    @Override
    public void startScan() {
        ibleScan.startScan();
    }

    @Override
    public void stopScan() {
        ibleScan.stopScan();
    }

    @Override
    public void setCallback(IScanCallback callback) {
        ibleScan.setCallback(callback);
    }
}
