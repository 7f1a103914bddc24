// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
