/*
 * Reads the app's own manifest meta-data and returns the "CHANNEL" value as text. It returns an
 * empty string when there is no such value or the package can't be found.
 */
package com.rs.camera.oneself.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel: the manifest's meta-data "CHANNEL". */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. A number given as the
            // value is turned into text by toString.
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
