/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** Base of the custom network adapters that the platform creates by class name. */
public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** Returns false when the network takes no part in bidding; the platform then loads it plainly. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return false;
    }

    /** The platform asks this of an ad in its cache, which holds loaded ads only. */
    public boolean isAdReady() {
        return true;
    }

    public void destory() {
    }

    public String getNetworkName() {
        return "blank";
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public String getNetworkSDKVersion() {
        return "";
    }
}
