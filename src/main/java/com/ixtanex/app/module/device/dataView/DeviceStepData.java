/*
 * Holds one row of the step list as two display-ready strings, an amount label and a time-range
 * label, which the list screen's response handler fills in.
 */
package com.ixtanex.app.module.device.dataView;

public class DeviceStepData {
    private String stepValue;
    private String stepTime;

    public String getStepValue() {
        return stepValue;
    }

    public void setStepValue(String stepValue) {
        this.stepValue = stepValue;
    }

    public String getStepTime() {
        return stepTime;
    }

    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }
}
