package com.ixtanex.app.module.device.event;

/**
 * 睡眠状态
 */
public class SleepStatusEvent {
}
