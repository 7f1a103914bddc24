/*
 * Holds process-wide privacy switches and caller-supplied identifier values, all static. Every
 * switch starts true. applyConfig can only turn switches off from a config, and it copies the
 * config's location, identifier values and app list. loadFromSettings sets seven of the switches
 * either way from stored settings. Since applyConfig never sets a switch back to true, a later
 * config that allows something does not undo an earlier one that blocked it; only loadFromSettings
 * can.
 */
package com.zaltelio.utils.params;

import android.location.Location;

import com.zaltelio.core.api.UMNPrivacyConfig;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.ConfigUtils;
import com.zaltelio.utils.log.LogUtils2;

import java.util.List;

public class PrivacyParams {
    public static boolean canUseLocation = true;
    public static boolean canUsePhoneState = true;
    public static boolean canUseAndroidId = true;
    public static boolean canUseOaid = true;
    public static boolean canUseMacAddress = true;
    public static boolean canUseWriteExternal = true;
    public static boolean canUseWifiState = true;
    public static boolean canUseAppList = true;
    public static boolean limitPersonalAds = true;
    public static boolean canRecommendProgrammatically = true;

    public static Location location;

    public static String devImei = "";
    public static String macAddress = "";
    public static String androidIdValue = "";
    public static String oaidValue = "";

    public static List<String> appList;

    /**
     * Counts applyConfig calls made with isAgreed true and a non-null config; nothing here resets
     * it.
     */
    public static int agreedCount;

    public static void applyConfig(UMNPrivacyConfig privacyConfig, boolean isAgreed) {
        // A null config leaves every switch, value and the counter untouched, and logs nothing.
        if (privacyConfig != null) {
            if (!privacyConfig.isCanUseLocation()) {
                canUseLocation = false;
            }
            if (!privacyConfig.isCanUsePhoneState()) {
                canUsePhoneState = false;
            }
            if (!privacyConfig.isA()) {
                canUseAndroidId = false;
            }
            if (!privacyConfig.isO()) {
                canUseOaid = false;
            }
            if (!privacyConfig.isCanUseMacAddress()) {
                canUseMacAddress = false;
            }
            if (!privacyConfig.isCanUseWriteExternal()) {
                canUseWriteExternal = false;
            }
            if (!privacyConfig.isW()) {
                canUseWifiState = false;
            }
            if (!privacyConfig.appList()) {
                canUseAppList = false;
            }
            if (!privacyConfig.isLimitPersonalAds()) {
                limitPersonalAds = false;
            }
            if (!privacyConfig.isProgrammaticRecommend()) {
                canRecommendProgrammatically = false;
            }

            // Values are copied even when the matching switch is off, and whatever the config
            // returns, null included, replaces the previous value.
            location = privacyConfig.getLocation();

            devImei = privacyConfig.getDevImei();

            macAddress = privacyConfig.getMacAddress();

            androidIdValue = privacyConfig.getA();

            oaidValue = privacyConfig.getO();

            appList = privacyConfig.getAppList();

            if (isAgreed) {
                agreedCount++;
            }
            // The log line reports eight of the switches; limitPersonalAds and
            // canRecommendProgrammatically are left out.
            LogUtils2.error("---权限：" + "readPhoneState：" + canUsePhoneState + "     isCanUseLocation：" + canUseLocation + "     "
                    + "isCanUseAndroidId：" + canUseAndroidId + "     isCanUseOaid：" + canUseOaid + "     isCanUseMacAddress："
                    + "" + canUseMacAddress + "     isCanUseWriteExternal：" + canUseWriteExternal + "     isCanUseWifiState："
                    + "" + canUseWifiState + "     isCanAppList：" + canUseAppList);
        }
    }

    /**
     * Each key is read through ConfigUtils.isDisabled; a key that is not disabled turns its switch
     * back on, even after applyConfig cleared it. appList, limitPersonalAds and
     * canRecommendProgrammatically are left as they are.
     */
    public static void loadFromSettings() {
        canUseLocation = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.LOCATION);
        canUseAndroidId = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.ANDROID_ID);
        canUseOaid = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.OAID);
        canUseMacAddress = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.MAC_ADDRESS);
        canUseWifiState = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.WIFI_STATE);
        canUseWriteExternal = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.WRITE_EXTERNAL);
        canUsePhoneState = !ConfigUtils.isDisabled(SdkUtils.PrivacyKeys.PHONE_STATE);
    }
}
