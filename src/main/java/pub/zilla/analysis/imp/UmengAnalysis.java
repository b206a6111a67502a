package pub.zilla.analysis.imp;

import android.content.Context;

import pub.zilla.analysis.IAnalysis;

/**
 * Stand-in for the Umeng analytics service, which is not rebuilt here: it only writes each event to
 * the log.
 */
public class UmengAnalysis implements IAnalysis {
    private static final String TAG = "Analysis";

    @Override
    public void onResume(Context context) {
        // Logs the class name of the context passed in. Nothing else is recorded.
        android.util.Log.i(TAG, "resume " + context.getClass().getName());
    }

    @Override
    public void onPause(Context context) {
        android.util.Log.i(TAG, "pause " + context.getClass().getName());
    }

    @Override
    public void onPageStart(String screenName) {
        // Page events carry only the name given.
        android.util.Log.i(TAG, "page start " + screenName);
    }

    @Override
    public void onPageEnd(String screenName) {
        android.util.Log.i(TAG, "page end " + screenName);
    }
}
