/*
 * Owns one-time start-up of the Lenovo ad SDK for the Lenovo adapters. Adapters reach it through a
 * lazily created singleton and call initSDK with their config and a callback. The work is queued
 * on AppContextHolder.execute: it builds an LXSdkConfig whose compliance controller answers each
 * privacy question from the static PrivacyParams values, initialises LXSDK, and then applies the
 * personalised and programmatic flags. The inherited isSuccess flag is shared across calls. It
 * limits start and success tracking to runs before the first success, and it is set before the
 * callback reports success.
 */
package com.zaltelio.network.lenovo;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.lenovo.sdk.open.LXComplianceController;
import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXSdkConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.params.PrivacyParams;

import java.util.List;

public class LxInitManager extends BaseSdkManager {
    public static LxInitManager sInstance;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public synchronized static LxInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new LxInitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "lenovo";
    }

    @Override
    public String getVersion() {
        // The numeric SDK version code, turned into a String by concatenation.
        return LXSDK.getSDKVersionCode() + "";
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig) {
        // Same start-up with no callback, so a failure is only logged.
        initSDK(context, baseAdConfig, null);
    }


    /**
     * The lock covers only handing the Runnable to AppContextHolder.execute, not the work done
     * inside it.
     */
    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, final InitCallback callback) {
        AppContextHolder.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When isNeedInit says no, SDK set-up is skipped. isSuccess is still set and
                    // onSuccess still fires, so repeat loads go straight to their ad request.
                    if (isNeedInit(baseAdConfig)) {
                        LogUtils2.error("----LXInit", "appid: " + baseAdConfig.mSdkConfig.appId);
                        // Start tracking is reported only while no earlier run has succeeded.
                        if (!isSuccess) {
                            trackingStart(baseAdConfig);
                        }


                        LXSdkConfig config =  new LXSdkConfig();
                        config.setAppId(baseAdConfig.mSdkConfig.appId);
                        config.enableMultiProcess(false);
                        // The SDK asks each callback below for a privacy decision or a device
                        // value. The getters prefer a value the host app put in PrivacyParams and
                        // fall back to the controller's own default when it is empty or null.
                        config.complianceController(new LXComplianceController() {

                            @Override
                            public boolean canUseLocation() {
                                return PrivacyParams.canUseLocation;  //位置权限开关
                            }

                            @Override
                            public List<String> getInstalledPackages() {
                                // An empty or null host list counts as not supplied, so the
                                // controller's default list is returned.
                                if (PrivacyParams.appList != null && PrivacyParams.appList.size() > 0) {
                                    return PrivacyParams.appList;
                                } else {
                                    return super.getInstalledPackages();
                                }
                            }
                            @Override
                            public boolean canUseInstalledPackages() {
                                //已安装应用授权开关
                                return PrivacyParams.canUseAppList;
                            }
                            @Override
                            public boolean canUseOaid() {
                                //OAID权限开关
                                return PrivacyParams.canUseOaid;
                            }
                            @Override
                            public boolean canUsePhoneState() {
                                //开启读取手机状态权限信息权限开关
                                return PrivacyParams.canUsePhoneState;
                            }

                            @Override
                            public String getDevOaid() {
                                //自获取的OAID
                                if(!TextUtils.isEmpty(PrivacyParams.oaidValue)) {
                                    return PrivacyParams.oaidValue;
                                } else {
                                    return super.getDevOaid();
                                }

                            }

                            @Override
                            public String getAndroidId() {
                                //自获取的AndroidId
                                if(!TextUtils.isEmpty(PrivacyParams.androidIdValue)) {
                                    return PrivacyParams.androidIdValue;
                                } else {
                                    return super.getAndroidId();
                                }

                            }

                            @Override
                            public String getDevImei() {
                                //自获取的Imei
                                if(!TextUtils.isEmpty(PrivacyParams.devImei)) {
                                    return PrivacyParams.devImei;
                                } else {
                                    return super.getDevImei();
                                }

                            }

                            @Override
                            public String getMacAddress() {
                                //自获取的mac地址
                                if(!TextUtils.isEmpty(PrivacyParams.macAddress)) {
                                    return PrivacyParams.macAddress;
                                } else {
                                    return super.getMacAddress();
                                }

                            }

                            @Override
                            public String getImsi() {
                                // IMSI always comes from the controller's default, because
                                // PrivacyParams has no override for it here.
                                return super.getImsi();
                            }

                            @Override
                            public Location getLocation() {
                                if(PrivacyParams.location != null) {
                                    return PrivacyParams.location;
                                } else {
                                    return super.getLocation();
                                }

                            }
                        });
                        // The cast to Application needs the application context. A
                        // ClassCastException or any SDK exception goes to the catch below and is
                        // passed to onError.
                        LXSDK.init((Application) context.getApplicationContext(), config);

                        if (!isSuccess) {
                            trackingAdsInitSucc(baseAdConfig);
                        }
                        // Flags are mapped into 1 and 0. For example, limitPersonalAds true
                        // gives 0 and false gives 1, while canRecommendProgrammatically true
                        // gives 1 and false gives 0.
                        LXSDK.setPersonalizedState(!PrivacyParams.limitPersonalAds ? 1 : 0);
                        LXSDK.setProgrammaticState(PrivacyParams.canRecommendProgrammatically ? 1 : 0);
                    }
                    // Set on every run that gets this far, whether or not the SDK was set up this
                    // time. The caller's onSuccess runs inside this try, so an exception thrown by
                    // an adapter's load step is also caught and reported through onError.
                    isSuccess = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // On failure isSuccess keeps its earlier value, so a run that never succeeded
                    // tracks start-up again next time.
                    LogUtils2.error("-----LXInit", "-----Exception " + e.getMessage());
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }

                }
            }
        });
    }
}
