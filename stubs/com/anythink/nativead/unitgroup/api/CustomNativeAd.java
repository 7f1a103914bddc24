/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.BaseAd;

/** A native ad from a custom adapter: its view, and the events it reports to the platform. */
public abstract class CustomNativeAd extends BaseAd {
    /** What the platform hears of the ad's events. */
    public interface Events {
        void onImpression();

        void onClicked();

        void onDislike();
    }

    public Events events;

    public abstract View getAdMediaView(Object... objects);

    public abstract boolean isNativeExpress();

    public final void notifyAdImpression() {
        if (events != null) events.onImpression();
    }

    public final void notifyAdClicked() {
        if (events != null) events.onClicked();
    }

    public final void notifyAdDislikeClick() {
        if (events != null) events.onDislike();
    }

    /** Video progress is not passed on by this stand-in. */
    public final void notifyAdVideoStart() {
    }

    public final void notifyAdVideoEnd() {
    }

    public final void notifyAdVideoVideoPlayFail(String code, String msg) {
    }
}
