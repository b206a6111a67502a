// Stand-in for the wristband SDK's device information record, read from the band when it connects
// and on ClingSdk.loadDeviceInfo().
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DEVICE_INFO_CONTEXT {
    /** Battery in percent. */
    public int batteryLevel;
}
