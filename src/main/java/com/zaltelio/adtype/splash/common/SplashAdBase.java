/*
 * Draws a splash from a network's native ad: inflate builds a black frame with a title label, a
 * details button and a skip button, and loadImg turns the ad image into the material view and
 * reports the load. show attaches the frame, starts the five-second countdown and places the
 * material under the overlays. inflate must run before show, since show uses the frame and skip
 * button it creates. The countdown runs on the main handler through the tick runnable, and both
 * dismiss and destory cancel it.
 */
package com.zaltelio.adtype.splash.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.core.utils.img.ImageLoader2;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.UiUtils;
import com.zaltelio.utils.error.ErrorCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the splash adapters that load a native ad and draw the splash themselves: the ad's
 * image or video fills the screen, with its label, a "view details" button and a skip button
 * that counts down.
 */
public abstract class SplashAdBase extends UMNCustomSplashAdapter {
    /**
     * Length of the countdown, in seconds.
     */
    public static final int SKIP_SECONDS = 5;
    public RelativeLayout rootLayout;
    public View materialView;
    public TextView bottomClickView;
    public TextView skipView;
    /**
     * Views that count as clicks: the details button from inflate, then the material once regist
     * places it.
     */
    public List<View> clickViews = new ArrayList<>();
    public UMNNativeExtraInfo extraInfo = new UMNNativeExtraInfo();
    /**
     * The server's splash click area (advCo.splash_click_area).
     */
    public int clickType;
    /**
     * The number shown on the skip button; handleSkip resets it to SKIP_SECONDS.
     */
    public int secondsLeft;
    /**
     * Runs once a second. Starting from 5, the button reads 4, 3, 2 and 1, and the fifth tick
     * brings the count to 0 and dismisses with skipped false.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--secondsLeft <= 0) {
                dismiss(false);
            } else {
                skipView.setText("跳过 " + secondsLeft);
                // Reposts itself only while time remains, so the countdown stops by itself at
                // zero.
                AppContextHolder.runDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds the splash's frame around the ad, labelled with the network's title.
     */
    public void inflate(String title, UMNSplashParams params) {
        clickType = SdkPlusConfig.getInteractionType(mBaseAdConfig.mSdkConfig.advConfigJson);
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundColor(Color.BLACK);
        // A positive dp size is converted to pixels, for example width 360 becomes dpToPx(360);
        // zero, a negative value or missing params fill the parent.
        int width = params != null && params.width > 0 ? UiUtils.dpToPx(params.width) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null && params.height > 0 ? UiUtils.dpToPx(params.height) : ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        TextView label = new TextView(mContext);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        // A half-transparent black background keeps the label readable over the image.
        label.setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(label, labelParams);

        bottomClickView = new TextView(mContext);
        bottomClickView.setText("点击查看详情");
        bottomClickView.setTextColor(Color.WHITE);
        bottomClickView.setGravity(Gravity.CENTER);
        bottomClickView.setBackgroundColor(0xCC1E88E5);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(240f), UiUtils.dpToPx(48f));
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = UiUtils.dpToPx(80f);
        rootLayout.addView(bottomClickView, bottomParams);
        // The details button is a click view from the start; the material joins it in regist.
        clickViews.add(bottomClickView);

