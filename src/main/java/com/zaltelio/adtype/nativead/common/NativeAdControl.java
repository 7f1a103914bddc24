/*
 * The native AdControl. It sets the shared static type lists on AdRequestBase and routes cache
 * reads and writes to the NativeCache singleton used by NativeAdManager.
 */
package com.zaltelio.adtype.nativead.common;

import android.content.Context;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.control.AdRequestBase;

import java.util.ArrayList;
import java.util.Arrays;

public class NativeAdControl extends AdControl {

    public NativeAdControl(Context context) {
        super(context);
    }

    /**
     * This overwrites the same static fields that InterstitialControl sets. The primary list is 2,
     * 3, 4, 5, 6 and 10, and the fallback list adds 1 and 8.
     */
    @Override
    public void startRequest() {
        AdRequestBase.primaryTypes = new ArrayList<>(Arrays.asList(
                2,
                3,
                4,
                5,
                6,
                10
        ));

        AdRequestBase.fallbackTypes = new ArrayList<>(Arrays.asList(
                1,
                2,
                3,
                4,
                5,
                6,
                8,
                10
        ));
    }

    @Override
    public CachedAd getCachedAd(AdRequest adRequest) {
        return NativeCache.getInstance().getCache(adRequest);
    }

    @Override
    public void loadAdSource(AdRequest adRequest, AdSourceAdapter adSourceAdapter) {
        NativeCache.getInstance().putCache(adRequest, adSourceAdapter);
    }
}
