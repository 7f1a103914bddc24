/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(ATAdInfo adInfo);

    void onBannerShow(ATAdInfo adInfo);

    void onBannerClose(ATAdInfo adInfo);

    void onBannerAutoRefreshed(ATAdInfo adInfo);

    void onBannerAutoRefreshFail(AdError adError);

    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo);

    void onDeeplinkCallback(boolean isRefresh, ATAdInfo adInfo, boolean isSuccess);
}