        skipView = new TextView(mContext);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x80000000);
        skipView.setPadding(UiUtils.dpToPx(12f), UiUtils.dpToPx(6f), UiUtils.dpToPx(12f), UiUtils.dpToPx(6f));
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(-2, -2);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Puts the skip button in the top-right corner, 24dp from the top and 16dp from the right
        // edge.
        skipParams.setMargins(0, UiUtils.dpToPx(24f), UiUtils.dpToPx(16f), 0);
        rootLayout.addView(skipView, skipParams);
    }

    /**
     * Loads the ad's image as its material; the ad counts as loaded once the image is there.
     */
    public void loadImg(String url, final AdContext adContext) {
        // The result is moved to the main thread before any view is built from it.
        ImageLoader2.getInstance(mContext).loadImage(url, 10, new ImageLoader2.ImageLoadListener() {
            @Override
            public void onImageLoaded(final Bitmap bitmap, byte[] bytes, String imageUrl, String cachePath) {
                AppContextHolder.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A listener cleared by the time the image arrives means the result is
                        // dropped.
                        if (loadListener == null) return;
                        // A failed download becomes a no-ad error tagged with this ad's context.
                        if (bitmap == null) {
                            loadListener.onNoAdError(new AdError2(ErrorCodes.IMAGE_DOWNLOAD_FAILED_CODE, ErrorCodes.IMAGE_DOWNLOAD_FAILED_MSG).withAdInfo(adContext));
                            return;
                        }
                        ImageView imageView = new ImageView(mContext);
                        // CENTER_CROP fills the frame and trims the overflow instead of leaving
                        // bars.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        // The material is set before onAdLoaded, so a show right after the
                        // callback finds it.
                        materialView = imageView;
                        loadListener.onAdLoaded(adContext);
                    }
                });
            }
        });
    }

    /**
     * A frame of the network's own that must hold the ad's views; null when there is none.
     */
    public ViewGroup getCustomView() {
        return null;
    }

    /**
     * Puts the material into the frame and hands the clickable views to the network.
     */
    public void regist(ViewGroup viewGroup) {
        // Only a material with no parent is added, so a second show neither adds it twice nor hits
        // the exception addView throws for a view that already has a parent.
        if (materialView != null && materialView.getParent() == null) {
            ViewGroup holder = getCustomView();
            RelativeLayout.LayoutParams full = new RelativeLayout.LayoutParams(-1, -1);
            if (holder != null) {
                holder.addView(materialView, new ViewGroup.LayoutParams(-1, -1));
                // Index 0 puts the material under the label, details button and skip button that
                // inflate added.
                rootLayout.addView(holder, 0, full);
            } else {
                rootLayout.addView(materialView, 0, full);
            }
            // Added together with the attach, so repeated shows don't list the material twice.
            clickViews.add(materialView);
        }
        // extraInfo gets the list itself, so views added to clickViews later show up there too.
        extraInfo.clickViewList = clickViews;
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // A second show leaves the frame where it is rather than adding it again.
        if (rootLayout.getParent() == null) viewGroup.addView(rootLayout);
        // Order matters: the countdown and skip handler start first, then regist places the
        // material, then resetSkip raises the skip button above whatever regist or a subclass
        // added.
        handleSkip();
        regist(viewGroup);
        resetSkip();
    }

    /**
     * Starts the countdown; the skip button ends the splash at once.
     */
    public void handleSkip() {
        secondsLeft = SKIP_SECONDS;
        skipView.setText("跳过 " + secondsLeft);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        // Any pending tick is removed first, so a repeated show restarts the count instead of
        // running two countdowns that each tick once a second.
        AppContextHolder.mainHandler.removeCallbacks(tick);
        AppContextHolder.runDelayed(tick, 1000);
    }

    /**
     * Keeps the skip button above what the network has put into the frame.
     */
    public void resetSkip() {
        skipView.bringToFront();
    }

    /**
     * The network's own click, for ads that react to gestures.
     */
    public void performClick() {
    }

    public void dismiss(boolean skipped) {
        // Cancelling first keeps the countdown from firing a second dismiss after a tapped skip.
        AppContextHolder.mainHandler.removeCallbacks(tick);
        // UMNSplashAd reads this flag to record a skip click and to pass skipped on to the
        // developer.
        splashInfo.skipped = skipped;
        if (eventListener != null) eventListener.onAdDismiss(splashInfo);
    }

    @Override
    public void destory() {
        // The countdown is cancelled so it cannot dismiss after teardown; the frame is then
        // detached from whatever view holds it.
        AppContextHolder.mainHandler.removeCallbacks(tick);
        if (rootLayout != null && rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
    }
}
