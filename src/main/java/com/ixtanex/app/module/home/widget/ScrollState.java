package com.ixtanex.app.module.home.widget;

/**
 * Which way a scroll went when the finger was lifted.
 */
public enum ScrollState {
    /**
     * STOP is also the state until the first scroll after a touch-down.
     */
    STOP,
    UP,
    DOWN
}
