/*
 * Provides one shared presenter in which every method, init included, has an empty body, so
 * calling any of them has no effect.
 */
package com.ixtanex.app.module.device.deviceInterface.defaultimp;

import com.ixtanex.app.module.device.deviceInterface.IDevicePresenter;

import zilla.libzilla.dialog.IDialog;

public class DefaultDevicePresenter implements IDevicePresenter {

    private static DefaultDevicePresenter instance = null;

    private DefaultDevicePresenter() {
        init();
    }

    /**
     * The instance is built on the first call and then reused. Building it runs the constructor,
     * which calls the empty init.
     */
    public static DefaultDevicePresenter getInstance(){
        if(instance == null){
            instance = new DefaultDevicePresenter();
        }
        return instance;
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void dealQRResult(String text) {

    }

    @Override
    public void startScan() {

    }

    @Override
    public void doConnect(String serialNumber, String type, String address) {

    }

    @Override
    public void doDisConnect(String type, String address) {

    }

    @Override
    public void doSyn(IDialog dialog) {

    }

}
