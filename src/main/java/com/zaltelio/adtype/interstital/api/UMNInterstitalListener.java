package com.zaltelio.adtype.interstital.api;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 * The developer's callbacks of an interstitial: load result, then show events.
 */
public interface UMNInterstitalListener {
    void onAdLoadSuccess(UMNAdInfo adInfo);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss();

    void onError(UMNError error);

    void showError(UMNError error);
}
