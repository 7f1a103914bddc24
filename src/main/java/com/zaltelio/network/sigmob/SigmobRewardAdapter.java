/*
 * Connects the WindAds reward-video ad to the host's custom reward adapter. loadRewardAd checks
 * the config and starts the SDK through SigmobInitManager; once that succeeds, loadAd builds the
 * ad and its listener and asks for a load. Listener callbacks are turned into calls on the
 * inherited loadListener for the load result and eventListener for play, click, close, reward and
 * show errors, each tagged with absUbixInfo. The isFail flag is shared by the two failure
 * callbacks so that at most one no-fill error reaches loadListener. show plays the ad only after a
 * load has produced a ready ad.
 */
package com.zaltelio.network.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;

import java.util.HashMap;

/**
 * Description: Sigmob激励视频适配
 **/
public class SigmobRewardAdapter extends UMNCustomRewardAdapter {

    public String logTag = "-----" + SigmobInitManager.getName();

    public WindRewardVideoAd windRewardedVideoAd;

    /**
     * Once true, any later pre-load or load error on this adapter instance is logged but not
     * forwarded.
     */
    public boolean isFail = false;

    @Override
    public void loadRewardAd(Context context, BaseAdConfig config) {
        this.mContext = context;
        //封装广告配置信息bean
        createADInfo(config);
        showLog(logTag, "-----loadRewardAd: mubixSlotId" + adsSlotid);

        //判断参数是否存在
        if (TextUtils.isEmpty(config.mSdkConfig.appId) || TextUtils.isEmpty(config.mSdkConfig.slotId)) {
            // A missing app id or slot id ends the load here with code 500302, before the SDK is
            // started.
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302",
                        SigmobInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        //初始化
        SigmobInitManager.getInstance().initSDK(AppContextHolder.getContext(), config, new InitCallback() {
            // An init failure reuses code 500302 and appends the exception message.
            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302",
                            SigmobInitManager.getName() + "初始化失败 " + e.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            // initSDK calls this callback within the same call, so loadAd runs before loadRewardAd
            // returns.
            @Override
            public void onSuccess() {
                loadAd();
            }

        });
    }

    /**
     * 加载Sigmob广告对象
     */
    public void loadAd() {
        showLog(logTag, "" + adsSlotid + " " + (mContext != null));

        WindRewardAdRequest request = new WindRewardAdRequest(adsSlotid, "", null);

        windRewardedVideoAd = new WindRewardVideoAd(request);
        // The listener is attached before loadAd at the end of this method, so no load callback
        // can arrive without it.
        windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                // Only a reward callback whose info reports the reward as earned is forwarded as
                // a verified reward.
                if (eventListener != null && windRewardInfo != null && windRewardInfo.isReward()) {
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                showLog(logTag, "onVideoAdPreLoadSuccess");
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                showLog(logTag, "onVideoAdPreLoadFail " + s);
                // A pre-load failure carries no error object, so the platform code is given as -1
                // and the raw string s is appended to the name.
                if (loadListener != null && !isFail) {
                    isFail = true;
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充",
                            "-1", SigmobInitManager.getInstance().getName() + s).withAdInfo(absUbixInfo));
                }

            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                showLog(logTag, "onVideoAdLoadSuccess ");
                // Load success reaches loadListener without checking isFail.
                if (loadListener != null) {
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                showLog(logTag, "onVideoAdPlayStart " + s);
                if (eventListener != null) {
                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdPlayEnd(String s) {
                // Play end is reported as video completion, separately from reward verification in
                // onRewardAdRewarded.
                showLog(logTag, "onVideoAdPlayEnd " + s);
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdClicked(String s) {
                showLog(logTag, "onVideoAdClicked " + s);
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdClosed(String s) {
                showLog(logTag, "onVideoAdClosed " + s);
                // A close is reported to the host as a dismiss.
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                showLog(logTag, "onRewardAdLoadError " + s + " windAdError " + windAdError.getMessage());
                // This callback shares isFail with the pre-load failure, so whichever failure
                // fires first is the only one reported. The SDK error code is turned into a string
                // for the platform-code field.
                if (loadListener != null && !isFail) {
                    isFail = true;
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充",
                            windAdError.getErrorCode() + "", SigmobInitManager.getInstance().getName() + windAdError.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                showLog(logTag, "onRewardAdPlayError " + s + " windAdError " + windAdError.getMessage());
                // Play errors go to eventListener as show error -1001 rather than to loadListener,
                // and isFail does not gate them.
                if (eventListener != null) {
                    eventListener.onShowError(new AdError2("-1001", "展示失败",
                            windAdError.getErrorCode() + "", s).withAdInfo(absUbixInfo));
                }
            }
        });
        windRewardedVideoAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        // Calling show before a load succeeds, or while the ad is not ready, does nothing and
        // reports no error. The activity argument is unused, and an empty extras map is passed.
        if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
            windRewardedVideoAd.show(new HashMap<String, String>());
        }
    }

    @Override
    public void destory() {

    }
}
