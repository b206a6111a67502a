package com.ixtanex.app.module.device.event;

/**
 * Posted when the patch's link, lead or battery changes, and after an unbind; status tells whether it is connected.
 */
public class DeviceStatusChangeEvent {

    private boolean status;

    /**
     * The event does not say which of link, lead or battery changed.
     */
    public DeviceStatusChangeEvent(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
