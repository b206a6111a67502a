package com.ixtanex.app.module.device.event;

/**
 * Posted by ClingSyncService once the band's data is uploaded; the tabs reload today's figures.
 */
public class ClingPostFinishEvent {

    /**
     * finished has no getter, so subscribers react only to the event arriving.
     */
    private boolean finished;

    public ClingPostFinishEvent(boolean finished) {
        this.finished = finished;
    }
}
