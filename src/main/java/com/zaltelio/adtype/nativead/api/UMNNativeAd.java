/*
 * Drives one native load: the constructor builds a manager for the slot and marks its request as
 * native, and loadAd hands the manager a loader that carries the developer's listener. getEcpmInfo
 * reads price data from whatever ad the request ends up holding.
 */
package com.zaltelio.adtype.nativead.api;

import android.content.Context;

import com.zaltelio.adtype.nativead.common.NativeAdLoader;
import com.zaltelio.adtype.nativead.common.NativeAdManager;
import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.error.ErrorCodes;

/**
 * Native ads of one slot, self-render or express by the params' adStyle; onLoaded hands the ad.
 */
public class UMNNativeAd {
    public final NativeAdManager manager;
    public final UMNNativeParams params;
    public final UMNNativeListener listener;
    public final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();

    public UMNNativeAd(Context context, UMNNativeParams params, UMNNativeListener listener) {
        this.params = params;
        this.listener = listener;
        manager = new NativeAdManager(context, params);
        manager.adRequest.slot.adType = SdkUtils.AdTypeConstants.NATIVE;
    }

    public void loadAd() {
        NativeAdLoader loader = new NativeAdLoader();
        loader.listener = listener;
        loader.request = manager.adRequest;
        // Without an app context the SDK is not initialized, so the listener gets error 9007
        // through the loader and no request is made.
        if (AppContextHolder.getContext() == null) {
            loader.dispatchError(manager.adRequest, new AdError2(ErrorCodes.ERROR_CODE_9007, ErrorCodes.SDK_NOT_INITIALIZED_MSG));
            return;
        }
        manager.loadAd(loader, params);
    }

    public UMNEcpmInfo getEcpmInfo() {
        // The ecpm object is refilled from the request's ad on every call; before a load finishes
        // it comes back unchanged.
        if (manager.adRequest.adInfo != null) {
            AdCallbackHandler.toAdInfo(manager.adRequest.adInfo, ecpmInfo);
        }
        return ecpmInfo;
    }

    public void destroy() {
        // Only drops the manager's context; the loaded ad's own views are freed through
        // UMNNativeAdBean.destory.
        manager.context = null;
    }
}
