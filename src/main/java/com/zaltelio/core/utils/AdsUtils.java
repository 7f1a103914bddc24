package com.zaltelio.core.utils;

import com.zaltelio.core.common.BaseSdkManager;

/**
 * Versions of the network SDKs, for tracking.
 */
public class AdsUtils {
    /**
     * The version its init manager reports for a platform; "" when the network isn't there.
     */
    public static String getAdsVersion(int adsId) {
        try {
            String manager = SdkUtils.PlatformUtil.getInitManagerClassName(adsId);
            Object instance = Class.forName(manager).getMethod("getInstance").invoke(null);
            return ((BaseSdkManager) instance).getVersion();
        } catch (Throwable e) {
            return "";
        }
    }
}
