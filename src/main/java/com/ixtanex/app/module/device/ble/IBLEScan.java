/*
 * Starts and stops a BLE scan using a platform callback T.
 */
package com.ixtanex.app.module.device.ble;

public interface IBLEScan<T> {


    void startScan();

    void stopScan();

    void setCallback(IScanCallback<T> callback);

}
