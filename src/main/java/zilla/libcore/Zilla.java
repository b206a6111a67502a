package zilla.libcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import zilla.libcore.file.FileHelper;

/**
 * Framework entry: initSystem keeps the Application in APP and the activity on screen in ACTIVITY,
 * prepares the file paths, then hands over to the app's InitCallback.
 */
public class Zilla {
    public static Application APP;
    /**
     * The activity last created or resumed; cleared when that activity is destroyed.
     */
    public static Activity ACTIVITY;

    private InitCallback callBack;

    public interface InitCallback {
        void onInit(Context context);
    }

    public Zilla setCallBack(InitCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * APP and PATH_FILES are set before onInit runs, so the callback can use both. Set the
     * callback before this call; one set afterwards is never called. Only activities created after
     * registration are tracked.
     */
    public void initSystem(Application application) {
        APP = application;
        ACTIVITY = null;
        FileHelper.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITY = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ACTIVITY = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only clears when the destroyed activity is the one held, so destroying an older
                // activity behind the current one leaves ACTIVITY set.
                if (ACTIVITY == activity) {
                    ACTIVITY = null;
                }
            }
        });
        if (callBack != null) {
            callBack.onInit(application);
        }
    }
}
