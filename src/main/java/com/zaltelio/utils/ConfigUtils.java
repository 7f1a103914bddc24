package com.zaltelio.utils;

/**
 * Privacy switches the app stores under SdkUtils.PrivacyKeys: "1" turns a use off.
 */
public class ConfigUtils {
    public static boolean isDisabled(String key) {
        return "1".equals(SpHelper.getString(key));
    }
}
