/*
 * Wraps one self-rendered Lenovo native ad for the framework's native pipeline. loadAd asks
 * LXNativeLoader for the slot and keeps the first LXNativeData returned. setAdData then copies its
 * texts, icon, source and images into the inherited fields, and this object becomes the only entry
 * of nativeAdData.ads. Later, getAdMediaView builds the video view for video material, and regist
 * or registSplash binds the SDK ad to the host's views and forwards click and exposure events.
 * Both rely on campaignAd having been set by a successful load.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.open.LXError;
import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeData;
import com.lenovo.sdk.open.LXNativeLoadListener;
import com.lenovo.sdk.open.LXNativeLoader;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.common.ui.DispatchFrameLayout;
import com.zaltelio.core.utils.error.AdError2;

import java.util.ArrayList;
import java.util.List;

public class LxNativeAd extends UMNCustomNativeAd {
    /**
     * First item of the last successful load; null before that.
     */
    public LXNativeData campaignAd;
    public final String TAG = "----" + LxInitManager.getName();
    /**
     * View returned by bindAdToView during registration and exposed through getView.
     */
    public View view;
    public Context context;
    /**
     * Video view made by getAdMediaView, kept so that registSplash can attach it.
     */
    public View mediaView;

    public LxNativeAd(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNativeExpress() {
        // false marks this as self-rendered: the host supplies the layout and this class binds
        // into it.
        return false;
    }


    private void setAdData() {
        showLog(TAG, "---setAdData " + campaignAd.getMaterialType() + "" +
                "getTitle: " + campaignAd.getTitle() + " img: " + campaignAd.getImgUrl());
        setTitle(campaignAd.getTitle());
        setAdSource("Lenovo");
        setIconImageUrl(campaignAd.getIconUrl());
        // materialType may still hold its earlier value here. setAdType is called again at the
        // end, after the video check may have changed it.
        setAdType(materialType);
        setIconImageUrl(campaignAd.getIconUrl());
        setDescriptionText(campaignAd.getDescription());
        setNativeInteractionType(campaignAd.getInteractionType());
        setAdSource(campaignAd.getSource());

        showLog(TAG, "---setAdData 素材类型值 " + campaignAd.getMaterialType());
        // Material types 8, 4 and 7 are handled as video: materialType becomes "1" and no image
        // URLs are copied. Any other type is treated as image material.
        if (campaignAd.getMaterialType() == 8 || campaignAd.getMaterialType() == 4 || campaignAd.getMaterialType() == 7) {
            showLog(TAG, "---isVideo");
            materialType = "1";
        } else {
            showLog(TAG, "---setAdData 图片素材");
            setMainImageUrl(campaignAd.getImgUrl());
            setImageUrlList(campaignAd.getImgList());
        }
        setAdType(materialType);
    }

    public void loadAd(final NativeAdData nativeAdData, String adsSlotid, final AdLoadCallback loadListener) {
        this.loadListener = loadListener;
        this.configInfo = nativeAdData;
        LXNativeLoader loader = new LXNativeLoader(context);
        loader.load(adsSlotid, new LXNativeLoadListener() {
            @Override
            public void onAdLoaded(List<LXNativeData> list) {
                // A null or empty list gets the same -1000 no-fill error as an SDK failure.
                if (list == null || list.size() == 0) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1000", "没有广告填充").withAdInfo(nativeAdData));
                    }
                } else {
                    showLog(TAG, "---onAdLoaded list size " + list.size());
                    // Only the first ad is used, even when several come back. The list given to
                    // nativeAdData holds this wrapper alone.
                    campaignAd = list.get(0);
                    setAdData();
                    ArrayList ads = new ArrayList<>();
                    ads.add(LxNativeAd.this);
                    nativeAdData.ads = ads;
                    // Tells the framework whether the ad is video, as decided in setAdData.
                    loadCallback("1".equals(materialType));
                }
            }

            @Override
            public void onFailed(LXError lxError) {
                // Nothing is reported when lxError is null.
                if (loadListener != null && lxError != null) {
                    showLog(TAG, "---lxError " + lxError.getErrorMessage() + " " + lxError.getErrorCode());
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMessage()).withAdInfo(nativeAdData));
                }
            }
        });
    }


    public View getView() {
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (campaignAd != null)
            campaignAd.onResume();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            // Only video material (materialType "1") gets a media view. Image ads and any thrown
            // error return null.
            if (materialType.equals("1")) {
                boolean videoMute = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.videoMute);
                mediaView = campaignAd.getMediaView(context, videoMute);
                campaignAd.onResume();
                return mediaView;
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            showLog(TAG, "------getAdMediaView Throwable " + throwable.getMessage());
        }
        return null;
    }

    @Override
    public void regist(ViewGroup container, UMNNativeExtraInfo mExtraInfo) {
        // Base registration runs first. The SDK binding below uses getItemRootView and the click
        // views from mExtraInfo.
        super.regist(container, mExtraInfo);
        try {

            List<View> clickViewList = mExtraInfo.getClickViewList();
            campaignAd.setNativeActionListener(new LXNativeActionListener() {
                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onStatusChanged() {

                }

                @Override
                public void onError(LXError lxError) {

                }
            });
            // bindAdToView returns the view that is attached below and kept in view.
            view =campaignAd.bindAdToView(getItemRootView(), clickViewList);

            // The view goes into the first DispatchFrameLayout child found. Once it is added its
            // parent is set, so later children are skipped. The fallback below adds it to the
            // container itself only when no such child exists.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof DispatchFrameLayout&& view.getParent()==null) {
                    ViewGroup frameLayout = (ViewGroup) container.getChildAt(i);
                    frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            if(view.getParent()==null) {
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } catch (Exception e) {
            // Any failure, such as campaignAd still being null before a load, is only logged, and
            // the ad stays unbound.
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

    /**
     * Variant for splash layouts. It skips the base regist and the DispatchFrameLayout search, and
     * attaches the video view kept by getAdMediaView to the item root view when that view has no
     * parent yet.
     */
    public void registSplash(ViewGroup container, UMNNativeExtraInfo mExtraInfo) {

        try {
            showLog(TAG, "-----registSplash ");


            List<View> clickViewList = mExtraInfo.getClickViewList();
            campaignAd.setNativeActionListener(new LXNativeActionListener() {
                @Override
                public void onClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onStatusChanged() {

                }

                @Override
                public void onError(LXError lxError) {

                }
            });
            view =campaignAd.bindAdToView(getItemRootView(), clickViewList);

            if(mediaView != null &&mediaView.getParent() ==null) {
                getItemRootView().addView(mediaView);
            }
            if(view.getParent()==null)
            {
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

}
