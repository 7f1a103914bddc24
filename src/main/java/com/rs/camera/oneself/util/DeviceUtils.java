package com.rs.camera.oneself.util;

/** Device facts of the app: the same as the ad code's. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getUniqueDeviceId() {
        return com.talrevo.base.ybuts.DeviceUtils.getUniqueDeviceId();
    }

    public static String getManufacturer() {
        return com.talrevo.base.ybuts.DeviceUtils.getManufacturer();
    }
}
