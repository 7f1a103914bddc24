/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.BlankAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A blank native ad view: it shows when on screen and closes on its close button. */
public class VivoNativeExpressView extends FrameLayout {
    private final UnifiedVivoNativeExpressAdListener listener;

    public VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        addView(BlankAd.blankView(context, "Close", () -> listener.onAdClose(this)), -1, -1);
        setOnClickListener(v -> listener.onAdClick(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onAdShow(this);
    }

    /** A blank native ad has no video, so its listener hears nothing. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public int getPrice() {
        return BlankAd.price(getContext());
    }

    public String getPriceLevel() {
        return "";
    }

    /** There is no ad server to tell of the win. */
    public void sendWinNotification(int price) {
    }

    public void destroy() {
        removeAllViews();
    }
}
