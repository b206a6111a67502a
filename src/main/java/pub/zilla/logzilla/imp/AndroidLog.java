/*
 * Implements LogInterface by passing each call straight to android.util.Log at the same level. The
 * v, i, d and e levels each have four overloads, and the overloads without a tag use the fixed
 * TAG. ex logs any object at error level.
 */
package pub.zilla.logzilla.imp;

import pub.zilla.logzilla.LogInterface;

/**
 * Log client writing to android.util.Log; messages without a tag get TAG.
 */
public class AndroidLog implements LogInterface {
    /**
     * Tag for every overload that takes no tag parameter, ex included.
     */
    private static final String TAG = "Zilla";

    @Override
    public void v(String msg) {
        android.util.Log.v(TAG, msg);
    }

    @Override
    public void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(tag, msg, tr);
    }

    @Override
    public void v(String msg, Throwable tr) {
        // Overloads taking a Throwable pass it on, so android.util.Log appends its stack trace to
        // the message.
        android.util.Log.v(TAG, msg, tr);
    }

    @Override
    public void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    @Override
    public void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, msg, tr);
    }

    @Override
    public void i(String msg, Throwable tr) {
        android.util.Log.i(TAG, msg, tr);
    }

    @Override
    public void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    @Override
    public void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, msg, tr);
    }

    @Override
    public void d(String msg, Throwable tr) {
        android.util.Log.d(TAG, msg, tr);
    }

    @Override
    public void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    @Override
    public void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    @Override
    public void e(String msg, Throwable tr) {
        android.util.Log.e(TAG, msg, tr);
    }

    @Override
    public void ex(Object art) {
        // String.valueOf turns a null art into the text "null" instead of throwing, and any other
        // object into its toString result.
        android.util.Log.e(TAG, String.valueOf(art));
    }
}
