package com.ixtanex.app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

/**
 * The app's Bluetooth link to the ECG patch: the adapter and the GATT connection of the patch.
 */
public class BluetoothUtil {

    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt mBluetoothGatt;

    private static BluetoothUtil instance;

    public static BluetoothUtil initBluetoothUtil(Context context) {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return instance;
    }

    /**
     * Drops the GATT connection of the device of that address, without telling the user.
     */
    public void disconnectNoToast(String type, String address) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt != null && gatt.getDevice() != null && gatt.getDevice().getAddress().equals(address)) {
            gatt.disconnect();
            gatt.close();
            mBluetoothGatt = null;
        }
    }
}
