/*
 * The interstitial AdControl. startRequest writes the primary and fallback type lists into static
 * fields on AdRequestBase. Cache lookups and stores go to the InterstitialCache singleton, the
 * same one InterstitialAdManager polls.
 */
package com.zaltelio.adtype.interstital.common;

import android.content.Context;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.control.AdRequestBase;

import java.util.ArrayList;
import java.util.Arrays;

public class InterstitialControl extends AdControl {

    public InterstitialControl(Context context) {
        super(context);
    }

    /**
     * The static lists are shared with every control, so whichever control ran startRequest last
     * decides the lists. Here both lists hold 1, 2, 3, 4 and 6, and each is wrapped in a new
     * ArrayList so it can be modified.
     */
    @Override
    public void startRequest() {
        AdRequestBase.primaryTypes = new ArrayList<>(Arrays.asList(
                1,
                2,
                3,
                4,
                6
        ));

        AdRequestBase.fallbackTypes = new ArrayList<>(Arrays.asList(
                1,
                2,
                3,
                4, 6
        ));
    }

    @Override
    public CachedAd getCachedAd(AdRequest adRequest) {
        return InterstitialCache.getInstance().getCache(adRequest);
    }

    /**
     * Loading a source only puts its adapter into the cache, where later getCachedAd or pollCache
     * calls can find it.
     */
    @Override
    public void loadAdSource(AdRequest adRequest, AdSourceAdapter adSourceAdapter) {
        InterstitialCache.getInstance().putCache(adRequest, adSourceAdapter);
    }

}
