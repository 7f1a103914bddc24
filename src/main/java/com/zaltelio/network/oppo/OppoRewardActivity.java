/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAd. loadRewardAd checks appId and
 * adsSlotid, initializes the SDK through OppoInitManager, and only then does loadAd create the
 * RewardVideoAd with its listener and start loading. Load outcomes go to loadListener, while
 * playback, click, reward and close events go to eventListener, all tagged with absUbixInfo. The
 * isLoadSuc flag, set once a load has been reported, decides whether a later onAdFailed counts as
 * a show error or a load error. show and destory act on mRewardVideoAD and do nothing before a
 * load has created it.
 */
package com.zaltelio.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.common.adapter.AdapterConstants;
import com.zaltelio.core.utils.error.AdError2;

public class OppoRewardActivity extends UMNCustomRewardAdapter {
    public final String tags = customTag + OppoInitManager.getInstance().getName();
    /**
     * Created anew on each loadAd call, replacing any earlier instance.
     */
    public RewardVideoAd mRewardVideoAD;

    @Override
    public void show(Activity activity) {
        try {
            if (mRewardVideoAD != null) {
                // Exceptions from showAd are printed and not reported to any listener.
                mRewardVideoAD.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadRewardAd(final Context mContext, BaseAdConfig mBaseAdConfig) {
        // Kept for loadAd, which runs later from the init callback.
        this.mContext = mContext;
        createADInfo(mBaseAdConfig);

        // The slot is checked through adsSlotid, the same field loadAd requests with.
        if (TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(absUbixInfo));
            }
            return;
        }

        OppoInitManager.getInstance().initSDK(mContext, mBaseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });
    }

    private void loadAd() {
        showLog(tags, "loadAd SlotId: " + adsSlotid);
        // The listener is attached at construction, before loadAd is called below.
        mRewardVideoAD = new RewardVideoAd(mContext, adsSlotid, new IRewardVideoAdListener() {
            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onVideoPlayClose(long l) {
                showLog(tags, "onVideoPlayClose");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onAdSuccess() {
                try {
                    showLog(tags, "onADLoad");
                    // With no loadListener nothing is reported and isLoadSuc stays false.
                    if (loadListener != null) {

                        // biddingType 1: pass the returned price on for bidding
                        if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                            showLog(AdapterConstants.TAG, "price:" + mRewardVideoAD.getECPM());
                            absUbixInfo.setBiddingEcpm(mRewardVideoAD.getECPM());
                        }
                        loadListener.onAdLoaded(absUbixInfo);
                        // Set after onAdLoaded returns; if that call throws, the catch leaves the
                        // flag false, so later failures still count as load errors.
                        isLoadSuc = true;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoPlayError(String s) {
                showLog(tags, "onVideoPlayError");
                if (eventListener != null) {
                    // Play errors always use the fixed -1001 codes and drop the SDK's message.
                    eventListener.onShowError(new AdError2("-1001", "\u5c55\u793a\u5931\u8d25", "-1001", "\u5c55\u793a\u5931\u8d25").withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdClick(long l) {
                showLog(tags, "onADClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onReward(Object... objects) {
                showLog(tags, "onReward");
                if (eventListener != null) {
                    eventListener.onRewardVerify(absUbixInfo);
                }

            }

            @Override
            public void onAdFailed(int i, String s) {

                showLog(tags, "   onAdFailed code:" + i + "  msg:" + s);
                // The whole branch needs loadListener, even for show errors; for example, with
                // isLoadSuc true but no eventListener, the failure falls through to onNoAdError on
                // loadListener.
                if (loadListener != null) {
                    // after a successful load the failure belongs to showing, not loading
                    if (isLoadSuc && eventListener != null) {
                        // The int code becomes a string (code 5 gives "5"), and the message is
                        // prefixed with the network name.
                        eventListener.onShowError(new AdError2("-1001", "\u5c55\u793a\u5931\u8d25", i + "", OppoInitManager.getInstance().getName() + s).withAdInfo(absUbixInfo));
                    } else {
                        loadListener.onNoAdError(new AdError2("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", i + "", OppoInitManager.getInstance().getName() + s).withAdInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onVideoPlayStart() {
                showLog(tags, "onADExpose");
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onVideoPlayComplete() {
                showLog(tags, "onVideoComplete");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onLandingPageClose() {

            }
        });
        // The result arrives later in onAdSuccess or onAdFailed.
        mRewardVideoAD.loadAd();
    }

    @Override
    public void destory() {
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroyAd();
        }
    }

}
