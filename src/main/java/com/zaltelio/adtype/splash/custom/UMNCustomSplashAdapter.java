/*
 * Splash form of the network adapter: the waterfall's load goes straight to loadSplashAd, and a
 * subclass builds splashInfo with createSplashInfo, which getUbixInfo then returns. Show and
 * destory act on the loaded ad.
 */
package com.zaltelio.adtype.splash.custom;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.Listener;
import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * Base of the networks' splash adapters.
 */
public abstract class UMNCustomSplashAdapter extends AdSourceAdapter {
    public AdContext splashInfo;
    public Listener.AdListener eventListener;

    public abstract void loadSplashAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(ViewGroup viewGroup);

    public abstract void destory();

    @Override
    public void load(Context context, BaseAdConfig baseAdConfig) {
        loadSplashAd(context, baseAdConfig);
    }

    @Override
    public AdContext getUbixInfo() {
        // Null until createSplashInfo has run.
        return splashInfo;
    }

    public void createSplashInfo(BaseAdConfig baseAdConfig) {
        // createContext also records this config and its slot id on the adapter and links the new
        // context back to this adapter.
        splashInfo = createContext(baseAdConfig, new AdContext());
    }

    public void setEventListener(Listener.AdListener eventListener) {
        this.eventListener = eventListener;
    }
}
