// Stand-in for the wristband SDK's component log ClingSystemBroadcastService uses.
package com.tortavia.clingsdk.core;

import android.util.Log;

public class ClingLog {

    /** Marks the start of a component's log. */
    public static void init(String tag) {
        Log.i(tag, "log started");
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
