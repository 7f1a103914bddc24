/*
 * Models one network's native ad as the SDK sees it: the network subclass fills the text and URL
 * fields, calls loadCallback when its ad arrives, and later calls the notify methods as the ad is
 * shown, clicked or closed. The event listener is set through UMNNativeAdBean, which wraps it to
 * record shows and clicks before the developer hears. The view hooks (custom container, media
 * view, express flag) default to none. destroy drops both listeners, so later network events go
 * nowhere.
 */
package com.zaltelio.adtype.nativead.custom;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad of a network: its material (texts, images, video) and its views; the network's
 * class fills it and reports show events through the notify methods.
 */
public abstract class UMNCustomNativeAd {
    /**
     * The ad context handed back to the load listener when loadCallback runs.
     */
    public NativeAdData configInfo;
    public AdLoadCallback loadListener;
    /**
     * "1" video, "2" image.
     */
    public String materialType = "2";
    public String mAdSourceType = "";
    public UMNNativeEventListener nativeEventListener;
    /**
     * The view the ad was registered in; set by the network or, while still null, by regist.
     */
    public ViewGroup rootView;

    public String title = "";
    public String adSource = "";
    public String descriptionText = "";
    public String mainImageUrl = "";
    public String iconImageUrl = "";
    public String videoUrl = "";
    public String adType = "";
    public List<String> imageUrlList = new ArrayList<>();
    public int nativeInteractionType;
    public double starRating;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * The network has delivered the ad: the load listener hears of it.
     */
    public void loadCallback(boolean isVideo) {
        // The material kind is recorded before the listener hears, so code reacting to the load
        // already sees it.
        materialType = isVideo ? "1" : "2";
        // No listener, as after destroy, means the load result is dropped.
        if (loadListener != null) {
            loadListener.onAdLoaded(configInfo);
        }
    }

    /**
     * Null-guarded, so a network firing events after destroy does nothing.
     */
    public void notifyAdExposure() {
        if (nativeEventListener != null) nativeEventListener.onAdExposure();
    }

    public void notifyAdClicked() {
        if (nativeEventListener != null) nativeEventListener.onAdClicked();
    }

    /**
     * A dislike from the network reaches the listener as a close.
     */
    public void notifyAdDislikeClick() {
        if (nativeEventListener != null) nativeEventListener.onAdClose();
    }

    public void setNativeEventListener(UMNNativeEventListener nativeEventListener) {
        this.nativeEventListener = nativeEventListener;
    }

    /**
     * The server's videoMute: 1 plays muted.
     */
    public boolean getVideoPlayMute(int videoMute) {
        return videoMute == 1;
    }

    /**
     * Gives a fresh id from the platform that does not clash with resource ids, for views the
     * network builds in code.
     */
    public int generateViewId() {
        return View.generateViewId();
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getItemRootView() {
        return rootView;
    }

    /**
     * A container the network wants the ad's views in; null when it has none.
     */
    public ViewGroup getCustomAdContainer() {
        // With null, UMNNativeAdBean.register leaves the app's view group as it is.
        return null;
    }

    /**
     * The ad's media (or, for express ads, whole) view; null when it has none.
     */
    public View getAdMediaView(Object... objects) {
        // With null, UMNNativeAdBean.renderView leaves the app's frame untouched.
        return null;
    }

    /**
     * Self-render by default; a subclass for express ads returns true here.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo) {
        // Keeps a root view the network already set; otherwise the app's group becomes the root.
        if (rootView == null) rootView = viewGroup;
    }

    public void clear(View view) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        // After this, load and show events from the network are no longer passed on.
        nativeEventListener = null;
        loadListener = null;
    }

    public void showLog(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }
}
