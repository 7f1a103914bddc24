package com.zaltelio.adtype.reward.common;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.cache.CacheManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.PrefsUtils;

import java.util.Set;

public class RewardCacheManager extends CacheManager {

    public static RewardCacheManager instance;

    /**
     * Lazy creation with a check inside the lock, so one manager serves every reward slot.
     */
    public static RewardCacheManager getInstance() {
        if (instance == null) {
            synchronized (RewardCacheManager.class) {
                if (instance == null) {
                    instance = new RewardCacheManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Set<Integer> loadCacheIds(AdRequest adRequest) {
        // Ids are read per slot, keyed by cachePrefix plus slot id; each call replaces cacheIds.
        cacheIds = parseIds(PrefsUtils.getString(SdkUtils.constants.cachePrefix + adRequest.base.devConfig.slotId));
        return cacheIds;
    }
}
