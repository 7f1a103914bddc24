// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);

    void nativeAdBecomeVisible(JadNativeAd ad);
}
