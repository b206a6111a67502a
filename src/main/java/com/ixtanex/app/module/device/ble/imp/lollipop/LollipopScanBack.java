/*
 * Adapts the Lollipop ScanCallback to IScanCallback: the inner callback unpacks each single
 * ScanResult into its device and RSSI and passes them to the subclass's onScanResult.
 */
package com.ixtanex.app.module.device.ble.imp.lollipop;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.ixtanex.app.module.device.ble.IScanCallback;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class LollipopScanBack implements IScanCallback<ScanCallback> {
    /**
     * Created once per instance, so getCallback returns the same object every time, as starting
     * and stopping a scan both need.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            LollipopScanBack.this.onScanResult(result.getDevice(),result.getRssi());
        }
    };

    @Override
    public ScanCallback getCallback() {
        return scanCallback;
    }

    @Override
    public abstract  void onScanResult(BluetoothDevice bluetoothDevice,int rssi);
}
