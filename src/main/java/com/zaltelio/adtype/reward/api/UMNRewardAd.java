/*
 * Runs one reward video slot: loadAd wires a callback handler to the controller's request and
 * starts preparation, show removes the loaded ad from the reward cache and plays it, and destroy
 * releases the controller. The handler posts load success and load failure to the main thread and
 * lets each through at most once. A failure that comes after a success is never reported. Show
 * events are recorded for tracking and then forwarded to the developer's listener.
 */
package com.zaltelio.adtype.reward.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.common.RewardAdController;
import com.zaltelio.adtype.reward.common.RewardAdListener;
import com.zaltelio.adtype.reward.common.RewardCacheManager;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.error.ErrorCodes;

/**
 * A reward video of one slot: loadAd, then show once onAdLoadSuccess has come. Callbacks arrive
 * on the main thread.
 */
public class UMNRewardAd {
    public final RewardAdController controller;
    public final UMNRewardListener listener;
    /**
     * Passed to toAdInfo when the load succeeds and returned by getEcpmInfo; before that it is a
     * fresh object.
     */
    public final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();

    public UMNRewardAd(Context context, UMNRewardParams params, UMNRewardListener listener) {
        this.listener = listener;
        controller = new RewardAdController(context, params);
        controller.adRequest.slot.adType = SdkUtils.AdTypeConstants.REWARD;
    }

    public void loadAd() {
        AdCallbackHandler handler = new AdCallbackHandler() {
            @Override
            public void dispatchLoaded(AdRequest request, AdContext ad) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Id 1 marks load success; the check and the add both run on the main
                        // thread, so a second success never reaches the developer.
                        if (isCallbackFired(1)) return;
                        firedCallbacks.add(1);
                        handleLoaded(request, ad);
                        // Unlike the splash handler, the reward handler stamps the callback time
                        // before reporting the load.
                        request.tracking.timing.callbackTime = System.currentTimeMillis();
                        reportLoaded(request.tracking, ad);
                        listener.onAdLoadSuccess(toAdInfo(ad, ecpmInfo));
                    }
                });
            }

            @Override
            public void dispatchError(AdRequest request, AdError2 error) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error is dropped once success (1) or an earlier error (5) has fired,
                        // so the developer hears one outcome. For example, an error from another
                        // source after onAdLoadSuccess stays silent.
                        if (isCallbackFired(1) || isCallbackFired(5)) return;
                        firedCallbacks.add(5);
                        reportError(request.tracking, error);
                        listener.onError(toUMNError(error));
                    }
                });
            }
        };
        handler.request = controller.adRequest;
        // Without an app context the SDK is not initialized: error 9007 goes out through the
        // handler and the controller is never asked to prepare.
        if (AppContextHolder.getContext() == null) {
            handler.dispatchError(controller.adRequest, new AdError2(ErrorCodes.ERROR_CODE_9007, ErrorCodes.SDK_NOT_INITIALIZED_MSG));
            return;
        }
        controller.prepareAd(handler);
    }

    public void show(Activity activity) {
        // The show start time is stamped first, even when the ad later fails to show.
        controller.adRequest.tracking.timing.showStartTime = System.currentTimeMillis();
        // Taking the ad out of the reward cache keeps it from being handed to a later load once
        // this show has begun.
        if (controller.adRequest.adInfo != null) {
            RewardCacheManager.getInstance().remove(controller.adRequest, controller.adRequest.adInfo.getAbsBaseAdapter());
        }
        controller.showAd(activity, new RewardAdListener() {
            @Override
            public void onAdShow(AdContext adInfo) {
                // Exposure is only recorded here; UMNRewardListener has no exposure callback.
                AdCallbackHandler.recordShow(controller.adRequest, adInfo);
            }

            @Override
            public void onAdClick(AdContext adContext) {
                AdCallbackHandler.recordClick(controller.adRequest, adContext, "click");
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdContext adContext) {
                listener.onAdDismiss();
            }

            @Override
            public void onVideoPlayStart(AdContext adContext) {
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoPlayComplete(AdContext adContext) {
                listener.onVideoPlayComplete();
            }

            @Override
            public void onVideoSkip(AdContext adContext) {
                // A skip is recorded as a click of kind skip before the developer hears of it.
                AdCallbackHandler.recordClick(controller.adRequest, adContext, "skip");
                listener.onVideoSkip();
            }

            @Override
            public void onRewardVerify(AdContext adContext) {
                listener.onRewardVerify();
            }

            @Override
            public void onShowError(AdError2 adError) {
                // A show failure reaches the developer as a play error, not through onError, which
                // belongs to loading.
                listener.onVideoPlayError(AdCallbackHandler.toUMNError(adError));
            }
        });
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public void destroy() {
        controller.releaseAd();
    }
}
