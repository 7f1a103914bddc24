/*
 * Connects the UbixSplash SDK to the custom splash adapter, and can hold back the load result
 * until the ad's images pass a remote material check. loadSplashAd checks ids and initializes the
 * SDK, then loadAd creates a UbixSplash on the caller's Activity. The showPrice callback marks the
 * load as successful. It then either reports onAdLoaded at once or, when the plus config asks for
 * checking, passes the ad's source URLs to checkMaterial(String[]). That method downloads each
 * image on a pool thread and records an MD5 of every cached file. On the last URL, execute builds
 * a sorted hash key and a URL list and sends them to a query whose result sets checkMaterialStatus
 * and tracking before onAdLoaded.
 */
package com.zaltelio.network.ubix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.view.splash.UbixSplash;
import com.evvolin.view.splash.UbixSplashActionListener;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.core.utils.img.ImageLoader2;
import com.zaltelio.pb.api.nano.SdkConfigMessage;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.Md5Util;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class UBixSplashAdapter extends UMNCustomSplashAdapter {


    /**
     * Set by show. onAdRenderSuccess adds the rendered view only to a container stored here; while
     * the field is null the view is not attached anywhere.
     */
    public ViewGroup container;

    public UbixSplash ubixSplash;
    public final String TAG = customTag + UbixInitManager.getInstance().getName();

    @Override
    public void loadSplashAd(Context context, BaseAdConfig adPlacementConfig) {
        // splashInfo is built first so that every error path below can attach it.
        super.createSplashInfo(adPlacementConfig);
        // Both ids are required; a null or empty one ends the load with code 500302 before init.
        if (TextUtils.isEmpty(adPlacementConfig.mSdkConfig.appId) || TextUtils.isEmpty(adPlacementConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", UbixInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(splashInfo));
            }
            return;
        }
        UbixInitManager.getInstance().initSDK(AppContextHolder.getContext(), adPlacementConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                // loadAd casts the context to Activity. A non-Activity context throws here, and
                // the exception is reported as a 500302 no-ad error, the same way as an init
                // failure.
                try {
                    loadAd(context);
                } catch (Exception e) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError2("500302", UbixInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).withAdInfo(splashInfo));
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", UbixInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).withAdInfo(splashInfo));
                }
            }
        });
    }

    @Override
    public void destory() {
        if (ubixSplash != null) {
            ubixSplash.onDestroy();
        }
    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "prepare show");
        // The container is stored before showAd, so that onAdRenderSuccess can add the view to it.
        if (ubixSplash != null && container != null) {
            showLog(TAG, "show");
            this.container = container;
            ubixSplash.showAd();
        }
    }

    /**
     * Set true only in showPrice, not in onAdLoadSuccess. It decides in onError between a show
     * error and no fill.
     */
    public boolean loadSucc;


    private void loadAd(Context context) {
        showLog(TAG, "loadAd ID: " + mBaseAdConfig.mSdkConfig.slotId);
        AdParams adParams = new AdParams.Builder().setPlacementId(mBaseAdConfig.mSdkConfig.slotId).build();
        // UbixSplash needs an Activity, so the context from loadSplashAd must be one.
        ubixSplash = new UbixSplash((Activity) context, adParams, new UbixSplashActionListener() {
            @Override
            public void onError(int code, String msg) {
                showLog(TAG, "onError: " + msg);
                if (loadListener != null) {
                    // Before showPrice has run this is a -1000 no-fill error for loadListener;
                    // after it, a -1001 show error for eventListener.
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new AdError2("-1001", "展示失败", "" + code, msg).withAdInfo(splashInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "" + code, msg).withAdInfo(splashInfo));
                    }
                }
            }

            @Override
            public void onAdLoadSuccess() {
                // Logs only; the load is reported from showPrice instead.
                showLog(TAG, "onAdLoadSuccess");
            }

            @Override
            public void onAdRenderSuccess(View view) {
                showLog(TAG, "onAdRenderSuccess");
                if (container != null) {
                    container.addView(view);
                }
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onADExposure");
                if (eventListener != null) {
                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onAdClicked(View clickView) {
                showLog(TAG, "onAdClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(splashInfo);
                }
            }

            @Override
            public void onAdSkip() {
                showLog(TAG, "onAdSkip");
                if (eventListener != null) {
                    // skipped is set only here, so a skip can be told apart from onAdTimeOver,
                    // which also dismisses.
                    splashInfo.skipped = true;
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void onAdTimeOver() {
                showLog(TAG, "onAdTimeOver");
                if (eventListener != null) {
                    eventListener.onAdDismiss(splashInfo);
                }
            }

            @Override
            public void showPrice(long l) {
                // The price is stored as the bidding eCPM only for bidType 1, cast from long to
                // int.
                if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                    showLog(TAG, "price:" + l);
                    splashInfo.setBiddingEcpm((int) l);
                }
                loadSucc = true;
                // If the plus config's checkMaterial value is 1, the load result waits for the
                // image check; any other value reports the load at once.
                if (SdkPlusConfig.checkMaterial(splashInfo.getBaseAdConfig().mSdkConfig.plusConfig) != 1) {
                    if (loadListener != null) {
                        loadListener.onAdLoaded(splashInfo);
                    }
                } else {
                    checkMaterial(ubixSplash.getSourceUrls());
                }
            }
        });
        ubixSplash.loadAd();
    }

    /**
     * Counts URLs handled so far: each onImageLoaded callback and each empty URL adds one. It is
     * shared across pool callbacks and is never reset.
     */
    public AtomicInteger integer = new AtomicInteger();
    /**
     * Maps each downloaded file's MD5 to its URL. Identical image files share one key, so they
     * collapse into a single entry.
     */
    public HashMap<String, String> downloadImgs = new HashMap<>();

    /**
     * Runs after every handled URL but acts only when the count equals the array length. If each
     * URL produced a distinct file hash, it starts the remote check; otherwise it sets
     * checkMaterialStatus 3 and reports the load without checking. Example: 3 URLs where one
     * download fails give 2 hashes against a length of 3, so the status-3 path is taken.
     */
    private void execute(String[] imgArr) {
        try {
            if (imgArr.length == integer.get()) {
                if (downloadImgs.keySet().size() == imgArr.length) {
                    showLog(TAG, "开始审核素材 size：" + imgArr.length);

                    Set<String> imgSet = downloadImgs.keySet();
                    String[] finalKeys = imgSet.toArray(new String[imgSet.size()]);
                    // 对 key 进行排序
                    Arrays.sort(finalKeys);

                    // Example: hashes h2 and h1 sort to keyMd5 "h1,h2", with imgUrls joined in the
                    // same h1-then-h2 order. The key is therefore independent of the order in
                    // which downloads finished.
                    StringBuilder keyMd5 = new StringBuilder();
                    StringBuilder imgUrls = new StringBuilder();

                    for (int i = 0; i < finalKeys.length; i++) {
                        // 获取排序后的 key
                        String key = finalKeys[i];

                        if (i == 0) {
                            keyMd5.append(key);
                            imgUrls.append(downloadImgs.get(key));
                        } else {
                            keyMd5.append(",");
                            keyMd5.append(key);

                            imgUrls.append(",");
                            imgUrls.append(downloadImgs.get(key));
                        }

                    }
                    String sortKey = Md5Util.getStringMd5(keyMd5.toString());
                    checkMaterial(imgUrls.toString(), sortKey);
                } else {
                    if (loadListener != null) {
                        splashInfo.checkMaterialStatus = 3;
                        loadListener.onAdLoaded(splashInfo);
                    }
                }

            }
        } catch (Throwable e) {
            // Any error here is only logged; neither listener is called.
            showLog(TAG, "-----Throwable- " + e.getMessage());
            e.printStackTrace();
        }
    }


    private void checkMaterial(String imgUrlString, String sortKey) {
        // A null sortKey is sent as an empty string. Status 1 reports the ad unchanged. Any other
        // status sets checkMaterialStatus 1 and sends a tracking event, but the load is still
        // reported.
        MaterialCheckUtils.queryMaterial(1, imgUrlString, "", "", sortKey == null ? "" : sortKey, new MaterialCheckUtils.ResultCallback() {
            @Override
            public void onResponse(int status) {
                if (loadListener != null) {
                    LogUtils2.error(TAG, " ----checkMaterial onResponse code " + status);
                    if (status == 1) {
                        showLog(TAG, "实时接口--" + "素材审核已通过");
                    } else {
                        splashInfo.checkMaterialStatus = 1;
                        trackMaterialUrl(sortKey, imgUrlString);
                    }
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Only a failed query, not a rejecting status, turns the load into a -1000 no-fill
                // error.
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "-1", "素材审核失败").withAdInfo(splashInfo));
                }
            }
        });
    }

    public void checkMaterial(String[] imgArr) {
        // Runs on a cached pool thread. A load starts for each non-empty URL in turn, while an
        // empty URL counts as handled at once, so the count can still reach the array length.
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imgArr != null && imgArr.length > 0) {
                        for (String imgUrl : imgArr) {
                            if (!TextUtils.isEmpty(imgUrl)) {
                                ImageLoader2.getInstance(AppContextHolder.getContext()).loadImage(imgUrl, 10, new ImageLoader2.ImageLoadListener() {
                                    @Override
                                    public void onImageLoaded(Bitmap bitmap, byte[] bytes, String imageUrl, String cachePath) {
                                        // The count is taken before the bitmap check, so a
                                        // callback with a null bitmap still counts but adds no
                                        // hash. That later sends execute down the status-3 path.
                                        integer.getAndAdd(1);
                                        if (bitmap != null) {
                                            if (!TextUtils.isEmpty(cachePath)) {
                                                File fileImg = new File(cachePath);
                                                // The hash comes from the cached file bytes, not
                                                // from the URL, so the same image at two URLs gives
                                                // one key.
                                                String imgFileMd5 = Md5Util.getFileMd5(fileImg);
                                                downloadImgs.put(imgFileMd5, imgUrl);
                                            }
                                        }
                                        execute(imgArr);
                                    }
                                });
                            } else {
                                integer.getAndAdd(1);
                                execute(imgArr);
                            }
                        }
                    } else if (loadListener != null) {
                        loadListener.onAdLoaded(splashInfo);
                    }
                } catch (Exception e) {
                    // Exceptions are only logged; no load result is reported from this path.
                    showLog(TAG, "----checkMaterial:Exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a monitor_md event for an ad whose check returned a status other than 1. The event
     * holds slot, request and network ids, the price used, and a JSON status_msg with the URL list
     * and hash key.
     */
    private void trackMaterialUrl(String sortKey, String imgUrlString) {
        try {
            Map<String, String> params = new HashMap<>();
            SdkConfigMessage mKlevinConfigMessage = splashInfo.getBaseAdConfig().mSdkConfig;
            BaseAdConfig adConfig = splashInfo.getBaseAdConfig();
            params.put("ad_slot_id", adConfig.ubixSlotid);
            params.put("ad_request_id", adConfig.requestId);
            params.put("ad_type", "1");
            // For bidType 1 it reports the eCPM that showPrice stored; otherwise it sends the
            // configured bidPrice with bid_type 0.
            if (mKlevinConfigMessage.bidType == 1) {
                params.put("ads_bid_cpm", "" + splashInfo.getBiddingEcpm());
                params.put("bid_type", "1");
                LogUtils2.error(TAG, "-----getBiddingEcpm " + splashInfo.getBiddingEcpm());
            } else {
                params.put("ads_bid_cpm", "" + mKlevinConfigMessage.bidPrice);
                params.put("bid_type", "0");
                LogUtils2.error(TAG, "-----mubixBidPrice " + mKlevinConfigMessage.bidPrice);
            }
            params.put("ads_id", "" + mKlevinConfigMessage.adsId);
            params.put("ads_app_id", mKlevinConfigMessage.appId);
            params.put("ads_slot_id", mKlevinConfigMessage.slotId);

            params.put("status_code", "700100");
            params.put("ad_bidfloor_cpm", "" + adConfig.biddingFloorEcpm);
            params.put("ad_traffic_id", "" + adConfig.stratyId);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("img_url", imgUrlString);
                // A null sortKey becomes an empty img_id, matching what was sent in the query.
                jsonObject.put("img_id", (sortKey == null ? "" : sortKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("status_msg", jsonObject.toString());

            showLog("-----jd material ", "  md5值：" + sortKey + " url: " + imgUrlString);
            AdTrackingHelper.reportEvent("monitor_md", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
