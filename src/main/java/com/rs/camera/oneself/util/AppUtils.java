/*
 * Reads the installed app's version name from the package manager through the application context.
 * It gives an empty string when the name is missing or the package lookup fails.
 */
package com.rs.camera.oneself.util;

import android.content.pm.PackageManager;

import com.rs.camera.oneself.global.MApplication;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName() {
        try {
            String name = MApplication.appContext.getPackageManager()
                    .getPackageInfo(MApplication.appContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
