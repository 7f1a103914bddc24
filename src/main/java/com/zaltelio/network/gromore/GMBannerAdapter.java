/*
 * Connects the host's banner slot to the mediation SDK's banner ad and relays that ad's load,
 * show, click, close and failure events to the host listeners. loadBannerAd checks the ids and
 * starts SDK init. On success it goes to loadGroMoreConfig, which loads now if the SDK config is
 * ready, or else waits on mSettingConfigCallback. loadAd needs an Activity, builds the slot from
 * the size chosen by parseConfig, and attaches both callbacks. show adds the loaded banner view to
 * the given container, and destory releases the ad and removes the config callback.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GMBannerAdapter extends UMNCustomBannerAdapter {

    /**
     * Log tag made of the inherited customTag plus the manager name "GROMORE".
     */
    public final String TAG = customTag + GMInitManager.getInstance().getName();

    /**
     * Stays null until loadAd runs with an Activity context, so show does nothing before that.
     */
    public GMBannerAd mBannerViewAd;
    /**
     * Kept so the deferred config callback can call loadAd with the same context that loadBannerAd
     * received.
     */
    public Context mContext;

    public WeakReference<Context> mActivityWeakRef;


    /**
     * Both start at 0 and are set only by parseConfig when devConfig is a UMNBannerParams; they
     * are passed to setImageAdSize.
     */
    public int width;
    public int height;


    @Override
    public View getView() {
        return null;
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig adConfig) {
        createADInfo(adConfig);

        mContext = context;

        // Any parsed value of -1 or lower is clamped to 0, so a result of -1 becomes 0 while 30
        // stays 30.
        bannerRefreshTime = parseBannerRefreshTime(adConfig.mSdkConfig.refreshTime);
        if (bannerRefreshTime <= -1) {
            bannerRefreshTime = 0;
        }

        mActivityWeakRef = new WeakReference<Context>(context);

        // Both appId and slotId must be non-empty; otherwise loadListener gets the "500302" error
        // and init is never attempted.
        if (!TextUtils.isEmpty(adConfig.mSdkConfig.appId) && !TextUtils.isEmpty(adConfig.mSdkConfig.slotId)) {

            // The init manager calls onSuccess before initSDK returns, so loadGroMoreConfig runs
            // on this same call path.
            GMInitManager.getInstance().initSDK(AppContextHolder.getContext(), adConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadGroMoreConfig();
                }

                @Override
                public void onError(Throwable e) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).withAdInfo(absUbixInfo));
                    }
                }
            });


        } else {

            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }

        }
    }

    /**
     * Registered only when the SDK config is not yet loaded, and removed in destory so it stops
     * calling loadAd afterward.
     */
    public GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {

        public void configLoad() {
            showLog(TAG,"load ad 在config 回调中加载广告");
            loadAd(mContext);

        }
    };

    private void loadGroMoreConfig() {
        // When the config is already present the ad loads at once; otherwise loading waits for
        // configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            //配置拉去成功,直接加载广告
            showLog(TAG,"load ad 当前config配置存在，直接加载广告");
            loadAd(mContext);
        } else {
            //配置拉取失败，走等待回调流程
            showLog(TAG,"load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadAd(Context context) {


        // GMBannerAd is built with an Activity, so any other context ends with the "-1016" error
        // instead.
        if (context instanceof Activity) {
            absUbixInfo.bannerAdapterHashCode = hashCode();
            // Must run before the slot is built, because the builder reads width and height.
            parseConfig();

            mBannerViewAd = new GMBannerAd((Activity) context, mBaseAdConfig.mSdkConfig.slotId);


            GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(6)
                    .setImageAdSize(width, height)
                    .setAllowShowCloseBtn(true)
                    .setBidNotify(true)
                    .setMuted(true)
                    .build();

            mBannerViewAd.setAdBannerListener(new GMBannerAdListener() {
                public void onAdClicked() {
                    showLog(TAG,"onAdClick");
                    if (eventListener != null) {
                        eventListener.onAdClick(absUbixInfo);
                    }
                }

                public void onAdShow() {
                    showLog(TAG,"onAdShow");
                    if (eventListener != null) {
                        try {
                            // The show price is parsed from a string and cut to an int, so "12.7"
                            // is stored as 12. Any parse error is logged and the show event is
                            // still sent.
                            if (mBannerViewAd.getShowEcpm() != null) {
                                double price = Double.parseDouble(mBannerViewAd.getShowEcpm().getPreEcpm());
                                showLog(TAG,"price:" + price);
                                absUbixInfo.setShowEcpm((int) price);
                            }
                        } catch (Exception e) {
                            showLog(TAG,"获取展示价格失败");
                        }
                        eventListener.onAdShow(absUbixInfo);
                    }
                }

                public void onAdShowFail(AdError adError) {
                    showLog(TAG,"onAdShowFail");
                    if (eventListener != null) {
                        eventListener.onShowError(new AdError2("-1001", "展示失败", adError.code + "", adError.message).withAdInfo(absUbixInfo));
                    }
                }

                public void onAdClosed() {
                    showLog(TAG,"onADClosed");
                    if (eventListener != null) {
                        eventListener.onAdDismiss(absUbixInfo);
                    }
                }

                public void onAdOpened() {
                }

                public void onAdLeftApplication() {

                }
            });

            mBannerViewAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
                public void onAdLoaded() {
                    if (loadListener != null) {
                        try {
                            // The bidding price is recorded only when bidType is 1; any parse
                            // error is logged and onAdLoaded still fires.
                            if (mBannerViewAd.getBestEcpm() != null && mBaseAdConfig.mSdkConfig.bidType == 1) {
                                double price = Double.parseDouble(mBannerViewAd.getBestEcpm().getPreEcpm());
                                showLog(TAG,"price:" + price);
                                absUbixInfo.setBiddingEcpm((int) price);
                            }
                        } catch (Exception e) {
                            showLog(TAG,"获取价格失败");
                        }
                        loadListener.onAdLoaded(absUbixInfo);
                    }
                }

                public void onAdFailedToLoad(AdError adError) {
                    showLog(TAG,"onAdFailedToLoad: " + adError.message + "  " + mBannerViewAd.getAdLoadInfoList().toString());
                    if (loadListener != null) {
                        // The SDK error code and message are passed on beside the fixed "-1000"
                        // code.
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code + "", adError.message).withAdInfo(absUbixInfo));
                    }
                }
            });


        } else {
            loadListener.onNoAdError(new AdError2("-1016", GMInitManager.getInstance().getName() + " context 不能转换为activity").withAdInfo(absUbixInfo));
        }

    }


    private void parseConfig() {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNBannerParams) {
            UMNBannerParams bannerParams = (UMNBannerParams) devConfig;
            // Start from the params size; "pangle_width" and "pangle_height" in the extra map
            // override it when that key is present.
            width = bannerParams.width;
            height = bannerParams.height;
            Map<String, Object> extra = bannerParams.map;
            if (extra != null) {
                try {
                    if (extra.containsKey("pangle_width")) {
                        // Width is set before height is read. If "pangle_height" is absent, the
                        // exception is caught and the override width stays with the params height.
                        width = Integer.parseInt(bannerParams.map.get("pangle_width").toString());
                        height = Integer.parseInt(bannerParams.map.get("pangle_height").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {
            showLog(TAG,"prepare show");
            // A null container or an unloaded ad makes show return quietly.
            if (viewGroup == null) {
                return;
            }

            if (mBannerViewAd == null) {
                return;
            }

            showLog(TAG,"show");


            // The banner view fills the container by being added with MATCH_PARENT in both
            // directions.
            viewGroup.addView(mBannerViewAd.getBannerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void destory() {
        try {
            if (mBannerViewAd != null) {
                // Exceptions here are caught, so the callback removal below is skipped if destroy
                // throws.
                mBannerViewAd.destroy();
            }

            //注销配置回调
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
