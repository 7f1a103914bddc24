/*
 * Brand and manufacturer straight from Build.
 */
package com.tencent.tgpa.lite.util;

import android.os.Build;

public class DeviceUtils2 {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
