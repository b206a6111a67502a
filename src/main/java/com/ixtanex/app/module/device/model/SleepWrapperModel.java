package com.ixtanex.app.module.device.model;

/**
 * One sleep sample of the patch: its status, time ("yyyy-MM-dd HH:mm:ss") and value.
 */
public class SleepWrapperModel {

    private byte status;
    private String time;
    private String value;

    /**
     * time in "yyyy-MM-dd HH:mm:ss" sorts and compares as text in time order.
     */
    public SleepWrapperModel(byte status, String time, String value) {
        this.status = status;
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }
}
