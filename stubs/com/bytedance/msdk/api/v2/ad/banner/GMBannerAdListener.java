// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);
}
