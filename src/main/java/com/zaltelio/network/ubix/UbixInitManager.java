/*
 * Initializes the external ad SDK once per process and keeps its privacy settings current. initSDK
 * copies each flag and value from PrivacyParams into a privacy manager and wraps it in a setting
 * object. It launches the SDK with the configured app id only while the static isSuccess flag is
 * false. It re-sends the setting whenever PrivacyParams.agreedCount differs from the inherited
 * refreshPrivacy value. The two-argument initSDK delegates with a null callback.
 */
package com.zaltelio.network.ubix;

import android.content.Context;

import com.evvolin.UbixAdManger;
import com.evvolin.UbixAdPrivacyManager;
import com.evvolin.UbixAdSetting;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.params.PrivacyParams;

public class UbixInitManager extends BaseSdkManager {
    /**
     * Created lazily by getInstance.
     */
    public static UbixInitManager sInstance;
    /**
     * Static, so it is shared by every instance. It is set only after a pass through initSDK
     * completes without throwing; later calls then skip the launch and only refresh the privacy
     * setting when needed.
     */
    public static boolean isSuccess = false;

    /**
     * Synchronizing on the class stops two threads from each creating their own instance.
     */
    public synchronized static UbixInitManager getInstance() {
        if (null == sInstance) {
            sInstance = new UbixInitManager();
        }
        return sInstance;
    }

    public String getName() {
        return "UBIX";
    }

    @Override
    public String getVersion() {
        return "1.5.9.0";
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig mBaseAdConfig) {
        initSDK(context, mBaseAdConfig, null);
    }

    /**
     * 初始化调用更新，以及隐私信息设置
     */
    public synchronized void initSDK(Context context, BaseAdConfig mBaseAdConfig, InitCallback callback) {
        try {
            UbixAdPrivacyManager privacyManager = new UbixAdPrivacyManager();
            // Failures while filling the privacy manager are swallowed so the SDK still launches.
            // Setters after the one that failed are simply not applied.
            try {
                privacyManager.setCanUseAndroidId(PrivacyParams.canUseAndroidId);
                privacyManager.setAndroidId(PrivacyParams.androidIdValue);
                privacyManager.setAppList(PrivacyParams.appList);
                privacyManager.setCanGetAppList(PrivacyParams.canUseAppList);
                privacyManager.setDevImei(PrivacyParams.devImei);
                privacyManager.setCanUsePhoneState(PrivacyParams.canUsePhoneState);
                privacyManager.setCanUseLocation(PrivacyParams.canUseLocation);
                privacyManager.setCanUseMacAddress(PrivacyParams.canUseMacAddress);
                privacyManager.setMacAddress(PrivacyParams.macAddress);
                privacyManager.setCanUseWriteExternal(PrivacyParams.canUseWriteExternal);
                privacyManager.setCanUseOaid(PrivacyParams.canUseOaid);
                privacyManager.setDevOaid(PrivacyParams.oaidValue);
                privacyManager.setCanUseWifiState(PrivacyParams.canUseWifiState);
                // Location is optional; when it is null, no coordinates are passed to the SDK.
                if (null != PrivacyParams.location) {
                    privacyManager.setLocation(PrivacyParams.location.getLatitude(), PrivacyParams.location.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same setting object is used both for the first launch and for the privacy update
            // below.
            UbixAdSetting ubixAdSetting = new UbixAdSetting.Builder().setPrivacyConfig(privacyManager).build();
            if (!isSuccess) {
                // The start and success tracking events surround the launch call. The success
                // event fires as soon as lanuchSDK returns without throwing.
                trackingStart(mBaseAdConfig);
                UbixAdManger.getInstance(context.getApplicationContext()).lanuchSDK(mBaseAdConfig.mSdkConfig.appId, ubixAdSetting);
                trackingAdsInitSucc(mBaseAdConfig);
            }
            // agreedCount works as a change counter. For example, with refreshPrivacy 0 and
            // agreedCount 1 the setting is pushed and refreshPrivacy becomes 1. A later call with
            // agreedCount still 1 skips the update.
            if (PrivacyParams.agreedCount != refreshPrivacy) {
                UbixAdManger.getInstance(context.getApplicationContext()).updateSetting(ubixAdSetting);
                refreshPrivacy = PrivacyParams.agreedCount;
            }
            if (null != callback) {
                callback.onSuccess();
            }
            // This flag is set after the callback runs. If onSuccess throws, control reaches the
            // catch below, onError is called as well, and isSuccess stays unchanged.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError(e);
            }
        }
    }
}
