/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlatform;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.HashMap;
import java.util.Map;

/** An interstitial placement: load() fills its cache, show() shows the cached ad. */
public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ATPlatform.isReady(placementId);
    }

    public void load() {
        // In this stub the placement's adapter and extras come from the local anythink_config
        // setting, and with no adapter named a blank ad fills at once, unlike the AnyThink SDK,
        // which gets the placement's networks from its server and loads real ads; the local extras
        // here are always an empty map.
        ATPlatform.load(context, placementId, ATPlatform.create(context, placementId, new Blank()), new HashMap<>(), new ATPlatform.LoadCallback() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public void show(Activity activity) {
        ATPlatform.Loaded ad = ATPlatform.take(placementId);
        if (ad == null) return;
        CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) ad.adapter;
        ATAdInfo info = ad.info;
        adapter.mImpressListener = new CustomInterstitialEventListener() {
            @Override
            public void onInterstitialAdShow() {
                if (listener != null) listener.onInterstitialAdShow(info);
            }

            @Override
            public void onInterstitialAdClicked() {
                if (listener != null) listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onInterstitialAdClose() {
                if (listener != null) listener.onInterstitialAdClose(info);
                adapter.destory();
            }
        };
        adapter.show(activity);
    }

    /** The platform's own blank interstitial, for a placement that names no adapter. */
    static class Blank extends CustomInterstitialAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            ATPlatform.MAIN.post(() -> mLoadListener.onAdCacheLoaded());
        }

        @Override
        public void show(Activity activity) {
            ATPlatform.showBlank(activity, () -> mImpressListener.onInterstitialAdClose());
            mImpressListener.onInterstitialAdShow();
        }
    }
}
