/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * What the blank ads share: the price of the SharedPreferences file "vivo_mobilead" (int "price",
 * in fen; 0: the ad has no price) and the blank views.
 */
public class BlankAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Context context;
    public final AdParams params;
    public MediaListener mediaListener;

    public BlankAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
    }

    public static int price(Context context) {
        return context.getSharedPreferences("vivo_mobilead", Context.MODE_PRIVATE).getInt("price", 0);
    }

    public int getPrice() {
        return price(context);
    }

    /** The blank ads have an exact price, so no price level. */
    public String getPriceLevel() {
        return "";
    }

    /** There is no ad server to tell of the win. */
    public void sendWinNotification(int price) {
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        mediaListener = null;
    }

    /** A plain grey ad with the word "Ad" and a button labelled closeText. */
    public static FrameLayout blankView(Context context, String closeText, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> onClose.run());
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Shows the blank full-screen ad; a video ad plays to its end when closed. */
    public void showDialog(Activity activity, Runnable onShow, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(blankView(activity, "Close", dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            if (mediaListener != null) mediaListener.onVideoCompletion();
            onClose.run();
        });
        dialog.show();
        onShow.run();
        if (mediaListener != null) mediaListener.onVideoStart();
    }
}
