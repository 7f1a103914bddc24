/*
 * Request control for rewarded ads. It sets the ad type lists used for requests and sends cache
 * reads and loaded sources to the shared RewardCacheManager. startRequest writes static fields on
 * AdRequestBase, so the lists are shared rather than kept per instance.
 */
package com.zaltelio.adtype.reward.common;

import android.content.Context;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.cache.CachedAd;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.control.AdRequestBase;

import java.util.ArrayList;
import java.util.Arrays;

public class RewardControl extends AdControl {

    public RewardControl(Context context) {
        super(context);
    }

    @Override
    public void startRequest() {
        // Each call builds new lists; the fallback list is the primary list with 8 added.
        AdRequestBase.primaryTypes = new ArrayList<Integer>(Arrays.asList(1, 2, 3,
                6));
        AdRequestBase.fallbackTypes = new ArrayList<Integer>(Arrays.asList(1, 2, 3,
                8,
                6));
    }

    @Override
    public CachedAd getCachedAd(AdRequest adRequest) {
        return RewardCacheManager.getInstance().getCache(adRequest);
    }

    @Override
    public void loadAdSource(AdRequest adRequest, AdSourceAdapter adSourceAdapter) {
        // Loading a source here only stores its adapter in the shared cache under this request.
        RewardCacheManager.getInstance().putCache(adRequest, adSourceAdapter);
    }
}
