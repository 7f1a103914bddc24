/*
 * Static settings and lookups shared by the SDK: the mediation server address and path, SpHelper
 * key prefixes, privacy keys, ad type codes with display names, and a platform table. PlatformUtil
 * indexes that table by platform id. It builds adapter and init-manager class names as
 * "com.zaltelio.network." plus the row's package segment plus a class name, and it checks for a
 * network's SDK by loading that SDK's entry class. Each lookup gives null, false or an "unknown"
 * name for an id outside the table instead of throwing.
 */
package com.zaltelio.core.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings: server address, store keys, platforms and ad types.
 */
public class SdkUtils {

    /**
     * Both fields are static and mutable, so a value set during init holds for the rest of the
     * process.
     */
    public static class ApiUrls {
        /**
         * The mediation server; UMNAdManager.init reads it from the manifest's
         * com.zaltelio.base_url meta-data.
         */
        public static String baseUrl = "";
        public static String requestAdPath = "/mob/mediation/config";
    }

    /**
     * Keys of the SpHelper store; per-slot keys add the slot id.
     */
    public static class cacheKeys {
        public static final String timeoutKey = "_load_timeout";
        /**
         * Per-slot prefixes end in an underscore so the slot id can follow; for example, slot
         * "1001" gives "cache_types_1001".
         */
        public static final String cacheTypesKey = "cache_types_";
        public static final String lastExposureKey = "last_exposure_";
        public static final String adExposureKey = "ad_exposure_";
        public static final String adTagKey = "ad_tag_";
        public static final String ctrLimitKey = "ctr_limit_";
        public static final String showLimitKey = "show_limit_";
        public static final String clickLimitKey = "click_limit_";
        public static final String reqLimitKey = "req_limit_";
        public static final String uvReqKey = "uv_req_";
        public static final String uvImpKey = "uv_imp_";
        public static final String uvClickKey = "uv_click_";
    }

    public static class globalConfig {
        /**
         * Status codes to report, "all" or "none"; null reports every event.
         */
        public static Collection<String> trackCodeFilter;
    }

    public static class PrivacyKeys {
        public static final String LOCATION = "privacy_location";
        public static final String ANDROID_ID = "privacy_android_id";
        public static final String OAID = "privacy_oaid";
        public static final String MAC_ADDRESS = "privacy_mac_address";
        public static final String WIFI_STATE = "privacy_wifi_state";
        public static final String WRITE_EXTERNAL = "privacy_write_external";
        public static final String PHONE_STATE = "privacy_phone_state";
    }

    /**
     * Ad types are codes kept as strings "1" to "6"; getAdapterClassName parses them and maps type
     * n to column 3 + n of a platform row.
     */
    public static class AdTypeConstants {
        public static final String SPLASH = "1";
        public static final String INTERSTITIAL = "2";
        public static final String REWARD = "3";
        public static final String NATIVE = "4";
        public static final String BANNER = "5";
        public static final String NATIVE_RENDER_SPLASH = "6";
        /**
         * Display names by ad type code, filled once by the static block below.
         */
        public static final Map<String, String> adTypeNames = new HashMap<>();

        static {
            adTypeNames.put(SPLASH, "开屏");
            adTypeNames.put(INTERSTITIAL, "插屏");
            adTypeNames.put(REWARD, "激励视频");
            adTypeNames.put(NATIVE, "信息流");
            adTypeNames.put(BANNER, "横幅");
            adTypeNames.put(NATIVE_RENDER_SPLASH, "自渲染开屏");
            // "7" has a name but no constant and no adapter column, so getAdapterClassName returns
            // null for it.
            adTypeNames.put("7", "插屏开屏");
        }
    }

