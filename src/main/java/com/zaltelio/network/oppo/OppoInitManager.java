/*
 * A lazily created singleton that starts the ad SDK and reports init tracking. initSDK hands its
 * work to AppContextHolder.execute. In that Runnable, isNeedInit may skip straight to onSuccess;
 * otherwise MobAdManager.init is called with the config's appId and debug off, followed by
 * onSuccess. Any exception goes to onError. The inherited isSuccess flag limits the start and
 * success tracking to attempts made before the first successful init.
 */
package com.zaltelio.network.oppo;

import android.content.Context;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseSdkManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.LogUtils2;

public class OppoInitManager extends BaseSdkManager {

    /**
     * Synchronized on the class, so two threads making the first call concurrently still end up
     * with one instance.
     */
    public static synchronized OppoInitManager getInstance() {
        if (null == sInstance) {
            sInstance = new OppoInitManager();
        }
        return sInstance;
    }

    public String getName() {
        return "OPPO";
    }

    @Override
    public String getVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }


    @Override
    public void initSDK(final Context context, final BaseAdConfig baseAdConfig) {
        // Same path with a null callback, so the result is only visible through isSuccess and
        // tracking.
        initSDK(context, baseAdConfig,null);

    }


    public static OppoInitManager sInstance = null;


    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, final InitCallback callback) {

        AppContextHolder.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Callers still get onSuccess when no init is needed, so adapters carry on to
                    // their load step.
                    if (!isNeedInit(baseAdConfig)){
                        //无需初始化时直接返回初始化回调
                        if (callback != null){
                            callback.onSuccess();
                        }
                        return;
                    }

                    LogUtils2.error("-----oppo--init","appid: "+baseAdConfig.mSdkConfig.appId);
                    //掉用上报
                    if (!isSuccess){
                        trackingStart(baseAdConfig);
                    }


                    InitParams initParams = new InitParams.Builder()
                            // app是否是debug状态
                            .setDebug(false)
                            .build();

                    MobAdManager.getInstance().init(context, baseAdConfig.mSdkConfig.appId, initParams);



                    //调用初始化完成上报
                    if (!isSuccess){
                        trackingAdsInitSucc(baseAdConfig);
                    }

                    // Set only after init returns without throwing; later calls skip both tracking
                    // reports.
                    isSuccess = true;

                    if (callback != null){
                        callback.onSuccess();
                    }

                } catch (Exception e) {
                    // isSuccess stays unchanged here, and the exception itself is what the
                    // callback receives.
                    e.printStackTrace();
                    if (callback != null){
                        callback.onError(e);
                    }

                }
            }
        });

    }

}
