/*
 * Passes native load results and errors to the app's UMNNativeListener by posting tasks through
 * AppContextHolder. firedCallbacks uses marker 1 for loaded and 5 for error.
 */
package com.zaltelio.adtype.nativead.common;

import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.LogUtils2;

public class NativeAdLoader extends AdCallbackHandler {
    public UMNNativeListener listener;

    @Override
    public void dispatchLoaded(AdRequest request, AdContext ad) {
        // The fired check happens before posting, but the marker is only added when the posted
        // task runs.
        if (!isCallbackFired(1) && listener != null) {
            AppContextHolder.post(new Runnable() {
                @Override
                public void run() {
                    firedCallbacks.add(1);
                    handleLoaded(request, ad);

                    // The callback time is stamped just before the loaded report and the listener
                    // call.
                    request.tracking.timing.callbackTime = System.currentTimeMillis();

                    reportLoaded(request.tracking, ad);

                    // The cast requires that the loaded context is a NativeAdData.
                    UMNNativeAdBean adBean = new UMNNativeAdBean(request, (NativeAdData) ad);

                    listener.onLoaded(adBean);
                }
            });
        }
    }

    @Override
    public void dispatchError(AdRequest request, AdError2 e) {

        if (!isCallbackFired(5) && listener != null) {
            LogUtils2.error("----ubixnative_in", "回调开发者：onError：" + e.toString());
            AppContextHolder.post(new Runnable() {
                @Override
                public void run() {
                    firedCallbacks.add(5);
                    reportError(request.tracking, e);
                    // Converts the internal AdError2 into a public UMNError with its code and
                    // message. The platform code and message are copied only when they are
                    // non-empty, so otherwise UMNError keeps its own values.
                    UMNError umnError = new UMNError(e.code, e.message);
                    if (!TextUtils.isEmpty(e.platFormCode)) {
                        umnError.platFormCode = e.platFormCode;
                    }
                    if (!TextUtils.isEmpty(e.platFormMsg)) {
                        umnError.platFormMsg = e.platFormMsg;
                    }
                    listener.onError(umnError);
                }
            });
        }
    }
}
