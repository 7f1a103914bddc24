/*
 * Wraps one self-rendered native ad from the mediation SDK so the host framework can display it
 * and receive its events. The constructor fixes the slot request, and loadNativeAd fetches the ad.
 * The first returned ad goes to setAdData, which copies its text, images and type into the
 * inherited fields, and nativeInfo is then reported with this object as its only ad. regist binds
 * with containerId, mediaViewId and mContainer, which only getCustomAdContainer and getAdMediaView
 * set, so those must be called first. regist then routes exposure, click and dislike events into
 * the inherited notify methods, while clear, onPause, onResume and destroy manage the SDK ad
 * afterwards.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GMNativeAd extends UMNCustomNativeAd {

    public static final String TAG = "----" + GMInitManager.class.getSimpleName();
    public GMAdSlotNative adSlotNative;
    /**
     * Held weakly; regist needs it to still refer to an Activity in order to register views and
     * events.
     */
    public WeakReference<Context> mContext;
    /**
     * Generated ids that regist passes to the view binder; mediaViewId stays 0 if getAdMediaView
     * never built a media view.
     */
    public int containerId, mediaViewId;
    public ViewGroup mContainer;

    public GMUnifiedNativeAd mTTAdNative;
    public com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData;
    public NativeAdData nativeInfo;
    public AdLoadCallback innerListener;
    public TTMediaView mMediaView;


    public GMNativeAd(Context context, UMNNativeParams uHomeNativeParams, String gmSlotId, NativeAdData nativeInfo) {
        this.nativeInfo = nativeInfo;

        // Sizes default to 640 by 360 pixels. A positive width or height from the params is taken
        // as dp and converted: width 320 becomes UiUtils.dpToPx(320) pixels, while the height
        // stays 360 if it is not set.
        int expressWidth = 640;
        if (uHomeNativeParams.width > 0) {
            expressWidth = UiUtils.dpToPx(uHomeNativeParams.width);
        }

        int expressHeight = 360;
        if (uHomeNativeParams.height > 0) {
            expressHeight = UiUtils.dpToPx(uHomeNativeParams.height);
        }

        // One ad is requested, and onAdLoaded uses only the first list entry.
        int adCount = 1;
        boolean isMute = getVideoPlayMute(nativeInfo.getBaseAdConfig().mSdkConfig.videoMute);
        mContext = new WeakReference<>(context);
        mTTAdNative = new GMUnifiedNativeAd(context, gmSlotId);
        // Style type 2 and the mute flag derived from the SDK config's videoMute are passed as
        // they are.
        adSlotNative = new GMAdSlotNative.Builder()
                .setAdStyleType(2)
                .setImageAdSize(expressWidth, expressHeight)
                .setAdCount(adCount)
                .setMuted(isMute)
                .build();
    }


    private void setAdData(com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData) {
        this.unifiedADData = unifiedADData;
        setTitle(unifiedADData.getTitle());
        setAdSource("Growmore");
        setDescriptionText(unifiedADData.getDescription());
        setMainImageUrl(unifiedADData.getImageUrl());
        setImageUrlList(unifiedADData.getImageList());
        setIconImageUrl(unifiedADData.getIconUrl());
        // Interaction type 4 maps to 1 and every other value to 0.
        setNativeInteractionType(unifiedADData.getInteractionType() == 4 ? 1 : 0);
        // image modes 5 and 15 are rendered through a media view
        if (unifiedADData.getAdImageMode() == 5
                || unifiedADData.getAdImageMode() == 15) {
            mAdSourceType = "1";
        } else {
            mAdSourceType = "2";
        }
        setAdType(mAdSourceType);
        setStarRating(unifiedADData.getStarRating());
    }


    @Override
    public boolean isNativeExpress() {
        return false;
    }


    @Override
    public void destroy() {
        super.destroy();
        showLog(TAG, "destroy");
        try {
            if (unifiedADData != null) {
                // The listener is cleared before the ad is destroyed, so no event reaches this
                // wrapper during or after teardown.
                unifiedADData.setNativeAdListener(null);
                unifiedADData.destroy();

                unifiedADData = null;
            }
            mMediaView = null;
            if (mContext != null) {
                // The weak reference is cleared and then nulled, so regist must not be called
                // after destroy.
                mContext.clear();
                mContext = null;
            }

            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getAdMediaView(Object... objs) {
        if (unifiedADData != null) {
            // Only image modes 5 and 15 get a TTMediaView. It is built once and reused until clear
            // or destroy drops it; other modes fall back to the superclass view.
            if (unifiedADData.getAdImageMode() == 5
                    || unifiedADData.getAdImageMode() == 15) {
                if (mMediaView != null) {
                    return mMediaView;
                }
                // Built on the application context from AppContextHolder, with its generated id
                // kept in mediaViewId for the binder in regist.
                mMediaView = new TTMediaView(AppContextHolder.getContext());
                mMediaView.setBackgroundColor(Color.BLACK);
                mediaViewId = generateViewId();
                mMediaView.setId(mediaViewId);
                // A newly created view has no layout params, so it gets match-parent width and
                // wrap-content height.
                ViewGroup.LayoutParams lp = mMediaView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mMediaView.setLayoutParams(lp);
                return mMediaView;
            }
        }
        return super.getAdMediaView(objs);
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Each call with ad data creates a fresh TTNativeAdView and id, replacing any earlier
        // container. Without ad data it returns the current mContainer, which may be null.
        if (unifiedADData != null) {
            containerId = generateViewId();
            mContainer = new TTNativeAdView(AppContextHolder.getContext());
            mContainer.setId(containerId);
        }
        return mContainer;
    }

    @Override
    public void clear(View view) {
        // Pauses the SDK ad and drops the view references. Unlike destroy, it leaves the
        // container's children and the ad itself in place.
        super.clear(view);
        onPause();
        mMediaView = null;
        mContainer = null;
    }

    @Override
    public void onPause() {
        // Exceptions from the SDK pause call are swallowed without logging; onResume does the
        // same.
        try {
            if (unifiedADData != null) {
                showLog(TAG, "onPause");
                unifiedADData.onPause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            if (unifiedADData != null) {
                showLog(TAG, "onResume");
                unifiedADData.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void regist(ViewGroup adContainer, UMNNativeExtraInfo ubixNativeInfoExtra) {
        if (unifiedADData != null) {
            // The views and the show/click listener are registered only when the weak context
            // still holds an Activity; otherwise no exposure or click is reported.
            if (mContext.get() != null && mContext.get() instanceof Activity) {
                GMViewBinder binder = new GMViewBinder.Builder(containerId)
                        .mediaViewIdId(mediaViewId)
                        .build();


                // Registers mContainer, the container made by getCustomAdContainer, rather than
                // the adContainer argument, together with the host's click and creative-click view
                // lists.
                unifiedADData.registerView((Activity) mContext.get(), mContainer, ubixNativeInfoExtra.getClickViewList(), ubixNativeInfoExtra.getCreativeClickViewList(), binder);

                unifiedADData.setNativeAdListener(new GMNativeAdListener() {
                    @Override
                    public void onAdShow() {
                        showLog(TAG, "onAdShow");

                        try {
                            // The exposure price string is parsed and truncated, so "88.9" is
                            // stored as 88. A parse failure is logged and notifyAdExposure still
                            // runs.
                            if (null != unifiedADData.getShowEcpm()) {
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
                    public void onAdClick() {
                        showLog(TAG, "onAdClicked");
                        notifyAdClicked();
                    }

                });

            }

            // The dislike callback uses the Activity behind adContainer, independent of mContext.
            // Only onSelected reports, through notifyAdDislikeClick.
            if (adContainer != null && adContainer.getContext() != null && adContainer.getContext() instanceof Activity) {
                unifiedADData.setDislikeCallback((Activity) adContainer.getContext(), new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int index, String optionName) {
                        showLog(TAG, "onDislikeClicked");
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

    public void loadNativeAd(AdLoadCallback adViewLoadListener) {
        this.innerListener = adViewLoadListener;
        // innerListener is stored before the request so the asynchronous callbacks can report to
        // it.
        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd> list) {
                // A null or empty list returns without calling innerListener.
                if (list != null && list.size() > 0) {
                    setAdData(list.get(0));


                    try {
                        if (null != list.get(0).getBestEcpm()) {

                            // The bidding price is set only when bidType is 1; parse failures are
                            // logged and loading still completes.
                            if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                                double price = Double.parseDouble(list.get(0).getBestEcpm().getPreEcpm());
                                showLog(TAG, "price:" + price);

                                nativeInfo.setBiddingEcpm((int) price);
                            }
                        }

                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }


                    showLog(TAG, "onADLoaded");
                    // nativeInfo.ads holds just this wrapper, so the host reaches the ad through
                    // nativeInfo.
                    ArrayList infoList = new ArrayList<>();
                    infoList.add(GMNativeAd.this);
                    nativeInfo.ads = infoList;
                    if (null != innerListener) {
                        innerListener.onAdLoaded(nativeInfo);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // Failures are reported as no fill (-1000), carrying the SDK's code and message.
                showLog(TAG, " onAdLoadedFail " + adError.message + "   " + mTTAdNative.getAdLoadInfoList().toString());
                if (null != innerListener) {
                    innerListener.onNoAdError(new AdError2("-1000", "没有广告填充", adError.code + "", adError.message).withAdInfo(nativeInfo));
                }
            }
        });
    }


}
