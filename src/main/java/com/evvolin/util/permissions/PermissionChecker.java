/*
 * Static entry point for permission checks that passes the work to PermissionUtils. The varargs
 * form first turns its arguments into a list.
 */
package com.evvolin.util.permissions;

import android.content.Context;

import java.util.List;

public final class PermissionChecker {

    public static boolean hasPermissions(Context context, List<String> permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasPermissions(context, PermissionUtils.toList(permissions));
    }
}
