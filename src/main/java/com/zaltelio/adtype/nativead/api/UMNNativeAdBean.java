package com.zaltelio.adtype.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdCallbackHandler;
import com.zaltelio.core.common.AdRequest;

/**
 * A loaded native ad as the developer gets it: its material, and the calls that show it.
 */
public class UMNNativeAdBean {
    public final AdRequest request;
    public final NativeAdData nativeAdData;
    public final UMNCustomNativeAd material;

    public UMNNativeAdBean(AdRequest request, NativeAdData nativeAdData) {
        this.request = request;
        this.nativeAdData = nativeAdData;
        this.material = nativeAdData.ads.isEmpty() ? null : (UMNCustomNativeAd) nativeAdData.ads.get(0);
    }

    public UMNCustomNativeAd getMaterial() {
        return material;
    }

    public boolean isNativeExpress() {
        return material != null && material.isNativeExpress();
    }

    /**
     * Puts an express ad's view into the app's frame.
     */
    public void renderView(UMNNativeAdView adView, Object extra) {
        View view = material == null ? null : material.getAdMediaView(adView, extra);
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.removeAllViews();
        adView.addView(view);
    }

    /**
     * A network that needs its own container around the ad's views gets it inside the app's view
     * group, holding what the app had put there.
     */
    public void register(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        request.tracking.timing.showStartTime = System.currentTimeMillis();
        if (material == null) return;
        ViewGroup container = material.getCustomAdContainer();
        if (container != null && container.getParent() == null) {
            while (viewGroup.getChildCount() > 0) {
                View child = viewGroup.getChildAt(0);
                viewGroup.removeViewAt(0);
                container.addView(child);
            }
            viewGroup.addView(container, new ViewGroup.LayoutParams(-1, -1));
        }
        material.regist(viewGroup, extraInfo);
    }

    /**
     * Exposure is also kept for the slot's exposure interval; exposure and clicks are reported.
     */
    public void setNativeEventListener(final UMNNativeEventListener listener) {
        if (material == null) return;
        material.setNativeEventListener(new UMNNativeEventListener() {
            @Override
            public void onAdClicked() {
                AdCallbackHandler.recordClick(request, nativeAdData, "click");
                listener.onAdClicked();
            }

            @Override
            public void onAdExposure() {
                AdCallbackHandler.recordShow(request, nativeAdData);
                listener.onAdExposure();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
    }

    public void destory() {
        if (material != null) material.destroy();
    }
}
