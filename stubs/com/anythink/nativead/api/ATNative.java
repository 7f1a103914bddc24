/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATPlatform;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.Map;

/** A native placement: makeAdRequest() fills its cache, getNativeAd() takes the ad out. */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        // As with the interstitial, this stub reads the local anythink_config setting and falls
        // back to a grey blank ad, where the AnyThink SDK loads the networks set for the placement
        // on its server; the local extras here are always empty.
        ATPlatform.load(context, placementId, ATPlatform.create(context, placementId, new Blank()), new HashMap<>(), new ATPlatform.LoadCallback() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        ATPlatform.Loaded ad = ATPlatform.take(placementId);
        return ad == null ? null : new NativeAd(ad);
    }

    /** The platform's own blank native ad: a grey view with a close button. */
    static class Blank extends CustomNativeAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            ATPlatform.MAIN.post(() -> mLoadListener.onAdCacheLoaded(new CustomNativeAd() {
                @Override
                public View getAdMediaView(Object... objects) {
                    View view = ATPlatform.blankView((Context) objects[0], this::notifyAdDislikeClick);
                    view.setOnClickListener(v -> notifyAdClicked());
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            notifyAdImpression();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                    return view;
                }

                @Override
                public boolean isNativeExpress() {
                    return true;
                }
            }));
        }
    }
}
