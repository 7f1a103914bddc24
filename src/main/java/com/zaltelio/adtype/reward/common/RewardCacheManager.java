/*
 * Process-wide cache of loaded rewarded ads, reached through a lazily built singleton.
 * RewardControl stores and takes ads here, and RewardAdController only peeks. The ad types allowed
 * in the cache are read per slot from stored preferences.
 */
package com.zaltelio.adtype.reward.common;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.cache.AdCacheManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.SpHelper;

import java.util.Set;

public class RewardCacheManager extends AdCacheManager {

    public static RewardCacheManager instance;

    public static RewardCacheManager getInstance() {
        if (instance == null) {
            synchronized (RewardCacheManager.class) {
                // Checking again inside the lock keeps threads that raced past the first check
                // from creating a second instance.
                if (instance == null) {
                    instance = new RewardCacheManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Set<Integer> getCacheTypes(AdRequest adRequest) {
        // Types are read per slot, keyed by cacheTypesKey plus slot id; each call replaces cacheTypes.
        cacheTypes = toTypeSet(SpHelper.getString(SdkUtils.cacheKeys.cacheTypesKey + adRequest.slot.devConfig.slotId));
        return cacheTypes;
    }
}
