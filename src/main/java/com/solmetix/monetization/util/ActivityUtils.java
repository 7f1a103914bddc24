package com.solmetix.monetization.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the screen from any context; an action that no screen takes is logged and dropped. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("ActivityUtils", "no screen for " + intent, e);
        }
    }
}
