/*
 * Gives network native adapters a common base: the shared load entry forwards to loadCustomAd with
 * no extra arguments, and createNativeInfo builds the native ad context that getUbixInfo returns.
 */
package com.zaltelio.adtype.nativead.custom;

import android.content.Context;

import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * Base of the networks' native adapters: they load into nativeInfo, self-render or express by the
 * params' adStyle.
 */
public abstract class UMNCustomNativeAdapter extends AdSourceAdapter {
    public NativeAdData nativeInfo;

    public abstract void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... objects);

    @Override
    public void load(Context context, BaseAdConfig baseAdConfig) {
        loadCustomAd(context, baseAdConfig);
    }

    @Override
    public AdContext getUbixInfo() {
        // Null until createNativeInfo has run.
        return nativeInfo;
    }

    public void createNativeInfo(BaseAdConfig baseAdConfig) {
        // The cast back to NativeAdData needs createContext to hand back a NativeAdData.
        nativeInfo = (NativeAdData) createContext(baseAdConfig, new NativeAdData());
    }
}
