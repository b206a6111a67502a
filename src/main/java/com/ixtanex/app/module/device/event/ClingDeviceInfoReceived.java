package com.ixtanex.app.module.device.event;

/**
 * Posted by ClingSdkBridge once the band's battery level is stored.
 */
public class ClingDeviceInfoReceived {

    private boolean received;

    /**
     * ClingSdkBridge passes true. The level itself stays in ClingDeviceEntity.
     */
    public ClingDeviceInfoReceived(boolean received) {
        this.received = received;
    }

    public boolean isReceived() {
        return received;
    }
}
