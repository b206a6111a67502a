// Stand-in for the wristband SDK's log: android.util.Log with String.format arguments.
package com.tortavia.clingsdk.util;

import android.util.Log;

public class ClingLog {

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, text(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, text(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, text(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, text(format, args));
    }

    static String text(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
