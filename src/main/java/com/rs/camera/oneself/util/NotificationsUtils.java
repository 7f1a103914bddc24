/*
 * Reports whether the app's notifications are on overall, and whether a given notification channel
 * is on.
 */
package com.rs.camera.oneself.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationsUtils {
    private NotificationsUtils() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the channel is on (a channel not yet made counts as the app's setting). */
    public static boolean checkNotificationsChannelEnabled(Context context, String channelId) {
        // Channels exist from Android 8.0 (API 26) onward. An id with no channel made for it gives
        // null.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (channel == null) return areNotificationsEnabled(context);
        // Only importance NONE counts as off. Any other importance returns true, even when
        // app-wide notifications are off.
        return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
