/*
 * Requests a splash ad bid, keeps the winning creative in a per-slot local cache, and falls back
 * to that cache when the bid fails or returns nothing. requestAd stamps the request with traceId
 * and a start time. The bid callback sends status 200 into handleBidResponse and every other
 * status or failure into loadCachedAd, and each path ends by telling the listener about success or
 * error on the main thread. handleBidResponse also resets counters kept in shared preferences.
 * show builds the view once from whatever adResponse holds, so it belongs after a load success,
 * and destroy releases that view.
 */
package com.evvolin.view.splash;

import android.app.Activity;
import android.content.Context;

import com.evvolin.AdParams;
import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.monitor.adcache.AdCacheDao;
import com.evvolin.monitor.adcache.AdCacheEntry;
import com.evvolin.network.AdNetworkManager;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.BeanUtil;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.MyBase64;
import com.evvolin.util.ProtoSerializer;
import com.evvolin.util.ULog;
import com.evvolin.util.USharePreUtil;
import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.util.ad.proto.EventBatch;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdController {
    public final String logTag = "-------UbixSplash";
    public Context appContext;
    public Context activity;
    /**
     * Null until a fresh bid or a decoded cache entry fills it; getMaterialUrls and show both read
     * it.
     */
    public AdCreative adResponse;
    public AtomicBoolean viewAttached;
    /**
     * Guards show so the splash view is created at most once per controller.
     */
    public AtomicBoolean viewCreated;
    public UbixSplashActionListener actionListener;
    public AdParams adParams;
    /**
     * Produces 32 hex characters, a random UUID with its dashes removed, made once per controller,
     * so repeated requestAd calls on one instance share it.
     */
    public String traceId = UUID.randomUUID().toString().replace("-", "");
    /**
     * Set by requestAd and passed to both request-end reports so they can measure latency.
     */
    public long startTime;
    public boolean showSkipButton;
    public SplashViewFactory splashView;

    public SplashAdController(Activity activity, AdParams adParams, UbixSplashActionListener listener) {
        adResponse = null;
        viewAttached = new AtomicBoolean(false);
        viewCreated = new AtomicBoolean(false);
        // The application context serves network, cache and preference calls; the activity itself
        // is kept only for building the view in show.
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.adParams = adParams;
        this.showSkipButton = adParams.isShowNewSkipBtn;
        actionListener = listener;
    }

    /**
     * Does nothing if show never ran, because splashView is still null then.
     */
    public void destroy() {
        if (splashView != null && splashView.getSplashView() != null) {
            splashView.getSplashView().onDestroy();
        }
    }

    /**
     * Copies the text of each span in adResponse.config.points into an array of the same length,
     * in order, so three points give three strings. Any exception, such as when no ad has loaded
     * and adResponse is null, is caught and null is returned.
     */
    public String[] getMaterialUrls() {
        try {
            AdCreative.AdConfig.Span[] splashUrls = adResponse.config.points;
            String[] urls = new String[splashUrls.length];
            int k = 0;
            for (AdCreative.AdConfig.Span splashUrl : splashUrls) {
                urls[k++] = splashUrl.text;
            }
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestAd() {
        // Ties the bid to this controller's traceId; loadCachedAd later swaps in the cached
        // entry's own request id.
        adParams.requestId = traceId;
        startTime = System.currentTimeMillis();
        AdNetworkManager.getInstance(appContext).requestBid(appContext, Integer.getInteger("1", 1),
                adParams, new CallBackUtil.CallbackBidResponse() {
                    @Override
                    public void onResponse(final EventBatch eventBatch) {
                        try {
                            // The batch's endTime carries the response status here. Status 202000
                            // maps to the "no ad" message and any other non-200 status to an
                            // internal error, and the cache is tried only when isReady holds.
                            if (eventBatch.endTime == 200) {
                                handleBidResponse(eventBatch);
                            } else {
                                if (isReady()) {
                                    if (eventBatch.endTime == 202000L) {
                                        loadCachedAd(202000, "暂时无广告");
                                    } else {
                                        loadCachedAd((int) eventBatch.endTime, "SDK 内部错误");
                                    }
                                }
                            }
                            // The request-end event is sent after handling, whatever the status
                            // was, built from slot id, start time, status code and traceId.
                            HashMap<String, String> reportMap = new HashMap<>();
                            reportMap.putAll(AdTrackingParams.buildAdEventParams(adParams.adSlotId,
                                    "1", startTime, eventBatch.endTime, eventBatch, traceId));
                            EventReporter.getInstance(MainThreadUtils.getContext()).reportEvent("status_ssp_request_end", reportMap);
                        } catch (Exception e) {
                            // Any exception from handling or reporting falls back to the cache
                            // with code 1001.
                            loadCachedAd(1001, "SDK 内部错误");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure is reported first, with no batch, and then the cache is
                        // tried with the transport code and message.
                        EventReporter.getInstance(MainThreadUtils.getContext()).reportEvent("status_ssp_request_end",
                                AdTrackingParams.buildAdEventParams(adParams.adSlotId, "1",
                                        startTime, code, null, traceId));
                        loadCachedAd(code, "数据加载失败：" + msg);
                    }
                });
    }

    /**
     * Only the first cached entry for this app and slot is considered. Status 0 means unused and
     * any other value means already consumed, which yields the caller's error. A valid entry is
     * marked 1 and written back before it is decoded, so it is served once. Every path that does
     * not succeed reports the caller's original code and message, including any exception.
     */
    private void loadCachedAd(int errCode, String message) {
        try {
            AdCacheDao dao = AdCacheDao.create(appContext);
            List<AdCacheEntry> adCacheBeanList = dao.getAdsBySlot(AdConstant.appId, adParams.adSlotId);
            ULog.eNoClassName(logTag, "saveAd2Cache: adCacheBeanList size:" + adCacheBeanList.size());
            if (adCacheBeanList.size() > 0) {
                AdCacheEntry cacheBean = adCacheBeanList.get(0);
                ULog.eNoClassName(logTag, cacheBean.createTime + " expirationTimestamp: " + cacheBean.expirationTime);
                if (cacheBean.status != 0) {
                    ULog.eNoClassName(logTag, "缓存已被使用");
                    callbackError(errCode, message);
                    return;
                }
                long cach_currTime = System.currentTimeMillis();
                // expirationTime is treated as epoch seconds, so it is scaled to milliseconds; an
                // entry holding 1000 stays valid while the clock reads under 1,000,000 ms.
                if (cach_currTime < cacheBean.expirationTime * 1000) {
                    cacheBean.status = 1;
                    dao.updateAd(cacheBean);
                    adResponse = AdCreative.parseFrom(MyBase64.getDecoder().decode(cacheBean.adData));
                    // Later events then carry the request id of the bid that produced the cached
                    // creative.
                    adParams.requestId = cacheBean.requestId;
                    if (actionListener != null && adResponse != null && adResponse.config != null) {
                        //填充广告
                        MainThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                actionListener.onAdLoadSuccess();
                                actionListener.showPrice(adResponse.timestamp);
                            }
                        });
                    }
                    // Re-reads the slot from the DAO so the log shows the status that was stored.
                    ULog.eNoClassName(logTag, "updateAd: adCacheBeans :" + dao.getAdsBySlot(AdConstant.appId,
                            adParams.adSlotId).get(0).status);
                    return;
                } else {
                    ULog.eNoClassName(logTag, "缓存已过超时时间");
                    // Expired entries are removed so the next fallback does not find them again.
                    dao.deleteAd(adCacheBeanList.get(0).rowId);
                    callbackError(errCode, message);
                    return;
                }
            }
            callbackError(errCode, message);
        } catch (Exception e) {
            callbackError(errCode, message);
            e.printStackTrace();
        }
    }

    /**
     * Deletes the first existing entry for the slot, then inserts the current adResponse,
     * serialized by ProtoSerializer and Base64-encoded, which loadCachedAd reverses. Exceptions
     * are swallowed so a caching failure never blocks the success callback.
     */
    private void saveAdToCache(long expirationTime) {
        try {
            AdCacheEntry adCacheBean = new AdCacheEntry();
            AdCacheDao dao = AdCacheDao.create(appContext);
            List<AdCacheEntry> adCacheBeanList = dao.getAdsBySlot(AdConstant.appId, adParams.adSlotId);
            List<AdCacheEntry> allAdCache = dao.getAllAds();
            ULog.eNoClassName(logTag, "saveAd2Cache: adCacheBeanList size:" + adCacheBeanList.size() + " allAdCache: " + allAdCache.size());

            if (adCacheBeanList.size() > 0) {
                dao.deleteAd(adCacheBeanList.get(0).rowId);
            }
            String datas = MyBase64.getEncoder().encodeToString(ProtoSerializer.toByteArray(adResponse));
            adCacheBean.requestId = adParams.requestId;
            adCacheBean.adData = datas;
            adCacheBean.appId = AdConstant.appId;
            adCacheBean.slotId = adParams.adSlotId;
            // The ad type is fixed at 1 for every entry this controller writes.
            adCacheBean.adType = 1;
            adCacheBean.expirationTime = expirationTime;
            ULog.eNoClassName(logTag, "saveAd2Cache: expirationTimestamp:" + expirationTime);
            dao.insert(adCacheBean);
        } catch (Exception e) {
        }
    }

    /**
     * Uses only the first record. It caches it before announcing success, so the cache holds the
     * newest creative, and null or empty records go to the cache fallback with code -2000.
     */
    private void handleBidResponse(final EventBatch response) {
        if (response.records != null && response.records.length > 0) {
            adResponse = response.records[0];

            //缓存广告时间, 单位s
            saveAdToCache(response.count);

            if (ULog.forceOpenLog) {
                ULog.dNoClassName("-----loadSplashData", "广告策略: " + BeanUtil.toString(adResponse.device));
            }
            //间隔变化或已超时则重置计数
            int cr_interval = USharePreUtil.getInt(appContext, "cr_interval");
            long cr_lasttime = USharePreUtil.getLong(appContext, "cr_lasttime");
            // The creative's device.screenWidth serves as the interval in hours. When width and
            // height are both positive, a changed interval or an elapsed time beyond the stored
            // one resets the counters; for example, stored 2 with the last reset 3 h ago gives
            // 10,800,000 > 7,200,000, so a reset. Otherwise only the elapsed-time test applies.
            if ((adResponse.device.screenWidth > 0) && (adResponse.device.screenHeight > 0)) {
                if (cr_interval != adResponse.device.screenWidth || System.currentTimeMillis() - cr_lasttime > cr_interval * 3600000L) {
                    USharePreUtil.putLong(appContext, "cr_lasttime", System.currentTimeMillis());
                    USharePreUtil.putInt(appContext, "cr_interval", adResponse.device.screenWidth);
                    USharePreUtil.putInt(appContext, "cr_times_used", 0);
                }
            } else {
                if (System.currentTimeMillis() - cr_lasttime > cr_interval * 3600000L) {
                    USharePreUtil.putLong(appContext, "cr_lasttime", System.currentTimeMillis());
                    USharePreUtil.putInt(appContext, "cr_interval", adResponse.device.screenWidth);
                    USharePreUtil.putInt(appContext, "cr_times_used", 0);
                }
            }

            //点击间隔变化或已超时则重置点击次数
            long opt_click_interval = USharePreUtil.getLong(appContext, "opt_click_interval");
            long oc_lasttime = USharePreUtil.getLong(appContext, "oc_lasttime");
            // Here device.storage is the hour count and cpuCores gates the interval-change test.
            // Elapsed time is measured against the new storage value, so storage 24 with the last
            // reset 25 h ago resets opt_click_time to 0.
            if ((adResponse.device.storage > 0) && (adResponse.device.cpuCores > 0)) {
                if (opt_click_interval != adResponse.device.storage || System.currentTimeMillis() - oc_lasttime > adResponse.device.storage * 3600000L) {
                    USharePreUtil.putLong(appContext, "oc_lasttime", System.currentTimeMillis());
                    USharePreUtil.putLong(appContext, "opt_click_interval", adResponse.device.storage);
                    USharePreUtil.putInt(appContext, "opt_click_time", 0);
                }
            } else {
                if (System.currentTimeMillis() - oc_lasttime > adResponse.device.storage * 3600000L) {
                    USharePreUtil.putLong(appContext, "oc_lasttime", System.currentTimeMillis());
                    USharePreUtil.putLong(appContext, "opt_click_interval", adResponse.device.storage);
                    USharePreUtil.putInt(appContext, "opt_click_time", 0);
                }
            }

            // With no listener the creative is still kept and cached, but nobody is told.
            if (actionListener != null) {
                //填充广告
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        actionListener.onAdLoadSuccess();
                        actionListener.showPrice(adResponse.timestamp);
                    }
                });
            }
        } else {
            loadCachedAd(-2000, "暂时无广告");
        }
    }

    private boolean isReady() {
        // Both must be set before a cache fallback is tried after a non-200 bid status.
        return actionListener != null && appContext != null;
    }

    /**
     * Only the first call builds the view, using the activity context and the current adResponse,
     * and later calls only set viewAttached. Calling it before a load success passes a null
     * creative to the factory.
     */
    public void show() {
        viewAttached.set(true);

        ULog.eNoClassName(logTag, "------setView");
        if (!viewCreated.get()) {
            ULog.eNoClassName("----setView", " adSlotId: " + adParams.adSlotId + " requestId:" + adParams.requestId);
            viewCreated.set(true);
            splashView = new SplashViewFactory();
            splashView.createSplashView(activity, adParams, adResponse, actionListener, showSkipButton);
        }
    }

    /**
     * Logs whether a listener exists and then posts onError to the main thread; without a listener
     * the error is only logged.
     */
    private void callbackError(final int code, final String message) {
        ULog.eNoClassName(logTag, "onErrorCallback " + (actionListener != null) + message);
        if (actionListener != null) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    actionListener.onError(code, message);
                }
            });
        }
    }
}
