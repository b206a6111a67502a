package zilla.libcore.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events posted off the main thread are delivered on the main thread.
 */
public class BusProvider {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * ThreadEnforcer.ANY keeps Otto from rejecting posts made off the main thread. The override
     * moves those posts to the main thread, so subscribers always run there. Events posted that
     * way arrive later, not during post.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enters the overriding post, now on the main thread, so it takes the
                        // super.post branch.
                        post(event);
                    }
                });
            }
        }
    };

    public static Bus getInstance() {
        return BUS;
    }
}
