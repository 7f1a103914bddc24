/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
