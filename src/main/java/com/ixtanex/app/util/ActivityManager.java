package com.ixtanex.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the surgery choice and the main screen, kept so that a new choice can close them
 * all at once.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getAppInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // A screen is kept once, however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy is walked, since finishing can lead to removeActivity; the list is emptied either
        // way.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
