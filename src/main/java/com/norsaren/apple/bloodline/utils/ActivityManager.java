/*
 * Tracks the open activities in one synchronized list so finishActivitys can close them all
 * together.
 */
package com.norsaren.apple.bloodline.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (added in BaseActivity.onCreate, removed in onDestroy) so they can all
 * be finished at once.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishActivitys() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once, so later removeActivity calls from onDestroy find nothing
        // and do nothing.
        activities.clear();
    }
}
