/*
 * Holds one process-wide native ad cache whose cache types are read per slot from stored
 * preferences.
 */
package com.zaltelio.adtype.nativead.common;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.cache.AdCacheManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.utils.SpHelper;

import java.util.Set;

/**
 * Shared cache of native ads.
 */
public class NativeCache extends AdCacheManager {
    public static final NativeCache instance = new NativeCache();

    public static NativeCache getInstance() {
        return instance;
    }

    @Override
    public Set<Integer> getCacheTypes(AdRequest adRequest) {
        // The key is the cache-types prefix plus the slot id, so each slot has its own set; each
        // call also replaces the inherited cacheTypes field with what it read.
        cacheTypes = toTypeSet(SpHelper.getString(SdkUtils.cacheKeys.cacheTypesKey + adRequest.slot.devConfig.slotId));
        return cacheTypes;
    }
}