    /**
     * The networks by platform id: name, package of its adapters, its SDK's entry class, its init
     * manager and its adapter for each ad type (splash, interstitial, reward, native, banner,
     * native-render splash).
     */
    public static class PlatformUtil {
        /**
         * The row index is the platform id, and row 0 is empty so that ids start at 1. Each other
         * row has ten entries: name, package segment, SDK entry class, init manager, and then
         * adapters for ad types 1 to 6 in columns 4 to 9. A null means the platform has no adapter
         * for that type.
         */
        static final String[][] PLATFORMS = {
                {},
                {"Ubix", "ubix", "com.evvolin.UbixAdManger", "UbixInitManager", "UBixSplashAdapter", null, null, "UbixNativeAdapter", null, null},
                {"GroMore", "gromore", "com.bytedance.msdk.api.v2.GMMediationAdSdk", "GMInitManager", "GMSplashAdapter", "GMInterstitialAdapter", "GMRewardAdapter", "GMNativeAdapter", "GMBannerAdapter", "GMNativeRenderSplashAdapter"},
                {"Pangle", "pangle", "com.bytedance.sdk.openadsdk.TTAdSdk", "PangleInitManager", null, "PangleInterstitalAdapter", null, null, null, null},
                {"Mintegral", "mtg", "com.mbridge.msdk.out.MBridgeSDKFactory", "MintegralInitManager", "MintegralSplashAdapter", "MintegralInterstitalAdapter", "MintegralRewardAdapter", "MintegralNativeAdapter", "MintegralBannerAdapter", "MtgNativeRenderSplashAdapter"},
                {"OPPO", "oppo", "com.heytap.msp.mobad.api.MobAdManager", "OppoInitManager", "OppoSplashAdapter", "OppoInterstitalAdapter", "OppoRewardActivity", "OppoNativeAdapter", "OppoBannerAdapter", "OppoNativeRenderSplashAdapter"},
                {"JD", "jingmei", "com.jd.ad.sdk.JadYunSdk", "JdInitManager", "JdSplashAdapter", "JdInterstitalAdapter", null, "JdNativeAdapter", "JdBannerAdapter", "JdNativeRenderSplashAdapter"},
                {"Lenovo", "lenovo", "com.lenovo.sdk.open.LXSDK", "LxInitManager", "LxSplashAdapter", "LxInterstitalAdapter", "LxRewardAdapter", "LxNativeAdapter", "LxBannerAdapter", "LxNativeRenderSplashAdapter"},
                {"Sigmob", "sigmob", "com.sigmob.windad.WindAds", "SigmobInitManager", "SigmobSplashAdapter", null, "SigmobRewardAdapter", null, null, null},
        };

        /**
         * Gives null for 0, negatives and ids at or past the table length, so with eight filled
         * rows only ids 1 to 8 resolve.
         */
        static String[] platform(int platformId) {
            return platformId > 0 && platformId < PLATFORMS.length ? PLATFORMS[platformId] : null;
        }

        public static String getPlatformName(int platformId) {
            String[] p = platform(platformId);
            // An id outside the table, such as 9, gives "unknown(9)".
            return p == null ? "unknown(" + platformId + ")" : p[0];
        }

        /**
         * Null when the platform has no adapter for the ad type.
         */
        public static String getAdapterClassName(String adType, int platformId) {
            String[] p = platform(platformId);
            int type;
            try {
                // A non-numeric or null adType throws here and the catch returns null.
                type = Integer.parseInt(adType);
            } catch (Exception e) {
                return null;
            }
            // The type is bounded to 1..6 before indexing, so p[3 + type] stays in columns 4 to 9;
            // platform 3 with type 1 finds null in column 4 and returns null.
            if (p == null || type < 1 || type > 6 || p[3 + type] == null) return null;
            // Type "1" on platform 1 gives "com.zaltelio.network.ubix.UBixSplashAdapter".
            return "com.zaltelio.network." + p[1] + "." + p[3 + type];
        }

        public static String getInitManagerClassName(int platformId) {
            String[] p = platform(platformId);
            // Column 3 is the init manager; AdsUtils.getAdsVersion loads this class by name and
            // invokes its static getInstance.
            return p == null ? null : "com.zaltelio.network." + p[1] + "." + p[3];
        }

        /**
         * Whether the network's SDK is in the app.
         */
        public static boolean isSdkIntegrated(int platformId) {
            String[] p = platform(platformId);
            if (p == null) return false;
            try {
                // Only loads the SDK's entry class; catching Throwable also covers
                // NoClassDefFoundError and linkage errors when the SDK is absent.
                Class.forName(p[2]);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }
}
