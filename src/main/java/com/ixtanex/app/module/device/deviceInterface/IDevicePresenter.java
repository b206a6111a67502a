/*
 * Declares lifecycle hooks, QR result handling, scanning, connecting by serial number, type and
 * address, disconnecting, and a sync step that receives a dialog.
 */
package com.ixtanex.app.module.device.deviceInterface;

import zilla.libzilla.dialog.IDialog;

public interface IDevicePresenter {
    public void init();
    public void onResume();
    public void onPause();
    public void dealQRResult(String text);
    public void startScan();
    public void doConnect(String serialNumber, String type,String address);
    public void doDisConnect(String type,String address);
    public void doSyn(IDialog dialog);
}
