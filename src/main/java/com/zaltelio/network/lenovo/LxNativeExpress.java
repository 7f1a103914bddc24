/*
 * Wraps one express ad from the LX SDK as a custom native ad. loadAd asks LXNativeExpressLoader
 * for ads on the given slot and keeps the first item in expressInfo. It then reports this object
 * back inside the NativeAdData ads list. Later, getAdMediaView returns the SDK-rendered view, and
 * regist attaches a listener that passes exposure, click and close to the base-class notify
 * methods. Both of those read expressInfo, so they only log and return null or do nothing until a
 * load has succeeded.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.open.LXActionExpressListener;
import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXLoadExpressListener;
import com.lenovo.sdk.open.LXNativeExpressInfo;
import com.lenovo.sdk.open.LXNativeExpressLoader;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;

public class LxNativeExpress extends UMNCustomNativeAd {
    public final String TAG = "----" + LxNativeExpress.class.getSimpleName();
    /**
     * Must be an Activity, because loadAd casts it to one before building the loader.
     */
    public Context context;
    public LXNativeExpressInfo expressInfo;

    public LxNativeExpress(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            // Any throwable, including expressInfo still being null before a load, is caught and
            // logged, and the method then returns null.
            return expressInfo.getExpressView();
        } catch (Throwable EX) {
            showLog(TAG, "------getAdMediaView Throwable " + EX.getMessage());
        }
        return null;
    }


    public void loadAd(NativeAdData nativeInfo, String mubixSlotId, AdLoadCallback loadListener) {
        this.loadListener = loadListener;
        this.configInfo = nativeInfo;
        showLog(TAG, "------load mubixSlotId: " + mubixSlotId);

        // A context that is not an Activity throws a ClassCastException here, and this method does
        // not catch it.
        new LXNativeExpressLoader((Activity) context).load(mubixSlotId, new LXLoadExpressListener() {
            @Override
            public void adLoaded(List<LXNativeExpressInfo> list) {
                showLog(TAG, "------load adLoaded: " + list.size());

                if (loadListener != null) {
                    // Only the first returned ad is kept, and any further items in the list are
                    // dropped.
                    expressInfo = list.get(0);

                    // The ads list holds this wrapper, so a caller reading nativeInfo.ads.get(0)
                    // gets back this object and its expressInfo.
                    ArrayList ads = new ArrayList<>();
                    ads.add(LxNativeExpress.this);
                    nativeInfo.ads = ads;
                    if (loadListener != null) {
                        loadListener.onAdLoaded(nativeInfo);
                    }
                }
            }

            @Override
            public void loadFailed(LXError error) {
                showLog(TAG, "------load loadFailed: " + error.getErrorCode() + error.getErrorMessage());
                if (loadListener != null) {
                    // The SDK error code is not passed on; the error carries the fixed code -1000
                    // with the SDK's message attached.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1000", error.getErrorMessage()).withAdInfo(nativeInfo));
                }
            }
        });

    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo nativeExtraInfo) {
        try {
            // The listener is only set here, so exposure or click events that happen before regist
            // is called are not passed on.
            expressInfo.setNativeExpressListener(new LXActionExpressListener() {
                @Override
                public void onExposure() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onClosed() {
                    showLog(TAG, "-----onClosed");
                    // A close from the SDK is reported as a dislike click, not as a separate close
                    // event.
                    notifyAdDislikeClick();
                }

                // SDK error and render callbacks are received but not passed on.
                @Override
                public void onError(LXError error) {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail(LXError error) {

                }
            });
        } catch (Exception e) {
            // An exception here, for example from expressInfo still being null, is only logged,
            // and no listener is attached.
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
