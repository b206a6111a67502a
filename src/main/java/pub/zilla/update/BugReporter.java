package pub.zilla.update;

import android.app.Application;

/**
 * Stand-in for the crash-reporting service, which is not rebuilt here: init installs an uncaught
 * exception handler that logs the crash and then hands it on to the handler set before.
 */
public class BugReporter {
    private static final String TAG = "BugReporter";

    public static void init(Application application, String appId, boolean debug) {
        // A second init returns here, so crashes never pass through two Reporters and get logged
        // twice.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Reporter) {
            return;
        }
        android.util.Log.i(TAG, "init " + appId + (debug ? " (debug)" : ""));
        Thread.setDefaultUncaughtExceptionHandler(new Reporter(previous));
    }

    private static class Reporter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler next;

        Reporter(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        /**
         * Logs first, then passes the crash on, so the earlier handler still decides what happens
         * to the process; with none set, only the log happens.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            android.util.Log.e(TAG, "uncaught exception in " + thread.getName(), e);
            if (next != null) {
                next.uncaughtException(thread, e);
            }
        }
    }
}
