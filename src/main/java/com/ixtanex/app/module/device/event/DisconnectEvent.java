/*
 * Carries a single connection flag. The no-argument constructor leaves it false until
 * setConnectStatus changes it.
 */
package com.ixtanex.app.module.device.event;

public class DisconnectEvent {

    private boolean connectStatus;

    public DisconnectEvent(){

    }

    public DisconnectEvent(boolean connectStatus){
        this.connectStatus = connectStatus;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    @Override
    public String toString() {
        return "DisconnectEvent{" +
                "connectStatus=" + connectStatus +
                '}';
    }
}
