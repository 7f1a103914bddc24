// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.StubAds;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

/** Loads one blank self-render ad: a large image (creative type 3) whose file is a blank picture. */
public class NativeAdvanceAd {
    private final Context context;
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.load(posId, () -> listener.onAdSuccess(Collections.singletonList(new Data(StubAds.price()))),
                listener::onAdFailed);
    }

    public void destroyAd() {
    }

    private class Data implements INativeAdvanceData {
        private final int ecpm;
        private INativeAdvanceInteractListener interactListener;
        private boolean shown;

        Data(int ecpm) {
            this.ecpm = ecpm;
        }

        /**
         * Always "OPPO" in this stub, where the SDK gives the loaded ad's own title; getDesc
         * likewise gives only an empty string.
         */
        public String getTitle() {
            return "OPPO";
        }

        public String getDesc() {
            return "";
        }

        public List<INativeAdFile> getImgFiles() {
            String url = StubAds.imageUrl();
            return Collections.singletonList(() -> url);
        }

        public List<INativeAdFile> getIconFiles() {
            return getImgFiles();
        }

        public int getCreativeType() {
            return 3;
        }

        public int getECPM() {
            return ecpm;
        }

        /** Tracks the container's exposure and the clicks on the given views. */
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            if (clickViews != null) for (View v : clickViews) {
                v.setOnClickListener(x -> {
                    if (interactListener != null) interactListener.onClick();
                });
            }
            if (container != null) StubAds.onShown(container, () -> {
                if (!shown && interactListener != null) {
                    shown = true;
                    interactListener.onShow();
                }
            });
        }

        /**
         * The media listener is ignored here, so no video callbacks ever arrive, unlike the SDK,
         * which reports video playback through it.
         */
        public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
            mediaView.addView(StubAds.blank(context, null));
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        public void release() {
            interactListener = null;
        }
    }
}
