// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Start-up. Its full-screen ads are shown over the activity in front, which it finds, as such
 * SDKs do, among the activities the process runs.
 */
public class WindAds {
    private static final WindAds shared = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return shared;
    }

    public static String getVersion() {
        return "4.9.0";
    }

    public synchronized boolean startWithOptions(Context context, WindAdOptions adOptions) {
        if (adOptions == null || adOptions.appId == null || adOptions.appId.isEmpty()) {
            throw new IllegalArgumentException("Sigmob needs an app id");
        }
        options = adOptions;
        return true;
    }

    public synchronized boolean isStarted() {
        return options != null;
    }

    /** The activity in front, or null. */
    public Activity getResumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record)) return (Activity) activity.get(record);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
