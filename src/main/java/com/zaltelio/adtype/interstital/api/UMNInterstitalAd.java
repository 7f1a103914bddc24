/*
 * Wraps one InterstitialAdManager. The constructor marks the slot as interstitial. loadAd gives
 * the manager a handler that moves load and error results to the main thread and reports them.
 * show gives it a listener that records shows and clicks before telling the caller. The same
 * ecpmInfo object goes into the load result and is returned by getEcpmInfo.
 */
package com.zaltelio.adtype.interstital.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.interstital.common.InterstitialAdManager;
import com.zaltelio.adtype.interstital.common.InterstitialCache;
import com.zaltelio.adtype.interstital.common.InterstitialListener;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.error.ErrorCodes;

/**
 * An interstitial ad of one slot: loadAd, then show once onAdLoadSuccess has come. Callbacks
 * arrive on the main thread.
 */
public class UMNInterstitalAd {
    public final InterstitialAdManager manager;
    public final UMNInterstitalListener listener;
    public final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();

    public UMNInterstitalAd(Context context, UMNInterstitalParams params, UMNInterstitalListener listener) {
        this.listener = listener;
        manager = new InterstitialAdManager(context, params);
        // Set right after the manager is built, so the request carries the interstitial type
        // before loadAd sends it.
        manager.adRequest.slot.adType = SdkUtils.AdTypeConstants.INTERSTITIAL;
    }

    public void loadAd() {
        AdCallbackHandler handler = new AdCallbackHandler() {
            @Override
            public void dispatchLoaded(AdRequest request, AdContext ad) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Records 1 so that a repeated load dispatch stops here, as does any error
                        // that checks for 1.
                        if (isCallbackFired(1)) return;
                        firedCallbacks.add(1);
                        handleLoaded(request, ad);
                        // The callback time is set before reportLoaded, so the report includes it;
                        // the listener hears last.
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
                        // An error is dropped after a successful load or after an earlier error,
                        // so the caller gets at most one onError.
                        if (isCallbackFired(1) || isCallbackFired(5)) return;
                        firedCallbacks.add(5);
                        reportError(request.tracking, error);
                        listener.onError(toUMNError(error));
                    }
                });
            }
        };
        handler.request = manager.adRequest;
        // With no app context, the error goes through the same handler on the main thread and the
        // manager is never asked to load.
        if (AppContextHolder.getContext() == null) {
            handler.dispatchError(manager.adRequest, new AdError2(ErrorCodes.ERROR_CODE_9007, ErrorCodes.SDK_NOT_INITIALIZED_MSG));
            return;
        }
        manager.loadAd(handler);
    }

    public void show(Activity activity) {
        manager.adRequest.tracking.timing.showStartTime = System.currentTimeMillis();
        // The loaded adapter is taken out of InterstitialCache before showing; this is skipped
        // when adInfo is null.
        if (manager.adRequest.adInfo != null) {
            InterstitialCache.getInstance().remove(manager.adRequest, manager.adRequest.adInfo.getAbsBaseAdapter());
        }
        manager.showAd(activity, new InterstitialListener() {
            @Override
            public void onAdShow(AdContext adInfo) {
                // Tracking records the show and the click before the caller's listener is told.
                AdCallbackHandler.recordShow(manager.adRequest, adInfo);
                listener.onAdExposure();
            }

            @Override
            public void onAdClick(AdContext adInfo) {
                AdCallbackHandler.recordClick(manager.adRequest, adInfo, "click");
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdContext adInfo) {
                listener.onAdDismiss();
            }

            @Override
            public void onShowError(AdError2 adError) {
                listener.showError(AdCallbackHandler.toUMNError(adError));
            }
        });
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public void destroy() {
        manager.release();
    }
}
