/*
 * Runs a splash ad from image load to dismissal. setUbixSplashActionListener stores the creative
 * and listener, sets the countdown and loads the image, then reports render success or an error.
 * Attaching to a window reports the exposure and starts a one-second tick that counts down on the
 * skip button. Skip, time-out and onDestroy all go through finish, so only the first of them to
 * happen ends the ad, and at most one of skip or time-out reaches the listener.
 */
package com.evvolin.view.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.AdParams;
import com.evvolin.imgutil.BitmapUtils;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ScreenUtil;
import com.evvolin.util.ad.proto.AdCreative;

import java.util.HashMap;

/**
 * The splash: the creative's first image over the screen and a skip button counting down the
 * creative's duration (5 s when it has none). It renders once the image is loaded, reports its
 * exposure when attached and its click when tapped, and times out at the end of the count.
 */
public class SplashAdView extends FrameLayout {
    public AdParams adParams;
    public AdCreative.DeviceInfo strategy;
    public AdCreative creative;
    public UbixSplashActionListener listener;
    public ImageView imageView;
    public TextView skipView;
    public int secondsLeft;
    /**
     * Set once by finish and never cleared. After that, the tick, the tap handler and the attach
     * handler do nothing.
     */
    public boolean finished;

    public SplashAdView(Context context, AdParams adParams, AdCreative.DeviceInfo strategy, boolean ignorePadding) {
        super(context);
        this.adParams = adParams;
        this.strategy = strategy;
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        // 0x99000000 is black with alpha 0x99, giving a translucent backdrop for the white text.
        skipView.setBackgroundColor(0x99000000);
        int pad = ScreenUtil.dp2px(8);
        skipView.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        int margin = ignorePadding ? 0 : ScreenUtil.dp2px(16);
        // The top margin is doubled: with padding kept, the button sits 32 dp from the top and 16
        // dp from the side. ignorePadding pins the button to the corner.
        skipParams.setMargins(margin, margin * 2, margin, margin);
        addView(skipView, skipParams);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finish()) {
                    listener.onAdSkip();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a creative is set, or after the ad has ended, report nothing.
                // Otherwise each tap reports tracking code 201 and a click event with the view's
                // size, then notifies the listener and runs the creative's click action.
                if (creative == null || finished) {
                    return;
                }
                EventReporter.getInstance(getContext()).reportTracking(creative.config, new HashMap<String, String>(), 201);
                EventReporter.getInstance(getContext()).reportEvent("click_ssp_ad_click",
                        AdTrackingParams.buildClickParams(adParams.adSlotId, "1", getWidth() + "x" + getHeight(), adParams.requestId));
                listener.onAdClicked(SplashAdView.this);
                AndroidUtils.adClickAction(creative.config, creative.device, "1", adParams.adSlotId, getContext(), adParams.requestId);
            }
        });
    }

    /** Loads the image; the view is handed out through onAdRenderSuccess, or onError(-3001, ...). */
    public void setUbixSplashActionListener(AdCreative creative, final UbixSplashActionListener listener) {
        this.creative = creative;
        this.listener = listener;
        // A duration of 0 or less falls back to 5 seconds, shown on the skip button at once.
        secondsLeft = creative.config.duration > 0 ? creative.config.duration : 5;
        skipView.setText("跳过 " + secondsLeft);
        // Only the first point's text is used as the image source. With no points, the error is
        // reported and nothing loads.
        if (creative.config.points.length == 0) {
            listener.onError(-3001, "splash has no image");
            return;
        }
        new BitmapUtils(getContext()).disPlay(creative.config.points[0].text, imageView, new CallBackUtil.CallBackBitmap() {
            @Override
            public void onResponse(Bitmap bitmap) {
                listener.onAdRenderSuccess(SplashAdView.this);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onError(-3001, msg);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips attachments that happen before setUbixSplashActionListener or after the ad has
        // ended, so the exposure is reported only while the ad is live.
        if (creative == null || finished || listener == null) {
            return;
        }
        EventReporter.getInstance(getContext()).reportTracking(creative.config, new HashMap<String, String>(), 101);
        EventReporter.getInstance(getContext()).reportEvent("show_ssp_ad",
                AdTrackingParams.buildAdSizeParams(adParams.adSlotId, "1", getWidth() + "x" + getHeight(), adParams.requestId));
        listener.onAdExposure();
        postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            // The count is decremented before it is shown. From 5, ticks one second apart show 4,
            // 3, 2, 1 and 0, and the fifth tick ends the ad, so the time-out comes the full
            // duration after attachment.
            skipView.setText("跳过 " + --secondsLeft);
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            } else if (finish()) {
                listener.onAdTimeOver();
            }
        }
    };

    /** Ends the countdown; false when it had ended already. */
    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        removeCallbacks(tick);
        return true;
    }

    /**
     * Ends the countdown without calling the listener, then drops the image.
     */
    public void onDestroy() {
        finish();
        imageView.setImageDrawable(null);
    }
}
