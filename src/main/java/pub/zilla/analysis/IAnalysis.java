/*
 * Contract for an analytics backend, covering activity resume/pause and named page start/end
 * events.
 */
package pub.zilla.analysis;

import android.content.Context;

public interface IAnalysis {
    public void onResume(Context context);
    public void onPause(Context context);
    public void onPageStart(String screenName);
    public void onPageEnd(String screenName);
}
