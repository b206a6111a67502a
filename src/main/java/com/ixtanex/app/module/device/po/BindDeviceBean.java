/*
 * Holds one device bound to a user, as the server lists it, with plain getters and setters.
 */
package com.ixtanex.app.module.device.po;

/**
 * A device bound to a user on the server (device/listDeviceUser.do).
 */
public class BindDeviceBean {
    /**
     * All four fields are strings, and any field that is never set stays null.
     */
    private String deviceSource;
    private String deviceNo;
    private String deviceName;
    /**
     * The user is referred to by a string id.
     */
    private String userId;

    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
