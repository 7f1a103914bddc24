// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdShow(String extra);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
