/*
 * Stores the band's state as an ObjectBox entity. When the SDK reports a change, ClingSdkBridge
 * writes clingId, the battery level and the connected flag into every stored row.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 手环的状态: 注册后的clingId, 连接状态和电量
 */
@Entity
public class ClingDeviceEntity {
    /**
     * An id of 0 means the entity has not been put yet.
     */
    @Id
    private long id;
    private int rssi;
    /**
     * Written by ClingSdkBridge.onDeviceRegistered.
     */
    private String clingId;
    private int deviceType;
    private String deviceName;
    /**
     * Copied from the SDK's device info in onDeviceInfoReceived; a newly constructed entity holds
     * 0.
     */
    private int batteryLevel;
    /**
     * Updated on each connect or disconnect before ClingConnectedStatusEvent is posted, so
     * subscribers can read the new value from the box.
     */
    private boolean mbDeviceConnected;
    private boolean mbClingRegistered;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRssi() {
        return rssi;
    }

    public String getClingId() {
        return clingId;
    }

    public void setClingId(String clingId) {
        this.clingId = clingId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean isMbDeviceConnected() {
        return mbDeviceConnected;
    }

    public void setMbDeviceConnected(boolean mbDeviceConnected) {
        this.mbDeviceConnected = mbDeviceConnected;
    }

    public boolean isMbClingRegistered() {
        return mbClingRegistered;
    }

    public void setMbClingRegistered(boolean mbClingRegistered) {
        this.mbClingRegistered = mbClingRegistered;
    }
}
