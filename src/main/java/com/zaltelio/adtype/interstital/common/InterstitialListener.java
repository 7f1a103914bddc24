/*
 * Display-lifecycle callbacks for an interstitial ad, on top of AdListener. showAd hands the
 * listener to the adapter, and calls onShowError itself when no ad is loaded.
 */
package com.zaltelio.adtype.interstital.common;

import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.Listener.AdListener;
import com.zaltelio.core.utils.error.AdError2;

public interface InterstitialListener extends AdListener {

    void onAdShow(AdContext adInfo);

    void onAdClick(AdContext adInfo);

    void onAdDismiss(AdContext adInfo);

    void onShowError(AdError2 adError);
}
