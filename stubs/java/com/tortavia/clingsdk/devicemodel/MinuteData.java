// Stand-in for the wristband SDK's per-minute record, as the band transfers it on
// ClingSdk.loadDeviceData(): steps, heart rate (bpm, 0 = none) and seconds of deep and light sleep.
package com.tortavia.clingsdk.devicemodel;

public class MinuteData {
    /** Start of the minute, in seconds since the epoch. */
    public final long time;
    public final int steps;
    public final int heartRate;
    public final int deepSleepSeconds;
    public final int lightSleepSeconds;

    public MinuteData(long time, int steps, int heartRate, int deepSleepSeconds, int lightSleepSeconds) {
        this.time = time;
        this.steps = steps;
        this.heartRate = heartRate;
        this.deepSleepSeconds = deepSleepSeconds;
        this.lightSleepSeconds = lightSleepSeconds;
    }
}
