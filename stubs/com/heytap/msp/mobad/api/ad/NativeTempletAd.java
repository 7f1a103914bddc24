// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

/** Loads one blank template ad, rendered by the SDK into a view of its own. */
public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> listener.onAdSuccess(Collections.singletonList(new AdView(StubAds.price()))),
                (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)));
    }

    public void destroyAd() {
    }

    private class AdView implements INativeTempletAdView {
        private final int ecpm;
        private View view;

        AdView(int ecpm) {
            this.ecpm = ecpm;
        }

        /** Renders once, later on the main thread; later calls do nothing. */
        public void render() {
            if (view != null) return;
            view = StubAds.blank(context, () -> listener.onAdShow(this));
            view.setOnClickListener(v -> listener.onAdClick(this));
            StubAds.post(() -> listener.onRenderSuccess(this));
        }

        public View getAdView() {
            return view;
        }

        public int getECPM() {
            return ecpm;
        }

        public void destroy() {
        }
    }
}
