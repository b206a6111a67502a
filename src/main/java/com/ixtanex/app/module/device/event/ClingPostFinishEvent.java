package com.ixtanex.app.module.device.event;

/**
 * Posted by ClingSyncService when a manual upload of the band's data has finished, so the charts reload.
 */
public class ClingPostFinishEvent {

    private boolean finished;

    public ClingPostFinishEvent(boolean finished) {
        this.finished = finished;
    }
}
