/*
 * Checks whether the device has an activity for the usage-access settings screen, and whether
 * AppOpsManager reports usage-stats access as allowed for this app.
 */
package com.rs.camera.oneself.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

/** Usage access (needed to see which app is in front). */
public final class LockUtil {
    private LockUtil() {
    }

    /** Whether the phone has a usage-access settings screen. */
    public static boolean isNoOption(Context context) {
        // True when at least one activity can handle the usage-access settings action.
        return !context.getPackageManager().queryIntentActivities(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as granted. MODE_DEFAULT, which defers to the permission,
        // therefore reads as not granted.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
