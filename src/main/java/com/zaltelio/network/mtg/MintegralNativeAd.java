/*
 * Wraps one MBridge native campaign as a UMNCustomNativeAd. The five-argument constructor builds a
 * bid handler that holds a token, and the four-argument one builds a plain handler; the caller
 * must then use the matching load method, because loadBidAd and loadAd each use only their own
 * handler. Both load methods route results to the shared nativeAdListener, which takes the first
 * campaign, fills the ad fields through setAdData, puts this object into configInfo.ads and
 * reports through loadCallback. regist then binds the click views and, for video campaigns, the
 * media view.
 */
package com.zaltelio.network.mtg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MintegralNativeAd extends UMNCustomNativeAd {

    public final String TAG = "----" + MintegralNativeAd.class.getSimpleName();
    public Context context;
    public MBNativeHandler mNativeHandle;
    public String bidToken;
    public MBBidNativeHandler bidNativeHandler;
    public MBMediaView mediaView;
    public Campaign campaignAd;
    /**
     * Stays 0 on the plain path; loadBidAd overwrites it, and onAdLoaded copies it to configInfo
     * as the bidding eCPM.
     */
    public int price = 0;

    public MintegralNativeAd(Context context, UMNNativeParams params, String unitId, final String dealID, String bidToken) {
        this.context = context;
        this.bidToken = bidToken;
        showLog(TAG, "------slotId: " + unitId + " width: " + params.width + " tradeId： " + dealID);

        // The request asks for a single ad, sized by params width and height, with video allowed;
        // ad_num 1 matches onAdLoaded using only the first campaign.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(unitId, dealID);
        properties.put("ad_num", 1);
        properties.put("native_video_width", params.width);
        properties.put("native_video_height", params.height);
        properties.put("videoSupport", true);
        // Create MBBidNativeHandler object
        bidNativeHandler = new MBBidNativeHandler(properties, context);

    }

    /**
     * Non-bidding constructor; bidNativeHandler and bidToken stay null, so only loadAd may follow
     * it.
     */
    public MintegralNativeAd(Context context, UMNNativeParams params, String unitId, final String dealID) {
        this.context = context;
        showLog(TAG, "------slotId: " + unitId + " width: " + params.width + " tradeId： " + dealID);

        Map<String, Object> properties = MBNativeHandler.getNativeProperties(unitId, dealID);
        // Add native ad configuration parameters
        properties.put("ad_num", 1);
        properties.put("native_video_width", params.width);
        properties.put("native_video_height", params.height);
        properties.put("videoSupport", true);
        // Create MBNativeHandler object
        mNativeHandle = new MBNativeHandler(properties, context);


    }

    /**
     * Copies campaign fields into the base ad. It also builds the media view that getAdMediaView
     * and regist depend on.
     */
    private void setAdData(Campaign campaign) {
        showLog(TAG, "---getAppName " + campaign.getAppName() + " img: " + campaign.getImageUrl());
        setTitle(campaign.getAppName());
        setAdSource("MTG");
        setIconImageUrl(campaign.getIconUrl());
        mediaView = new MBMediaView(context);
        mediaView.setNativeAd(campaign);//bind campaign

        // A campaign that can play video sets materialType to "1" and gets no main image.
        // Otherwise the main image URL is set and materialType keeps whatever value it already
        // had.
        boolean isVideo = mediaView.canShowVideo();
        if (isVideo) {
            materialType = "1";
        } else {
            setMainImageUrl(campaign.getImageUrl());
        }

        setAdType(materialType);
        setStarRating(campaign.getRating() );
        setDescriptionText(campaign.getAppDesc());
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            showLog(TAG, "------getAdMediaView: " + (mediaView != null));
            // Returns the view only for video campaigns; for image campaigns, and if anything
            // throws, the result is null.
            if (mediaView != null && mediaView.canShowVideo()) {
                return mediaView;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Uses mNativeHandle, which only the four-argument constructor creates.
     */
    public void loadAd(NativeAdData configInfo, AdLoadCallback loadCallback) {

        this.configInfo = configInfo;
        this.loadListener = loadCallback;
        mNativeHandle.setAdListener(nativeAdListener);
        mNativeHandle.load();
    }

    /**
     * Uses bidNativeHandler and the token from the five-argument constructor; the price given here
     * is reported as the eCPM on load.
     */
    public void loadBidAd(NativeAdData configInfo, int price, AdLoadCallback loadCallback) {
        this.loadListener = loadCallback;
        this.configInfo = configInfo;
        this.price = price;
        bidNativeHandler.setAdListener(nativeAdListener);
        bidNativeHandler.bidLoad(bidToken);
    }

    @Override
    public void regist(ViewGroup root, UMNNativeExtraInfo extraInfo) {
        List<View> clickViewList = extraInfo.getClickViewList();

        // For video, sound starts off, and only video clicks are forwarded to notifyAdClicked; the
        // fullscreen and redirection callbacks do nothing.
        if (mediaView != null && mediaView.canShowVideo()) {
            mediaView.setVideoSoundOnOff(false);
            mediaView.setOnMediaViewListener(new OnMBMediaViewListener() {

                @Override
                public void onEnterFullscreen() {

                }

                @Override
                public void onExitFullscreen() {

                }


                @Override
                public void onStartRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    showLog(TAG, "-----onVideoAdClicked");
                    notifyAdClicked();

                }

                @Override
                public void onVideoStart() {
                }
            });
        }

// The clickable view is registered with the SDK.
        if (clickViewList != null && clickViewList.size() > 0 && context != null) {
            // The first view in the list serves as the main view and the whole list becomes
            // clickable, bound to the campaign stored by onAdLoaded.
            if (mNativeHandle != null) {
                mNativeHandle.registerView(clickViewList.get(0), clickViewList, campaignAd);
            }
        }

// The clickable view is registered with the SDK.
        if (clickViewList != null && clickViewList.size() > 0 && context != null) {
            // Only one of the two handlers is non-null for a given instance, so only one of these
            // registrations runs.
            if (bidNativeHandler != null) {
                bidNativeHandler.registerView(clickViewList.get(0), clickViewList, campaignAd);
            }
        }


    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    public NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int type) {

            // A null or empty list is reported as no fill, with configInfo as the ad info.
            if (list == null || list.size() == 0) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1000", "没有广告填充")
                            .withAdInfo(configInfo));
                }
                return;
            }
            // The first campaign is used and stored, because regist needs it later to register
            // views.
            campaignAd = list.get(0);
            setAdData(campaignAd);
            showLog(TAG, "---onAdLoaded " + campaignAd.getType());
            List ads = new ArrayList<>();
            ads.add(MintegralNativeAd.this);
            // The eCPM is set before the ads list and the callback, so whoever reads configInfo
            // sees both.
            configInfo.setBiddingEcpm(price);
            configInfo.ads=ads;

            // Passes true when setAdData classified the campaign as video (material type "1").
            loadCallback("1".equals(materialType));
        }

        @Override
        public void onAdLoadError(String s) {
            showLog(TAG, "---onAdLoadError " + s);

            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1000", s)
                        .withAdInfo(configInfo));
            }
        }

        @Override
        public void onAdClick(Campaign campaign) {
            showLog(TAG, "---onAdClick ");
            notifyAdClicked();
        }

        @Override
        public void onLoggingImpression(int type) {
            showLog(TAG, "---onLoggingImpression " + type);
            // Impressions reported by the SDK are forwarded as exposure events.
            notifyAdExposure();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            showLog(TAG, "---onAdFramesLoaded ");
        }
    };
}
