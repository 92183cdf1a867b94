/*
 * Keeps one process-wide list of live activities, which the activities add and remove themselves,
 * so that finishAllActivity can close every screen in one call.
 */
package com.ccclubs.lib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (the base activity adds itself in onCreate and removes itself in onDestroy), so that all of
 * them can be closed at once.
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Walks a copy, so a removeActivity call reached while screens finish cannot change the
        // list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
