package com.zaltelio.core.common.cache;

import com.zaltelio.core.common.adapter.AdSourceAdapter;

/**
 * A loaded adapter kept for its slot, with the render method and source type it was loaded for.
 */
public class CachedAd {
    public AdSourceAdapter adapter;
    public int renderMethod;
    public int sourceType;

    public CachedAd(AdSourceAdapter adapter, int renderMethod, int sourceType) {
        this.adapter = adapter;
        this.renderMethod = renderMethod;
        this.sourceType = sourceType;
    }
}
