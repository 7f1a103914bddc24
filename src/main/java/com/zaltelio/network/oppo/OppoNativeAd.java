/*
 * A self-rendered native ad backed by the SDK's NativeAdvanceAd. The constructor builds the SDK ad
 * with a load listener, and loadNativeAd starts the request. On success, the first returned item
 * is copied into the inherited display fields by setAdData and its eCPM is recorded when bidding.
 * This object is then published as nativeInfo.ads before loadCallback runs. For rendering,
 * getCustomAdContainer supplies the NativeAdvanceContainer and getAdMediaView the MediaView for
 * video creatives. regist binds the data to those views and forwards clicks and exposures, so both
 * views must be obtained before regist. clear releases the data, the SDK ad and both views.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdData;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OppoNativeAd extends UMNCustomNativeAd {
    public static final String TAG = "----" + OppoNativeAd.class.getSimpleName();
    public NativeAdvanceAd mNativeAdvanceAd;
    /**
     * The one SDK item this object renders, set by setAdData and read by regist, getAdMediaView
     * and clear.
     */
    public INativeAdvanceData unifiedADData;
    /**
     * Views are built from the application context; the caller's context is kept only through a
     * weak reference.
     */
    public Context mApplicationContext;
    public WeakReference<Context> mContext;
    /**
     * Holds the same callback as the inherited loadListener; the SDK failure path reports through
     * this field.
     */
    public AdLoadCallback innerListener;

    public MediaView mMediaView;
    public NativeAdvanceContainer mContainer;


    public OppoNativeAd(Context context, UMNNativeParams pubNativeParams, String appId, final NativeAdData nativeInfo) {
        super();
        this.mApplicationContext = context.getApplicationContext();
        this.mContext = new WeakReference<Context>(context);
        this.configInfo = nativeInfo;
        // The constructor's appId argument is the second value the SDK receives here.
        mNativeAdvanceAd = new NativeAdvanceAd(context, appId,
                new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {
                        try {
                            // A null or empty list reports nothing to either listener; when
                            // several items arrive, only the first is used.
                            if (list != null && list.size() > 0) {
                                setAdData(list.get(0));
                                if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                                    showLog(TAG,"price:" + list.get(0).getECPM());
                                    nativeInfo.setBiddingEcpm(list.get(0).getECPM());
                                }

                                showLog(TAG,"onADLoaded info hashcode "+nativeInfo.hashCode());
                                List<UMNCustomNativeAd> ads = new ArrayList<>();
                                ads.add(OppoNativeAd.this);

                                nativeInfo.ads = ads;

                                // The flag comes from the ad type set in setAdData, where "1"
                                // marks creative type 13.
                                loadCallback(ads.get(0).getAdType() == "1");
                            }
                        } catch (Exception e) {

                        }

                    }

                    // Forwards the SDK's numeric code, as a string, and its message alongside the
                    // fixed -1000 no-fill code.
                    @Override
                    public void onAdFailed(int code, String message) {
                        showLog(TAG, " onError " + message);
                        if (innerListener != null) {
                            innerListener.onNoAdError(new AdError2("-1000", "没有广告填充",code+"",message)
                                    .withAdInfo(nativeInfo));
                        }
                    }
                });


    }


    private void setAdData(final INativeAdvanceData unifiedADData) {
        this.unifiedADData = unifiedADData;
        setTitle(unifiedADData.getTitle());
        setAdSource("OPPO");
        setDescriptionText(unifiedADData.getDesc());

        // Example: with three image files, the main image is the first URL and the list holds all
        // three URLs in SDK order.
        if (unifiedADData.getImgFiles() != null && unifiedADData.getImgFiles().size() > 0) {
            setMainImageUrl(unifiedADData.getImgFiles().get(0).getUrl());

            ArrayList<String > imgList = new ArrayList<>();
            for (INativeAdFile img:unifiedADData.getImgFiles()
                 ) {
                imgList.add(img.getUrl());
            }
            setImageUrlList(imgList);
        }

        if (unifiedADData.getIconFiles() != null && unifiedADData.getIconFiles().size() > 0) {
            setIconImageUrl(unifiedADData.getIconFiles().get(0).getUrl());
        }

        // The interaction type is always 0 for this network.
        setNativeInteractionType(0);
        // Creative type 13 is treated as video ("1"); every other value is treated as image ("2").
        if(unifiedADData.getCreativeType() == 13) {

            showLog(TAG,"-----Video");
            mAdSourceType = "1";

        }else{

            showLog(TAG,"-----IMAGE_TYPE");
            mAdSourceType = "2";
        }
        setAdType(mAdSourceType);
    }


    @Override
    public boolean isNativeExpress() {
        return false;
    }


    @Override
    public void clear(View view) {
        super.clear(view);
        // Pauses before releasing the item and destroying the SDK ad.
        onPause();
        if (unifiedADData != null) {
            unifiedADData.release();
        }
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
        }
        // Dropping both views makes a later getAdMediaView or getCustomAdContainer build fresh
        // ones.
        mMediaView = null;
        mContainer = null;
    }

    @Override
    public View getAdMediaView(Object... object) {

        if (unifiedADData != null) {
            if (unifiedADData.getCreativeType() == 13) {
                // Returns the cached MediaView, so repeated calls give the same instance that
                // regist binds.
                if (null != mMediaView) {
                    return mMediaView;
                }

                //创建广告媒体素材控件
                mMediaView = new MediaView(mApplicationContext);
                mMediaView.setBackgroundColor(Color.BLACK);
                // A new view normally has no LayoutParams yet, so it defaults to full width with
                // wrapped height.
                ViewGroup.LayoutParams layoutParams = mMediaView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mMediaView.setLayoutParams(layoutParams);
                return mMediaView;
            } else {

                // Non-video creatives, and calls made before data arrives, use the parent's media
                // view.
                return super.getAdMediaView(object);
            }
        } else {
            return super.getAdMediaView(object);
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Returns null before the ad loads. Each call replaces mContainer with a new container,
        // and regist binds to the latest one.
        if (null == unifiedADData) {
            return null;
        }
        //返回自渲染容器
        mContainer = new NativeAdvanceContainer(mApplicationContext);
        return mContainer;
    }



    public void loadNativeAd(final AdLoadCallback loadListener) {
        this.loadListener = loadListener;
        // The request starts before innerListener is assigned; success and failure arrive through
        // the SDK listener built in the constructor.
        mNativeAdvanceAd.loadAd();
        innerListener = loadListener;
    }


    /**
     * 自渲染视图注册
     *
     * @param viewGroup
     * @param clickViews
     */
    @Override
    public void regist(final ViewGroup viewGroup, UMNNativeExtraInfo clickViews) {
        try {
            // Nothing is bound until an item has loaded.
            if (this.unifiedADData != null) {
                //绑定自渲染视图
                unifiedADData.bindToView(viewGroup.getContext(), mContainer, clickViews.getClickViewList());
                //绑定视频区域
                if (null != mMediaView) {
                    // The video is bound only if getAdMediaView created a MediaView; the playback
                    // callbacks take no action.
                    unifiedADData.bindMediaView(viewGroup.getContext(), mMediaView, new INativeAdvanceMediaListener() {
                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onVideoPlayError(int i, String s) {

                        }
                    });

                    // For splash placements the video is centred. The cast only succeeds once the
                    // MediaView sits in a FrameLayout; otherwise the catch below ends
                    // registration.
                    if(configInfo.getBaseAdConfig().devConfig instanceof UMNSplashParams){
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mMediaView.getLayoutParams();
                        flp.gravity = Gravity.CENTER;
                    }

                }
                //设置点击回调
                unifiedADData.setInteractListener(new INativeAdvanceInteractListener() {

                    @Override
                    public void onClick() {
                        showLog(TAG,"onAdClicked");
                        // The SDK's click and show callbacks become the framework's click and
                        // exposure notifications.
                        notifyAdClicked();
                    }

                    @Override
                    public void onShow() {
                        showLog(TAG,"onAdShow");
                        notifyAdExposure();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }


                });
            }
        } catch (Exception e) {
            // Any failure is printed, and the steps already done stay bound.
            e.printStackTrace();
        }
    }


}
