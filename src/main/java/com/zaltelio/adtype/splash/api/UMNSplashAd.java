/*
 * Runs one splash slot: loadAd wires a callback handler into the manager's request and starts the
 * load, which SplashManager carries out with its own control. show takes the loaded adapter,
 * removes it from the splash cache and renders it into the app's view group. Load success and
 * failure each reach the listener at most once, on the main thread, and an error after success is
 * dropped. Show events from the adapter are recorded and forwarded; a dismiss caused by the skip
 * button is also recorded as a skip click.
 */
package com.zaltelio.adtype.splash.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.BaseAdManager;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.Listener;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.AdCacheManager;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.control.AdRequestBase;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.error.ErrorCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A splash ad of one slot: loadAd, then show into the app's frame once onAdLoadSuccess has come.
 * A splash ad is shown once: it is never served again from the cache.
 */
public class UMNSplashAd {
    /**
     * Returns an empty cache-type set for every request; sources loaded during a request are still
     * put here by loadAdSource and read back by getCachedAd.
     */
    public static final AdCacheManager splashCache = new AdCacheManager() {
        @Override
        public Set<Integer> getCacheTypes(AdRequest adRequest) {
            return new HashSet<>();
        }
    };

    public final SplashManager manager;
    public final UMNSplashListener listener;
    public final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();
    /**
     * Set only by show, so a destroy before show has no adapter to tear down.
     */
    public UMNCustomSplashAdapter adapter;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
        this.listener = listener;
        manager = new SplashManager(activity, params);
        manager.adRequest.slot.adType = SdkUtils.AdTypeConstants.SPLASH;
        manager.adRequest.slot.renderMethod = 2;
    }

    public void loadAd() {
        AdCallbackHandler handler = new AdCallbackHandler() {
            @Override
            public void dispatchLoaded(AdRequest request, AdContext ad) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Id 1 marks load success; it is checked and set on the main thread, so a
                        // second success is ignored.
                        if (isCallbackFired(1)) return;
                        firedCallbacks.add(1);
                        handleLoaded(request, ad);
                        reportLoaded(request.tracking, ad);
                        // toAdInfo is given ecpmInfo, and the splash info carries that same
                        // object, so getEcpmInfo returns what the developer was handed.
                        UMNAdInfo adInfo = toAdInfo(ad, ecpmInfo);
                        UMNSplashInfo splashInfo = new UMNSplashInfo();
                        splashInfo.platformId = adInfo.platformId;
                        splashInfo.platformName = adInfo.platformName;
                        splashInfo.slotId = adInfo.slotId;
                        splashInfo.ecpmInfo = ecpmInfo;
                        listener.onAdLoadSuccess(splashInfo);
                    }
                });
            }

            @Override
            public void dispatchError(AdRequest request, AdError2 error) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dropped once success (1) or an earlier error (5) has fired, so the
                        // developer hears one outcome.
                        if (isCallbackFired(1) || isCallbackFired(5)) return;
                        firedCallbacks.add(5);
                        reportError(request.tracking, error);
                        listener.onError(toUMNError(error));
                    }
                });
            }
        };
        handler.request = manager.adRequest;
        // Unlike the reward and native loads, the splash request itself is given the handler as
        // its callback.
        manager.adRequest.callback = handler;
        // Without an app context the SDK is not initialized: error 9007 goes out through the
        // handler and startLoad is never called.
        if (AppContextHolder.getContext() == null) {
            handler.dispatchError(manager.adRequest, new AdError2(ErrorCodes.ERROR_CODE_9007, ErrorCodes.SDK_NOT_INITIALIZED_MSG));
            return;
        }
        manager.startLoad();
    }

    public void show(ViewGroup viewGroup) {
        manager.adRequest.tracking.timing.showStartTime = System.currentTimeMillis();
        AdContext adInfo = manager.adRequest.adInfo;
        // No ad, whether loadAd never ran or it failed, means a show error with code -1013, and
        // nothing is added to the view group.
        if (adInfo == null) {
            listener.showError(AdCallbackHandler.toUMNError(new AdError2("-1013", "没有可用于展示的开屏广告")));
            return;
        }
        // The cast requires every splash source to be a UMNCustomSplashAdapter.
        adapter = (UMNCustomSplashAdapter) adInfo.getAbsBaseAdapter();
        // Removed before showing, so the shown ad cannot be served from the cache again.
        splashCache.remove(manager.adRequest, adapter);
        // The listener is attached before show, so events the adapter fires while showing are
        // caught.
        adapter.setEventListener(new Listener.AdListener() {
            @Override
            public void onAdShow(AdContext ad) {
                AdCallbackHandler.recordShow(manager.adRequest, ad);
                listener.onAdExposure();
            }

            @Override
            public void onAdClick(AdContext ad) {
                AdCallbackHandler.recordClick(manager.adRequest, ad, "click");
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdContext ad) {
                // The adapter sets ad.skipped before it reports the dismiss. In SplashAdBase the
                // skip button sets it true and the countdown's end sets it false, so only a tapped
                // skip is recorded as a skip click.
                if (ad.skipped) AdCallbackHandler.recordClick(manager.adRequest, ad, "skip");
                listener.onAdDismiss(ad.skipped);
            }

            @Override
            public void onShowError(AdError2 adError) {
                listener.showError(AdCallbackHandler.toUMNError(adError));
            }
        });
        adapter.show(viewGroup);
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    /**
     * Tears down the shown adapter if show ran, then drops the manager's context.
     */
    public void destroy() {
        if (adapter != null) adapter.destory();
        manager.context = null;
    }

    /**
     * The splash load: the server's config, then the waterfall over the splash sources.
     */
    public static class SplashManager extends BaseAdManager {
        public SplashManager(Context context, BaseDevConfig devConfig) {
            super(context, devConfig);
        }

        @Override
        public AdControl createControl() {
            return new AdControl(context) {
                @Override
                public void startRequest() {
                    // These are static lists on AdRequestBase, so setting them here changes them
                    // for any code that reads them afterwards, not only for splash requests.
                    AdRequestBase.primaryTypes = new ArrayList<>(Arrays.asList(1, 2, 5));
                    AdRequestBase.fallbackTypes = new ArrayList<>();
                }

                @Override
                public void loadAdSource(AdRequest request, AdSourceAdapter adapter) {
                    // Each loaded source goes into the splash cache for getCachedAd to find.
                    splashCache.putCache(request, adapter);
                }

                @Override
                public CachedAd getCachedAd(AdRequest request) {
                    return splashCache.getCache(request);
                }
            };
        }
    }
}
