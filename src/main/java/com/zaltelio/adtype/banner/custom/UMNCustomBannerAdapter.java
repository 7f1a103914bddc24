/*
 * Abstract banner adapter: load forwards to the network's loadBannerAd, createADInfo builds the
 * AdContext that getUbixInfo returns, and parseBannerRefreshTime turns the server's refresh value
 * into seconds.
 */
package com.zaltelio.adtype.banner.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.Listener;
import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * Base of the networks' banner adapters.
 */
public abstract class UMNCustomBannerAdapter extends AdSourceAdapter {
    public AdContext absUbixInfo;
    public Listener.AdListener eventListener;
    /**
     * Seconds between the banner's own refreshes; 0 does not refresh.
     */
    public int bannerRefreshTime;
    public boolean hasCallBack;

    public abstract void loadBannerAd(Context context, BaseAdConfig baseAdConfig);

    public abstract View getView();

    public abstract void show(ViewGroup viewGroup);

    public abstract void destory();

    @Override
    public void load(Context context, BaseAdConfig baseAdConfig) {
        // Every load of this adapter goes through the subclass's loadBannerAd.
        loadBannerAd(context, baseAdConfig);
    }

    @Override
    public AdContext getUbixInfo() {
        return absUbixInfo;
    }

    public void createADInfo(BaseAdConfig baseAdConfig) {
        // absUbixInfo, and so getUbixInfo, is null until this is called.
        absUbixInfo = createContext(baseAdConfig, new AdContext());
    }

    public void setEventListener(Listener.AdListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The server's refreshTime in seconds; 0 when it is not a number.
     */
    public int parseBannerRefreshTime(String refreshTime) {
        try {
            // " 30 " gives 30 and "-5" gives 0 through max. "abc" throws NumberFormatException,
            // and null throws NullPointerException on trim; both are caught and give 0.
            return Math.max(0, Integer.parseInt(refreshTime.trim()));
        } catch (Exception e) {
            return 0;
        }
    }
}
