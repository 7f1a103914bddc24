// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk;

import android.app.Activity;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

/** Loads blank self-render ads, for a feed or for a splash. */
public class JadNative {
    private static final JadNative instance = new JadNative();

    public static JadNative getInstance() {
        return instance;
    }

    public void loadFeedAd(Activity activity, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(activity, slot, callback);
    }

    public void loadSplashAd(Activity activity, JadNativeSlot slot, JadNativeAdCallback callback) {
        load(activity, slot, callback);
    }

    private void load(Activity activity, JadNativeSlot slot, JadNativeAdCallback callback) {
        StubAds.load(slot.placementId,
                () -> callback.nativeAdDidLoad(new JadNativeAd(new JadMaterialData(StubAds.imageUrl()), StubAds.price())),
                (code, msg) -> callback.nativeAdDidFail(null, new JadError(code, msg)));
    }
}
