package com.zaltelio.core.common.cache;

import android.text.TextUtils;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.core.common.control.AdRequestBase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded ad of each slot. The waterfall puts every ad it loads here and takes its result from
 * here; a later request of the slot may take it (pollCache) or look at it (peekCache) when its
 * source type may be served from the cache: one of the control's fallback types or the slot's own
 * cache types.
 */
public abstract class AdCacheManager {
    public Set<Integer> cacheTypes = new HashSet<>();
    public final Map<String, CachedAd> caches = new ConcurrentHashMap<>();

    public abstract Set<Integer> getCacheTypes(AdRequest adRequest);

    /**
     * "1,2, 5" gives {1, 2, 5}; parts that are not numbers are skipped.
     */
    public Set<Integer> toTypeSet(String value) {
        Set<Integer> set = new HashSet<>();
        if (TextUtils.isEmpty(value)) return set;
        for (String part : value.split(",")) {
            try {
                set.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return set;
    }

    public CachedAd getCache(AdRequest adRequest) {
        return caches.get(adRequest.slot.devConfig.slotId);
    }

    /**
     * The slot's ad when it may be served from the cache; it stays there until it is shown.
     */
    public CachedAd peekCache(AdRequest adRequest) {
        CachedAd cachedAd = getCache(adRequest);
        if (cachedAd == null) return null;
        boolean cacheable = AdRequestBase.fallbackTypes.contains(cachedAd.sourceType)
                || getCacheTypes(adRequest).contains(cachedAd.sourceType);
        return cacheable ? cachedAd : null;
    }

    public CachedAd pollCache(AdRequest adRequest) {
        CachedAd cachedAd = peekCache(adRequest);
        if (cachedAd == null || !caches.remove(adRequest.slot.devConfig.slotId, cachedAd)) return null;
        return cachedAd;
    }

    public void putCache(AdRequest adRequest, AdSourceAdapter adapter) {
        // Of the ads a slot loads, the one with the higher price is kept.
        CachedAd old = caches.get(adRequest.slot.devConfig.slotId);
        if (old != null && old.adapter != adapter && price(old.adapter) > price(adapter)) return;
        int sourceType = AdRequestBase.getSourceType(adapter.mBaseAdConfig.mSdkConfig.typeConfig);
        caches.put(adRequest.slot.devConfig.slotId, new CachedAd(adapter, adRequest.slot.renderMethod, sourceType));
    }

    public static long price(AdSourceAdapter adapter) {
        return adapter.mBaseAdConfig.mSdkConfig.bidType == 1 ? adapter.getUbixInfo().getBiddingEcpm() : adapter.mBaseAdConfig.wfPrice;
    }

    /**
     * An ad that is shown is taken out, so no later request gets it again.
     */
    public void remove(AdRequest adRequest, Object adapter) {
        CachedAd cachedAd = getCache(adRequest);
        if (cachedAd != null && cachedAd.adapter == adapter) {
            caches.remove(adRequest.slot.devConfig.slotId, cachedAd);
        }
    }

    public void clearCache(AdRequest adRequest) {
        caches.remove(adRequest.slot.devConfig.slotId);
    }
}
