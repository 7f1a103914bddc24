/*
 * Singleton that initializes the MBridge SDK through a Runnable given to
 * AppContextHolder.runAsync. Each call parses appKey and dealId from the JSON appConfig; when
 * isNeedInit allows it, the call builds the SDK configuration map, applies privacy switches from
 * PrivacyParams and calls sdk.init. dealId is static state that adapters read through getDealId
 * after onSuccess. The success callback also fires when initialization is skipped, so callers
 * treat "already initialized" the same as a fresh init.
 */
package com.zaltelio.network.mtg;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.params.PrivacyParams;

import java.util.Map;

import org.json.JSONObject;

public class MintegralInitManager extends BaseSdkManager {

    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls share one
     * instance.
     */
    public static MintegralInitManager sInstance;
    /**
     * Stays empty until an appConfig containing dealId has been parsed, and is overwritten on each
     * initSDK call.
     */
    public static String dealId = "";

    public static synchronized MintegralInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new MintegralInitManager();
        }
        return sInstance;
    }


    public static synchronized String getDealId() {
        return dealId;
    }

    @Override
    public synchronized void initSDK(final Context context, BaseAdConfig baseAdConfig) {
        initSDK(context, baseAdConfig, null);
    }

    public synchronized void initSDK(final Context context, BaseAdConfig baseAdConfig, InitCallback callback) {
        AppContextHolder.runAsync(new Runnable() {
            @Override
            public void run() {

                try {
                    String appKey = "";
                    try {
                        // Parse failures are swallowed; getString throws on a missing key, so
                        // without "appKey" the appKey stays empty and dealId keeps its previous
                        // value.
                        JSONObject jsonObject = new JSONObject(baseAdConfig.mSdkConfig.appConfig);
                        appKey = jsonObject.getString("appKey");
                        dealId = jsonObject.getString("dealId");
                    } catch (Exception e) {
                    }

                    // When this is false the SDK calls are skipped, but isSuccess is still set and
                    // onSuccess still fires below.
                    if (isNeedInit(baseAdConfig)) {
                        // Start and success tracking are sent only while no earlier init has
                        // succeeded.
                        if (!isSuccess) {
                            trackingStart(baseAdConfig);
                        }
                        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

                        LogUtils2.error("-----mtg--init", "appid: " + baseAdConfig.mSdkConfig.appId);

                        Map<String, String> map = sdk.getMBConfigurationMap(baseAdConfig.mSdkConfig.appId, appKey);
                        // Each PrivacyParams flag maps to 1 when allowed and 0 otherwise, and is
                        // applied before sdk.init.
                        if (PrivacyParams.canUseMacAddress) {
                            sdk.setUserPrivateInfoType(context, "authority_general_data", 1);
                        } else {
                            sdk.setUserPrivateInfoType(context, "authority_general_data", 0);
                        }
                        if (PrivacyParams.canUseOaid) {
                            sdk.setUserPrivateInfoType(context, "authority_device_id", 1);
                        } else {
                            sdk.setUserPrivateInfoType(context, "authority_device_id", 0);
                        }

                        if (PrivacyParams.canUsePhoneState) {
                            sdk.setUserPrivateInfoType(context, "authority_serial_id", 1);
                        } else {
                            sdk.setUserPrivateInfoType(context, "authority_serial_id", 0);
                        }
                        // Do-not-track is only ever switched on here, never back off.
                        if (!PrivacyParams.canRecommendProgrammatically) {
                            sdk.setDoNotTrackStatus(context, true);
                        }
                        sdk.init(map, context);
                        if (!isSuccess) {
                            trackingAdsInitSucc(baseAdConfig);
                        }
                    }
                    isSuccess = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    @Override
    public String getVersion() {
        return "MAL_16.2.67";
    }

    public static String getName() {
        return "Mintegral";
    }

}
