package com.ixtanex.app.module.device.event;

/**
 * Posted by ClingSdkBridge when the band connects or disconnects, after the stored flag is set.
 */
public class ClingConnectedStatusEvent {

    private boolean connected;

    /**
     * connected equals the mbDeviceConnected value stored just before posting.
     */
    public ClingConnectedStatusEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
