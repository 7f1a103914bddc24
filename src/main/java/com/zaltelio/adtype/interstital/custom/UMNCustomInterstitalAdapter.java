/*
 * Gives network interstitial adapters a common base: the shared load entry forwards to
 * loadInterstitalAd, createADInfo builds the ad context and the mute flag from the server config,
 * and the show-event listener is kept for the subclass to call. getUbixInfo returns null until
 * createADInfo has run.
 */
package com.zaltelio.adtype.interstital.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.common.InterstitialListener;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * Base of the networks' interstitial adapters.
 */
public abstract class UMNCustomInterstitalAdapter extends AdSourceAdapter {
    public UMNInterstitalParams mParams;
    public AdContext absUbixInfo;
    public boolean isMute;
    public InterstitialListener eventListener;

    public abstract void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);

    public abstract void destory();

    @Override
    public void load(Context context, BaseAdConfig baseAdConfig) {
        loadInterstitalAd(context, baseAdConfig);
    }

    @Override
    public AdContext getUbixInfo() {
        return absUbixInfo;
    }

    public void createADInfo(BaseAdConfig baseAdConfig) {
        absUbixInfo = createContext(baseAdConfig, new AdContext());
        // Muted only when the server's videoMute is exactly 1; any other value, 0 included, leaves
        // the sound on.
        isMute = baseAdConfig.mSdkConfig.videoMute == 1;
    }

    public void setEventListener(InterstitialListener eventListener) {
        this.eventListener = eventListener;
    }
}
