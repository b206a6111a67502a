package com.ixtanex.app.module.device.event;

/**
 * 步频状态
 */
public class StepStatusEvent {
}
