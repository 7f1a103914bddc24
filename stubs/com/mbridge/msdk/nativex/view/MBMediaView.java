// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;

/** The media view of a native ad; the blank ads carry no video, so it shows none. */
public class MBMediaView extends FrameLayout {
    private Campaign campaign;
    private OnMBMediaViewListener listener;

    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public boolean canShowVideo() {
        return false;
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setOnMediaViewListener(OnMBMediaViewListener listener) {
        this.listener = listener;
    }
}
