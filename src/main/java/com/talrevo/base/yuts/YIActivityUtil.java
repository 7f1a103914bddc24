/*
 * A process-wide list of activities that callers add to, so that popAllActivity can finish them
 * together. Nothing removes an activity except finishActivity.
 */
package com.talrevo.base.yuts;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open activities, so that the app can close them all at once. */
public final class YIActivityUtil {
    private static final YIActivityUtil INSTANCE = new YIActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static YIActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public void popAllActivity() {
        // Iterates over a copy, because finishActivity removes from the live list and would
        // otherwise cause a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
