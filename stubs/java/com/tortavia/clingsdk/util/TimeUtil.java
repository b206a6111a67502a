// Stand-in for the wristband SDK's time helper RequestSender uses.
package com.tortavia.clingsdk.util;

public class TimeUtil {

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
