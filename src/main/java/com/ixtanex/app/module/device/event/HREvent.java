/*
 * Holds no fields, and its only member is an empty constructor.
 */
package com.ixtanex.app.module.device.event;

/**
 * 心率
 */
public class HREvent {
    public HREvent(){

    }
}
