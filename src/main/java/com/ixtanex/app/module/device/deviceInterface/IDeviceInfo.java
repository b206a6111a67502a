/*
 * Reports a device's power and connection status, both as integers.
 */
package com.ixtanex.app.module.device.deviceInterface;

public interface IDeviceInfo {
    public int getPower();
    public int getConnectionStatus();
}
