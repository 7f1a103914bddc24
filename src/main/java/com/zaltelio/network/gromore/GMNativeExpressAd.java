/*
 * Wraps one GroMore unified native ad that is requested for template rendering and exposes it
 * through the UMNCustomNativeAd interface. The constructor builds the ad slot, and loadAd then
 * requests one ad and keeps the first result. That result's bidding price goes into nativeInfo,
 * this wrapper becomes the only entry in nativeInfo.ads, the listeners are attached and render()
 * is called. Success reaches the caller only from onRenderSuccess, while a load or render failure
 * goes to onNoAdError. getAdMediaView hands out the rendered express view, and destroy releases
 * it.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GMNativeExpressAd extends UMNCustomNativeAd {
    public static final String TAG = "----" + GMNativeExpressAd.class.getSimpleName();

    /**
     * Held weakly so the ad does not keep the context alive; the dislike dialog is wired only if
     * it is still an Activity when the ad loads.
     */
    public WeakReference<Context> mContext;
  
    public GMUnifiedNativeAd mTTAdNative;
    public GMAdSlotNative adSlotNative;

    /**
     * Kept from loadAd because render results arrive later through the listener set in registSelf.
     */
    public AdLoadCallback innerListener;

    /**
     * First ad of the latest load, or null before loading and after destroy.
     */
    public com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData;
    
    /**
     * Shared record that receives the ads list and both prices, and is passed to every load
     * callback.
     */
    public NativeAdData nativeInfo;
    
    @Override
    public boolean isNativeExpress() {
        return true;
    }

    public GMNativeExpressAd(Context context, UMNNativeParams nativeParams, String mEcpmPosId, NativeAdData nativeInfo) {
        this.nativeInfo = nativeInfo;

        // Width defaults to 640 unless the caller gives a positive width, which is converted with
        // UiUtils.dpToPx first.
        int w = 640;
        // A height that is not positive stays 0 and unconverted, so width 0 and height 0 ask for
        // 640 by 0, while width 300 asks for dpToPx(300).
        int h = 0;
        if (nativeParams.width > 0) {
            w = UiUtils.dpToPx((float) nativeParams.width);
        }
        if (nativeParams.height > 0) {
            h = UiUtils.dpToPx((float) nativeParams.height);
        }

        mContext = new WeakReference<>(context);
        mTTAdNative = new GMUnifiedNativeAd(context, mEcpmPosId);

        // The value getVideoPlayMute derives from the configured videoMute flag is what setMuted
        // receives below.
        boolean playVoice = getVideoPlayMute(nativeInfo.getBaseAdConfig().mSdkConfig.videoMute);

        adSlotNative = new GMAdSlotNative.Builder()
                .setAdStyleType(1)// 模板渲染
                .setImageAdSize(w, h)// 设置期望信息流的宽高
                .setAdCount(1)
                .setMuted(playVoice)
                .build();
    }

    public void loadAd(final AdLoadCallback lister) {

        innerListener = lister;
        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd> ads) {
                // A null or empty list leaves this method without calling either callback.
                if (ads != null && ads.size() > 0) {
                    unifiedADData = ads.get(0);

                    // 获取价格
                    try {
                        // The price is read only when a best ecpm exists and bidType is 1; a
                        // pre-ecpm of "85.7" parses to 85.7 and is stored as 85 by the int cast,
                        // and a parse error is only logged.
                        if (ads.get(0).getBestEcpm() != null && nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                            double price = Double.parseDouble(ads.get(0).getBestEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);
                            nativeInfo.setBiddingEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }

                    showLog(TAG, "onADLoaded");
                    List<UMNCustomNativeAd> adList = new ArrayList<>();
                    adList.add(GMNativeExpressAd.this);

                    nativeInfo.ads = adList;
                    // Listeners go on before render() so the render outcome reaches innerListener;
                    // a loaded ad that never renders is never reported as loaded.
                    registSelf();
                    unifiedADData.render();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                showLog(TAG, " onAdLoadedFail " + adError.message + "   " + mTTAdNative.getAdLoadInfoList().toString());

                if (lister != null) {
                    // The SDK code and message are kept as the platform fields beside the fixed
                    // "-1000" code, tagged with nativeInfo.
                    lister.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code + "", adError.message).withAdInfo(nativeInfo));
                }
            }
        });
    }

    private void registSelf() {
        if (unifiedADData != null) {
            unifiedADData.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    try {
                        // The shown price is truncated the same way, and a failure here still lets
                        // notifyAdExposure run.
                        if (unifiedADData.getShowEcpm() != null) {
                            double price = Double.parseDouble(unifiedADData.getShowEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);
                            nativeInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取展示价格失败");
                    }
                    notifyAdExposure();
                }


                @Override
                public void onRenderFail(View view, String msg, int code) {
                    showLog(TAG, "onRenderFail");
                    if (innerListener != null) {
                        // A render failure is reported like a missing fill, carrying the render
                        // code and message.
                        innerListener.onNoAdError(new AdError2("-1000", "没有广告填充", code + "", msg).withAdInfo(nativeInfo));
                    }
                }

                @Override
                public void onAdClick() {
                    showLog(TAG, "onADClicked");
                    notifyAdClicked();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    showLog(TAG, "onRenderSuccess");
                    if (innerListener != null) {
                        // The only place this class reports a successful load.
                        innerListener.onAdLoaded(nativeInfo);
                    }
                }
            });

            // Without a live Activity no dislike callback is set, so dislike events never fire.
            if (mContext.get() != null && mContext.get() instanceof Activity) {
                unifiedADData.setDislikeCallback(((Activity) mContext.get()), new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        showLog(TAG, "onClose");
                        // Choosing any dislike option counts as a dislike click; the other
                        // callbacks are left empty.
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        }

    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Returns null until an ad has loaded and again after destroy.
        if(unifiedADData != null){
            return unifiedADData.getExpressView();
        }
        return null;
    }

    @Override
    public void destroy() {
        try {
            // Exceptions during release are printed and not rethrown, so destroy can be called
            // more than once.
            if (unifiedADData != null) {
                unifiedADData.unregisterView();
                unifiedADData.destroy();
            }
            unifiedADData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
