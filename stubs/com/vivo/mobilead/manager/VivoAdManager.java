/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for the media id; an empty id is refused. */
    public void init(Context context, String mediaId, VInitCallback callback) {
        if (TextUtils.isEmpty(mediaId)) {
            callback.onFailed(new VivoAdError(40201, "mediaId is empty"));
        } else {
            callback.onSuccess();
        }
    }
}
