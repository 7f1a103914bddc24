/*
 * A single process-wide interstitial ad cache, created lazily. It also decides which ad types may
 * be cached for each slot.
 */
package com.zaltelio.adtype.interstital.common;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.cache.AdCacheManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.SpHelper;

import java.util.Set;

public class InterstitialCache extends AdCacheManager {
    public static InterstitialCache instance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static InterstitialCache getInstance() {
        if (instance == null) {
            synchronized (InterstitialCache.class) {
                if (instance == null) {
                    instance = new InterstitialCache();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the inherited cacheTypes field on every call. It parses the slot's saved type list
     * from preferences, then always adds 14 and 15, so those two stay cacheable even when nothing
     * is stored.
     */
    @Override
    public Set<Integer> getCacheTypes(AdRequest adRequest) {
        String key = SdkUtils.cacheKeys.cacheTypesKey + adRequest.slot.devConfig.slotId;

        cacheTypes = toTypeSet(SpHelper.getString(key));
        cacheTypes.add(15);
        cacheTypes.add(14);
        return cacheTypes;
    }
}
