/*
 * Native-ad context that carries a loaded flag, the load time, the native ads produced and two
 * status flags.
 */
package com.zaltelio.adtype.nativead.common;

import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdContext;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData<T> extends AdContext<T> {
    public boolean isLoaded;
    public long loadTime;
    /**
     * Starts as an empty list, so a new instance never holds null here.
     */
    public List<UMNCustomNativeAd> ads = new ArrayList<>();
    public boolean isReported = false;

    public boolean isEnabled = true;
}
