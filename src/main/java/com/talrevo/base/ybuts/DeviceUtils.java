/*
 * Static helpers that read device facts from Build, the network interfaces and the secure
 * settings. getUniqueDeviceId falls back to YMmkvUtils, so it needs YBastApp.yApp to be set, which
 * happens in YBastApp.onCreate.
 */
package com.talrevo.base.ybuts;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.talrevo.base.ybase.YBastApp;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** Device facts for the ad code. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // Never returns null: a null model becomes "" and surrounding spaces are trimmed.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The MAC address of wlan0, or "" when it can't be read. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; if there is none, the loop ends and ""
                // is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // A negative byte still gives two digits, because %x on a Byte adds 256, so bytes
                // 0x02 and 0xAB give "02:ab:".
                for (byte b : mac) sb.append(String.format("%02x:", b));
                // Drops the trailing colon, which turns "02:ab:" into "02:ab"; a zero-length
                // address leaves the builder empty and returns "".
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** A stable id from ANDROID_ID (a random one kept in the settings when there is none). */
    @SuppressLint("HardwareIds")
    public static String getUniqueDeviceId() {
        // YBastApp.yApp is null until YBastApp.onCreate runs, so an earlier call throws
        // NullPointerException here.
        String androidId = Settings.Secure.getString(YBastApp.yApp.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            // A name-based UUID from the ANDROID_ID bytes with dashes removed, so the same
            // ANDROID_ID always yields the same 32 hex characters.
            return UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
        }
        String id = com.talrevo.base.yuts.YMmkvUtils.getString("y_device_id");
        // getString defaults to "", so an empty value means no id was stored yet. The random id is
        // then saved and returned unchanged on every later call.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            com.talrevo.base.yuts.YMmkvUtils.set("y_device_id", id);
        }
        return id;
    }
}
