/*
 * Starts the WindAds ad SDK through a lazily created shared instance, with start and success
 * tracking recorded around the start call. The three-argument initSDK does the work, and the
 * two-argument override forwards to it with no callback. The static isSuccess flag makes later
 * calls skip the start and go straight to reporting success.
 */
package com.zaltelio.network.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;

/**
 * Description:Sigmob广告初始化类
 **/
public class SigmobInitManager extends BaseSdkManager {
    /**
     * Set only after startWithOptions returns without throwing, so a failed start leaves it false
     * and the next call tries again.
     */
    public static boolean isSuccess = false;

    public static SigmobInitManager sInstance = null;

    public static synchronized SigmobInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new SigmobInitManager();
        }

        return sInstance;
    }

    @Override
    public String getVersion() {
        return WindAds.getVersion();
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig) {
        initSDK(context, baseAdConfig, null);
    }

    /**
     * Sigmob初始化
     */
    public synchronized void initSDK(Context context, BaseAdConfig config, InitCallback initCallback) {
        try {
            if (!isSuccess) {
                // Start tracking runs before the SDK call; success tracking runs only after it and
                // after the flag is set.
                trackingStart(config);
                WindAds.sharedAds().startWithOptions(context, new WindAdOptions(config.mSdkConfig.appId, config.mSdkConfig.appKey));
                isSuccess = true;
                trackingAdsInitSucc(config);
            }
            // Every call that does not throw reaches onSuccess, including calls made after the SDK
            // was already started.
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initCallback != null) {
                initCallback.onError(e);
            }
        }
    }

    public static String getName() {
        return "SIGMOB";
    }

}
