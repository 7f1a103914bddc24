package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.api.UMNError;

/**
 * The developer's callbacks of a native load.
 */
public interface UMNNativeListener {
    void onLoaded(UMNNativeAdBean adBean);

    void onError(UMNError error);
}
