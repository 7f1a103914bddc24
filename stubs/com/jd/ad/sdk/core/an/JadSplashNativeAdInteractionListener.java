// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.core.an;

public interface JadSplashNativeAdInteractionListener extends JadNativeAdInteractionListener {
    void nativeAdForSplashCountdown(JadNativeAd ad, int secondsLeft);
}
