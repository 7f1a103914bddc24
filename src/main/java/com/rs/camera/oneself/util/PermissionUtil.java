/*
 * Checks that every permission in a list is granted, and opens this app's page in the system
 * settings so the user can grant them by hand.
 */
package com.rs.camera.oneself.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** Whether every one of the permissions is granted. */
    public static boolean isGran(String[] permissions, Context context) {
        // Stops at the first permission that isn't granted. An empty array gives true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Opens the app's page in the system settings. */
    public static void GoToSetting(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details settings action picks the app from a "package:" URI holding its package
        // name.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
