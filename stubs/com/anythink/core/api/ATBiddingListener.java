/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
