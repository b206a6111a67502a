/*
 * Runs a BLE scan through the adapter's BluetoothLeScanner with the ScanCallback taken from
 * setCallback. The callback must be set before startScan, and stopScan passes that same object so
 * the scanner can end the scan it began.
 */
package com.ixtanex.app.module.device.ble.imp.lollipop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.ixtanex.app.module.device.ble.IBLEScan;
import com.ixtanex.app.module.device.ble.IScanCallback;

public class LollipopBLEScan implements IBLEScan<ScanCallback> {
    private ScanCallback scanCallback;
    protected BluetoothLeScanner bluetoothLeScanner;
    private final BluetoothAdapter adapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LollipopBLEScan(BluetoothAdapter adapter){


        // The adapter has no scanner while Bluetooth is off, so each start and stop fetches it
        // again and does nothing while there is none.
        this.adapter = adapter;
        // The scanner fetched here is replaced on every start and stop, so it only matters until
        // the first of those calls.
        bluetoothLeScanner =adapter.getBluetoothLeScanner();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startScan() {


        bluetoothLeScanner = adapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null)
            bluetoothLeScanner.startScan(scanCallback);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void stopScan() {
        bluetoothLeScanner = adapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null)
            bluetoothLeScanner.stopScan(scanCallback);
    }

    @Override
    public void setCallback(IScanCallback<ScanCallback> callback) {
        this.scanCallback =callback.getCallback();

    }
}
