/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATPlatform;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** A loaded native ad, rendered into an ATNativeAdView. */
public class NativeAd {
    private final ATPlatform.Loaded ad;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATPlatform.Loaded ad) {
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /** Puts the ad's view into view; the ad reports its impression when that view is on screen. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        CustomNativeAd nativeAd = (CustomNativeAd) ad.baseAd;
        nativeAd.events = new CustomNativeAd.Events() {
            @Override
            public void onImpression() {
                if (eventListener != null) eventListener.onAdImpressed(view, ad.info);
            }

            @Override
            public void onClicked() {
                if (eventListener != null) eventListener.onAdClicked(view, ad.info);
            }

            @Override
            public void onDislike() {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, ad.info);
            }
        };
        view.removeAllViews();
        view.addView(nativeAd.getAdMediaView(view.getContext()));
    }

    public void destory() {
        ad.adapter.destory();
    }
}
