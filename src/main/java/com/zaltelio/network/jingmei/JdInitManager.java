/*
 * Holds one shared instance that starts the Jad SDK whenever BaseSdkManager's isNeedInit asks for
 * it. Its config has a custom controller that answers location, phone-state and device-id queries
 * from PrivacyParams. Adapters call the three-argument initSDK and continue in its callback, which
 * runs after the attempt on the calling thread: onSuccess also runs when no init was needed, and
 * onError runs when anything in the try throws. The inherited isSuccess flag limits the start and
 * success tracking to attempts before the first successful init.
 */
package com.zaltelio.network.jingmei;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.params.PrivacyParams;

public class JdInitManager extends BaseSdkManager {
    public static JdInitManager sInstance;

    /**
     * Synchronized lazy creation, so concurrent first calls get the same instance.
     */
    public static synchronized JdInitManager getInstance() {
        if (sInstance == null) sInstance = new JdInitManager();
        return sInstance;
    }

    public String getName() {

        // Used as the prefix in adapter log tags and error messages.
        return "JINGMEI";
    }


    @Override
    public String getVersion() {
        return JadYunSdk.getSDKVersion();
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig) {
        // No callback is passed, so a failure is only printed.
        initSDK(context, baseAdConfig, null);
    }

    /**
     * Synchronized, so adapters that load at the same moment cannot run SDK init side by side.
     */
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig, InitCallback initCallback) {

        try {
            if (isNeedInit(baseAdConfig)) {
                // Start tracking is sent only until an init has succeeded.
                if (!isSuccess) {
                    trackingStart(baseAdConfig);
                }
                LogUtils2.error("-----jd--init", "appid: " + baseAdConfig.mSdkConfig.appId);
                JadYunSdkConfig build = new JadYunSdkConfig.Builder().setAppId(baseAdConfig.mSdkConfig.appId)
                        .setCustomController(new JadCustomController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return PrivacyParams.canUseLocation;
                            }

                            @Override
                            public JadLocation getJadLocation() {

                                try {
                                    // Location is given only when PrivacyParams holds one;
                                    // otherwise, or on an exception, the SDK's default answer is
                                    // used.
                                    if (PrivacyParams.location != null) {
                                        return new JadLocation(PrivacyParams.location.getLatitude(), PrivacyParams.location.getLongitude(), -1.0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return super.getJadLocation();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return PrivacyParams.canUsePhoneState;
                            }

                            @Override
                            public String getDevImei() {
                                if (!TextUtils.isEmpty(PrivacyParams.devImei)) {
                                    return PrivacyParams.devImei;
                                }
                                return super.getDevImei();
                            }

                            @Override
                            public String getOaid() {
                                // The OAID is looked up in order: PrivacyParams first, then the
                                // "oaid" entry stored through SpHelper, and otherwise an empty
                                // string.
                                if (!TextUtils.isEmpty(PrivacyParams.oaidValue)) {
                                    return PrivacyParams.oaidValue;
                                }
                                String oaid = SpHelper.getString("oaid");
                                if (!TextUtils.isEmpty(oaid)) {
                                    return oaid;
                                }
                                return "";
                            }

                            @Override
                            public boolean isCanUseIP() {
                                return super.isCanUseIP();
                            }

                            @Override
                            public String getIp() {
                                return super.getIp();
                            }

                        })
                        .build();

                // The application context must be an Application. A failed cast is caught below
                // and reported through onError.
                JadYunSdk.init((Application) context.getApplicationContext(), build);
                if (!isSuccess) {
                    trackingAdsInitSucc(baseAdConfig);
                }
                // Set after the success tracking, so that tracking is sent only for the first
                // successful init.
                isSuccess = true;
            }
            // Reached both after a fresh init and when isNeedInit returned false.
            if (initCallback != null)
                initCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            if (initCallback != null)
                initCallback.onError(e);
        }

    }


}
