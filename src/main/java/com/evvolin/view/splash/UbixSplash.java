/*
 * Entry point for a splash ad: the constructor stores the activity, params and listener, and
 * loadAd checks isCanLoad before requestAd runs. requestAd sizes the request to the full screen,
 * reports a start event and starts a new SplashAdController. getSourceUrls and showAd use that
 * controller, so they require a prior loadAd; onDestroy destroys the controller and calls
 * ReleaseUtil.release.
 */
package com.evvolin.view.splash;

import android.app.Activity;
import android.content.Context;

import com.evvolin.AdParams;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.util.ReleaseUtil;
import com.evvolin.util.ScreenUtil;
import com.evvolin.view.AdRequestValidator;

import java.util.UUID;

public class UbixSplash extends AdRequestValidator {

    public final String logTag = "-------UbixSplash";
    public UbixSplashActionListener actionListener;
    public Context context;
    public AdParams adParams;
    /**
     * Replaced by a fresh value on each requestAd, so every load gets its own id, which the
     * controller receives as traceId.
     */
    public String requestId = UUID.randomUUID().toString().replace("-","");
    public SplashAdController loader;

    /**
     * @param activity       Activity对象
     * @param actionListener 监听广告的各类型事件的回调函数
     */
    public UbixSplash(Activity activity, AdParams adParams, final UbixSplashActionListener actionListener) {
        this.context = activity;
        this.adParams = adParams;
        this.actionListener = actionListener;
    }

    /**
     * 请求广告
     */
    private void requestAd(final String adSlotId) {
        if (adParams == null && actionListener != null) {
            actionListener.onError(1000, "缺少参数或者参数错误");
            return;
        }

        requestId = UUID.randomUUID().toString().replace("-","");

        adParams.width = ScreenUtil.getInstance().getScreenWidth(context);
        adParams.height = ScreenUtil.getInstance().getScreenHeight(context);
        // 请求开始匹配
        EventReporter.getInstance(context.getApplicationContext()).reportEvent("status_ssp_request_start", AdTrackingParams.buildAdParams(adSlotId, "1",requestId));
        // The context is cast to Activity, which holds because the constructor stores the Activity
        // it receives.
        loader = new SplashAdController((Activity) context, adParams, actionListener);
        loader.traceId = requestId;
        loader.requestAd();
    }


    /**
     * 加载广告
     */
    public void loadAd() {

        final String adSlotId = adParams.adSlotId;
        // The load is blocked only when the result has at least two elements: element 0 becomes
        // the error code and element 1 the message.
        if (isCanLoad(adSlotId) != null && isCanLoad(adSlotId).length > 1) {
            actionListener.onError((Integer) isCanLoad(adSlotId)[0], isCanLoad(adSlotId)[1].toString());
            return;
        }

        requestAd(adSlotId);
    }

    /**
     * 获取物料路径
     */
    public String[] getSourceUrls() {
        return loader.getMaterialUrls();
    }

    /**
     * 展示开屏广告
     */
    public void showAd() {
        loader.show();
    }

    /**
     * 加载广告
     * @deprecated Use {@link #loadAd()} instead
     */
    @Deprecated
    public void loadData() {
        loadAd();
    }


    public void onDestroy() {
        try{
            if (loader != null) {
                loader.destroy();
            }
            ReleaseUtil.release();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
}
