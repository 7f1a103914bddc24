/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void onSuccess();

    void onFailed(VivoAdError error);
}
