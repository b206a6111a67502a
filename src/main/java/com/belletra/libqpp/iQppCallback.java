/*
 * Callback that hands implementers a BluetoothGatt, a UUID string and received bytes.
 */
package com.belletra.libqpp;

import android.bluetooth.BluetoothGatt;

public interface iQppCallback {
	public void onQppReceiveData(BluetoothGatt gatt, String uuid, byte[] value);
}
