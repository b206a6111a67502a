package com.ixtanex.app.module.device.deviceInterface.wellania;

import com.ixtanex.app.module.device.deviceInterface.IDeviceInfo;

/**
 * Holds the Wellania name prefix and vendor id used to recognise the device.
 */
public class WellaniaDeviceInfo implements IDeviceInfo {

    public final static String DEVICE_PREFIX  = "MrECGKV";
    public final static String DEVICE_VENDID = "hfkj2018";

    private int connectStatus;
    private int power;

    /**
     * Returns 0 regardless of the power field.
     */
    @Override
    public int getPower() {
        return 0;
    }

    /**
     * Returns 0 regardless of the connectStatus field.
     */
    @Override
    public int getConnectionStatus() {
        return 0;
    }
}
