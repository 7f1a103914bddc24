/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BlankAd;

/** A blank rewarded video: closing it ends the video and earns the reward. */
public class UnifiedVivoRewardVideoAd extends BlankAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(listener::onAdReady);
    }

    public void showAd(Activity activity) {
        showDialog(activity, listener::onAdShow, () -> {
            listener.onRewardVerify();
            listener.onAdClose();
        });
    }
}
