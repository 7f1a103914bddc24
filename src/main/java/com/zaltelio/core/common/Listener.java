package com.zaltelio.core.common;

import com.zaltelio.core.utils.error.AdError2;

public class Listener {

    /**
     * Show-time events that the adapters report; the interstitial and reward listeners add their
     * own, and splash and banner ads use it as it is.
     */
    public interface AdListener {
        void onAdShow(AdContext adInfo);

        void onAdClick(AdContext adInfo);

        void onAdDismiss(AdContext adInfo);

        void onShowError(AdError2 adError);
    }
}
