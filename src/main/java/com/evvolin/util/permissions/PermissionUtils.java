/*
 * Checks runtime permissions one at a time and stops at the first one not granted. An empty list
 * counts as granted.
 */
package com.evvolin.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Arrays.asList returns a fixed-size view backed by the array, so adding to or removing from
     * the list fails.
     */
    public static List<String> toList(String[] permissions) {
        return Arrays.asList(permissions);
    }
}
