/*
 * Gives network reward adapters a common base: load forwards to loadRewardAd, createADInfo builds
 * the ad context and the mute flag from the server config, and the reward event listener is stored
 * for the subclass to call during show. getUbixInfo returns null until createADInfo has run.
 */
package com.zaltelio.adtype.reward.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.common.RewardAdListener;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * Base of the networks' reward adapters.
 */
public abstract class UMNCustomRewardAdapter extends AdSourceAdapter {
    /**
     * Set once the network has loaded the ad, so a later failure is a show error.
     */
    public boolean isLoadSuc;
    public AdContext absUbixInfo;
    public boolean isMute;
    public RewardAdListener eventListener;

    public abstract void loadRewardAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);

    public abstract void destory();

    @Override
    public void load(Context context, BaseAdConfig baseAdConfig) {
        loadRewardAd(context, baseAdConfig);
    }

    @Override
    public AdContext getUbixInfo() {
        return absUbixInfo;
    }

    public void createADInfo(BaseAdConfig baseAdConfig) {
        absUbixInfo = createContext(baseAdConfig, new AdContext());
        // Muted only when videoMute equals 1; any other value leaves the sound on.
        isMute = baseAdConfig.mSdkConfig.videoMute == 1;
    }

    public void setEventListener(RewardAdListener eventListener) {
        this.eventListener = eventListener;
    }
}
