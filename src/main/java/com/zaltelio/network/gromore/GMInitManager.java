/*
 * Sets up the mediation SDK once per process and keeps its privacy settings current, for the
 * adapters in this package. getInstance hands out one shared manager. initSDK builds a privacy
 * config that answers each SDK query from PrivacyParams and falls back to the SDK defaults when a
 * value is unset. The static isSuccess flag limits full initialization to the first call. Later
 * calls only push the privacy config again when the consent counter has changed, then report
 * success. Because initSDK is synchronized, callers are handled one at a time, and their callbacks
 * run while the lock is held.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.params.PrivacyParams;

import java.util.List;

public class GMInitManager extends BaseSdkManager {
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    public static GMInitManager sInstance;
    /**
     * Becomes true once initialize returns without throwing; after that, later calls skip
     * initialization.
     */
    public static boolean isSuccess;

    public static synchronized GMInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new GMInitManager();
        }
        return sInstance;
    }

    @Override
    public String getVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig config) {
        // Calling the base overload gives no callback, so success or failure is only logged.
        initSDK(context, config, null);
    }


    public synchronized void initSDK(Context context, BaseAdConfig config, InitCallback initCallback) {
        try {

            // Rebuilt on every call so the update step below sends the current PrivacyParams
            // values.
            GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {

                @Override
                public boolean appList() {
                    return super.appList();
                }

                @Override
                public String getAndroidId() {
                    // Each getter returns the host-provided value when it is non-empty or
                    // non-null, and otherwise defers to the superclass default.
                    if (!TextUtils.isEmpty(PrivacyParams.androidIdValue)) {
                        return PrivacyParams.androidIdValue;
                    }
                    return super.getAndroidId();
                }

                @Override
                public List<String> getAppList() {
                    List<String> appList = PrivacyParams.appList;
                    if (appList != null) {
                        return appList;
                    }
                    return super.getAppList();
                }

                @Override
                public String getDevImei() {
                    if (!TextUtils.isEmpty(PrivacyParams.devImei)) {
                        return PrivacyParams.devImei;
                    }
                    return super.getDevImei();
                }

                @Override
                public List<String> getDevImeis() {
                    return super.getDevImeis();
                }

                @Override
                public String getDevOaid() {
                    //自己的oaid
                    if (!TextUtils.isEmpty(PrivacyParams.oaidValue)) {
                        return PrivacyParams.oaidValue;
                    }

                    // OAID is looked up in three places: first the host value, then the one stored
                    // under "oaid", then the SDK default.
                    String oaid = SpHelper.getString("oaid");
                    if (!TextUtils.isEmpty(oaid)) {
                        return oaid;
                    }

                    return super.getDevOaid();
                }

                @Override
                public Location getLocation() {
                    Location location = PrivacyParams.location;
                    if (location != null) {
                        return location;
                    }
                    return super.getLocation();
                }

                @Override
                public String getMacAddress() {
                    if (!TextUtils.isEmpty(PrivacyParams.macAddress)) {
                        return PrivacyParams.macAddress;
                    }

                    return super.getMacAddress();
                }

                @Override
                public GMLocation getTTLocation() {
                    // Turns the host Location into latitude and longitude; on any exception it
                    // falls back to the SDK default.
                    try {
                        if (PrivacyParams.location != null) {
                            return new GMLocation(PrivacyParams.location.getLatitude(), PrivacyParams.location.getLongitude());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return super.getTTLocation();
                }

                // These permission flags come straight from PrivacyParams with no fallback.
                public boolean isCanUseAndroidId() {
                    return PrivacyParams.canUseAndroidId;
                }

                public boolean isCanUseLocation() {
                    return PrivacyParams.canUseLocation;
                }

                public boolean isCanUseMacAddress() {
                    return PrivacyParams.canUseMacAddress;
                }

                public boolean isCanUseOaid() {
                    return PrivacyParams.canUseOaid;
                }

                public boolean isCanUsePhoneState() {
                    return PrivacyParams.canUsePhoneState;
                }

                public boolean isCanUseWifiState() {
                    return PrivacyParams.canUseWifiState;
                }

                public boolean isCanUseWriteExternal() {
                    return PrivacyParams.canUseWriteExternal;
                }

                public boolean isLimitPersonalAds() {
                    return PrivacyParams.limitPersonalAds;
                }

                public boolean isProgrammaticRecommend() {
                    return PrivacyParams.canRecommendProgrammatically;
                }
            };


            if (!isSuccess) {
                trackingStart(config);

                GMAdConfig.Builder builder = new GMAdConfig.Builder();
                // appName is set only when non-empty, but appId is always passed through.
                builder.setAppId(config.mSdkConfig.appId);
                if (!TextUtils.isEmpty(config.mSdkConfig.appName)) {
                    builder.setAppName(config.mSdkConfig.appName);
                }
                try {
                    builder.setPrivacyConfig(privacyConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                GMMediationAdSdk.initialize(context, builder.build());
                isSuccess = true;
                trackingAdsInitSucc(config);
            }
            // refreshPrivacy is inherited. If agreedCount differs from it, the config is pushed
            // and the counter recorded, so a pass with unchanged consent skips the update.
            if (PrivacyParams.agreedCount != refreshPrivacy) {
                GMMediationAdSdk.updatePrivacyConfig(privacyConfig);
                refreshPrivacy = PrivacyParams.agreedCount;
            }
            if (initCallback != null) {
                // Reached on every call that does not throw, including calls after init has
                // already succeeded.
                initCallback.onSuccess();
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (initCallback != null) {
                // Any exception, from init or from the privacy update, is passed to the callback
                // as an error, and isSuccess keeps its old value if initialize threw.
                initCallback.onError(e);
            }
        }

    }


    public String getName() {
        // This name is used in adapter log tags and error messages.
        return "GROMORE";
    }

}
