/*
 * Static facade that forwards activity resume/pause and page start/end events to one IAnalysis
 * client. If no client was set before the first event, it lazily creates a UmengAnalysis.
 */
package pub.zilla.analysis;

import android.content.Context;

import pub.zilla.analysis.imp.UmengAnalysis;

public class Analysis {
    static private IAnalysis analysis = null;
    /**
     * Replaces the client for all later calls. Passing null makes the next event fall back to a
     * fresh UmengAnalysis.
     */
    static public void setClient(IAnalysis client) {analysis = client;}
    
    public static void onResume(Context context) {
        checkAnalysis();
        analysis.onResume(context);
    }

    public static void onPause(Context context) {
        checkAnalysis();
        analysis.onPause(context);
    }

    public static void onPageStart(String screenName) {
        checkAnalysis();
        analysis.onPageStart(screenName);
    }

    public static void onPageEnd(String screenName) {
        checkAnalysis();
        analysis.onPageEnd(screenName);
    }
    /**
     * Called before every forward, so the default client exists only once some event is actually
     * reported.
     */
    private static void checkAnalysis() {
        if (analysis == null) analysis = new UmengAnalysis();
    }
}
