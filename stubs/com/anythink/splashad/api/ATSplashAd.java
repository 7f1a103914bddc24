/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATPlatform;
import com.anythink.core.api.AdError;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.HashMap;
import java.util.Map;

/** A splash placement. A load not done within the timeout is reported as timed out. */
public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private final int timeout;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean timedOut;
    private CustomSplashAdapter shown;
    private final Runnable onTimeout = () -> {
        timedOut = true;
        if (ATSplashAd.this.listener != null) ATSplashAd.this.listener.onAdLoadTimeout();
    };

    /**
     * The defaultAdSourceConfig argument is ignored in this stub, while the real platform uses it
     * as a fallback ad source when no placement strategy is available.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultAdSourceConfig) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.timeout = timeout;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this(context, placementId, listener, 5000, "");
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ATPlatform.isReady(placementId);
    }

    public void loadAd() {
        ATBaseAdAdapter adapter = ATPlatform.create(context, placementId, new Blank());
        if (adapter != null) ((CustomSplashAdapter) adapter).mFetchAdTimeout = timeout;
        ATPlatform.MAIN.postDelayed(onTimeout, timeout);
        ATPlatform.load(context, placementId, adapter, localExtra, new ATPlatform.LoadCallback() {
            @Override
            public void onLoaded() {
                ATPlatform.MAIN.removeCallbacks(onTimeout);
                if (listener != null) listener.onAdLoaded(timedOut);
            }

            @Override
            public void onFailed(AdError error) {
                ATPlatform.MAIN.removeCallbacks(onTimeout);
                if (listener != null && !timedOut) listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATPlatform.Loaded ad = ATPlatform.take(placementId);
        if (ad == null) return;
        shown = (CustomSplashAdapter) ad.adapter;
        ATAdInfo info = ad.info;
        shown.mImpressionListener = new CustomSplashEventListener() {
            @Override
            public void onSplashAdShow() {
                if (listener != null) listener.onAdShow(info);
            }

            @Override
            public void onSplashAdClicked() {
                if (listener != null) listener.onAdClick(info);
            }

            @Override
            public void onSplashAdDismiss() {
                if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        };
        shown.show(activity, container);
    }

    public void onDestory() {
        ATPlatform.MAIN.removeCallbacks(onTimeout);
        if (shown != null) shown.destory();
    }

    /** The platform's own blank splash: it fills the container and dismisses itself after five seconds. */
    static class Blank extends CustomSplashAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            ATPlatform.MAIN.post(() -> mLoadListener.onAdCacheLoaded());
        }

        @Override
        public void show(Activity activity, ViewGroup container) {
            android.view.View view = ATPlatform.blankView(activity, null);
            container.addView(view, -1, -1);
            // The blank splash reports its show and later its dismissal but never a click.
            mImpressionListener.onSplashAdShow();
            ATPlatform.MAIN.postDelayed(() -> {
                container.removeView(view);
                mImpressionListener.onSplashAdDismiss();
            }, 5000);
        }
    }
}
