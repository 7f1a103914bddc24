/*
 * Loads a native ad for one slot by checking the SDK config, starting the SDK through the shared
 * OppoInitManager singleton and, once that succeeds, handing off to either the self-rendered
 * OppoNativeAd or the template OppoNativeExpressAd. The ad style in the developer params decides
 * which one is used. Results reach the caller only through loadListener, which is passed down to
 * whichever loader is chosen.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

public class OppoNativeAdapter extends UMNCustomNativeAdapter {

    /**
     * Kept so that loadNative and loadExpress, which run later from the init callback, can build
     * their ad objects.
     */
    public Context context;

    public final String TAG = customTag + OppoInitManager.getInstance().getName();

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... obj) {

        createNativeInfo(baseAdConfig);
        this.context = context;

        // A missing appId, a missing slotId or a null varargs array ends the load here with a
        // 500302 error, and the SDK is never initialized.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId) || obj == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(nativeInfo));
            }
            return;
        }

        // Loading starts only in onSuccess; on failure the reported message ends with the
        // throwable's own message.
        OppoInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", OppoInitManager.getInstance().getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(nativeInfo));
                }
            }
        });
    }

    private void loadAd(BaseAdConfig baseAdConfig) {
        // The style is read from the inherited mBaseAdConfig field, while the slot id comes from
        // the passed config; when devConfig is not a UMNNativeParams, nothing is loaded and no
        // listener is called.
        if (mBaseAdConfig.devConfig instanceof UMNNativeParams) {
            UMNNativeParams params = (UMNNativeParams) mBaseAdConfig.devConfig;
            // adStyle 1 is self-rendered native, everything else is the express template
            if (params.adStyle == 1) {
                loadNative(params, baseAdConfig);
            } else {
                loadExpress(params, baseAdConfig);
            }
        }
    }

    private void loadNative(UMNNativeParams params, BaseAdConfig baseAdConfig) {
        OppoNativeAd oppoNative = new OppoNativeAd(context, params, baseAdConfig.mSdkConfig.slotId, nativeInfo);
        oppoNative.loadNativeAd(loadListener);
    }

    private void loadExpress(UMNNativeParams params, BaseAdConfig baseAdConfig) {
        OppoNativeExpressAd adapter = new OppoNativeExpressAd(context, params, baseAdConfig.mSdkConfig.slotId, nativeInfo);
        adapter.loadAd(loadListener);
    }
}
