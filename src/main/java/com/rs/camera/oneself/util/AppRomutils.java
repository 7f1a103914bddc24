/*
 * Static helpers for permission checks and settings shortcuts. The status methods return 0 for
 * granted and 1 otherwise. The two vivo status methods answer with the overlay permission's
 * status, while the MIUI checks query app-op codes through reflection. The three openers fall back
 * to the app's page in the system settings when their target screen is missing.
 */
package com.rs.camera.oneself.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

/** What the settings screen shows of the phone maker's permissions (overlay, background start, lock screen). */
public final class AppRomutils {
    private AppRomutils() {
    }

    public static boolean checkFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** 0 granted, 1 not granted. */
    public static int getFloatPermissionStatus(Context context) {
        return checkFloatPermission(context) ? 0 : 1;
    }

    public static int getvivoBgStartActivityPermissionStatus(Context context) {
        // Returns the overlay permission's status, not a vivo-specific one.
        return getFloatPermissionStatus(context);
    }

    public static int getVivoLockStatus(Context context) {
        return getFloatPermissionStatus(context);
    }

    /** MIUI's app op 10021 (start in background). */
    public static boolean canBackgroundStart(Context context) {
        return miuiOpAllowed(context, 10021);
    }

    /** MIUI's app op 10020 (show on the lock screen). */
    public static boolean canShowLockView(Context context) {
        return miuiOpAllowed(context, 10020);
    }

    private static boolean miuiOpAllowed(Context context, int op) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The checkOpNoThrow overload that takes an int op is not public API, so it is looked
            // up by reflection. Any failure, including a missing method or an unknown op, counts
            // as not allowed.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, op, Binder.getCallingUid(), context.getPackageName());
            // Compares boxed values because invoke returns an Object. A null or different mode
            // gives false.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }

    public static void requestFloatPermission(Activity activity) {
        // The package URI opens the overlay page for this app directly.
        open(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public static void goMiMainager(Activity activity) {
        // These action strings and extra keys belong to specific phone makers. Other phones have
        // no activity for them, and open then falls back to the settings page.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        open(activity, intent);
    }

    public static void goVivoMainager(Activity activity) {
        Intent intent = new Intent("permission.intent.action.softPermissionDetail");
        intent.putExtra("packagename", activity.getPackageName());
        open(activity, intent);
    }

    /** Opens the screen, or the app's page in the settings where the phone has no such screen. */
    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PermissionUtil.GoToSetting(activity);
        }
    }

    /** Whether the live wallpaper is this app's. */
    public static boolean isBzEnabled(Context context) {
        // getWallpaperInfo returns null when the wallpaper is a static image, and that counts as
        // false.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
