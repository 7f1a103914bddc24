/*
 * Drives the ad config request for one AdRequest and reports its progress as tracking events.
 * Construction stamps the load start time and sends the config-start event. createTask sends
 * RequestAdTask, and onDataReceived parses the reply, stores it on the context and passes it to
 * RequestAdHelper.checkAndFillConfig. Failures reach the callback with the original code and
 * message moved to platFormCode and platFormMsg, and code replaced by a stage code: 300401 for
 * network or response errors, 300500 for an empty config list, 400503 for a failed check.
 */
package com.zaltelio.core.net.requestad;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.utils.ResponseDecoder;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.pb.api.nano.RequestAdResponse;
import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.NetProcessor;
import com.zaltelio.utils.net.base.NetResponse;
import com.zaltelio.utils.net.base.NetTask;

public class RequestAdProcessor extends NetProcessor {
    public final AdRequest context;
    public final RequestAdCallback callback;

    public RequestAdProcessor(AdRequest context, RequestAdCallback callback) {
        this.context = context;
        // The start time must be set before any response arrives, since trackConfigSuccess and
        // trackConfigFail measure duration from it.
        context.tracking.timing.loadStartTime = System.currentTimeMillis();
        trackConfigStart();
        this.callback = callback;
    }

    @Override
    public NetTask createTask() {
        return new RequestAdTask(context);
    }

    /**
     * Used when the reply carries no configs; unlike onErrorReceived, it sends no config-fail
     * event.
     */
    public void reportFailure(AdError2 error) {
        error.platFormCode = error.code;
        error.platFormMsg = error.message;
        error.code = "300500";
        callback.onRequestError(error);
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.REQUESTAD;
    }

    @Override
    public void onDataReceived(NetResponse response) {
        RequestAdResponse result = RequestAdResponse.parseFrom(ResponseDecoder.decode(response.getBody()));
        if (result != null) {
            if (result.code == 0) {
                if (result.adConfigs != null && result.adConfigs.length > 0) {
                    context.response = result;
                    // The success and check-start events fire whether or not the check passes. A
                    // -1005 throttle still reports config success, then reaches the callback as
                    // 400503 with platFormCode -1005.
                    AdError2 error = RequestAdHelper.checkAndFillConfig(context);
                    trackConfigSuccess();
                    trackCheckStart();
                    if (error == null) {
                        callback.onRequestSuccess(context);
                    } else {
                        LogUtils2.error("-----Request error:", error.toString());
                        onRequestError(error);
                    }
                } else {
                    reportFailure(new AdError2("-9004", "没有可用配置"));
                }
            } else {
                // A nonzero server code becomes the ErrorInfo code; for example, 5 becomes "5" and
                // then moves to platFormCode when onErrorReceived sets 300401.
                onErrorReceived(new ErrorInfo("" + result.code, "请求响应解析异常或无配置项"));
            }
        } else {

            onErrorReceived(new ErrorInfo("-9008", "pb 解析失败！"));
        }
    }

    public void trackCheckStart() {
        context.tracking.statusCode = "400000";
        AdTrackingHelper.reportEvent("status_md_ads_check_start", AdTrackingHelper.buildStatusOnlyParams(context.tracking));
    }

    public void trackConfigStart() {
        context.tracking.statusCode = "300000";
        AdTrackingHelper.reportEvent("status_md_request_config_start", AdTrackingHelper.buildStatusOnlyParams(context.tracking));
    }

    public void trackConfigSuccess() {
        // These responseBean fields are filled by checkAndFillConfig, so this must run after it.
        context.tracking.adTimeout = "" + context.responseBean.totalTimeout;
        context.tracking.trafficId = "" + context.responseBean.adTrafficId;
        context.tracking.duration = "" + (System.currentTimeMillis() - context.tracking.timing.loadStartTime);
        context.tracking.statusCode = "300200";
        context.tracking.timeout = "" + context.responseBean.floorOverTime;
        context.tracking.bidfloorCpm = "" + context.responseBean.biddingFloorEcpm;

        // bidTimeout carries the same layer timeout as timeout: bidding sources report it.
        context.tracking.bidTimeout = "" + context.responseBean.floorOverTime;
        context.tracking.trafficId = "" + context.responseBean.adTrafficId;

        AdTrackingHelper.reportEvent("status_md_request_config_succ", AdTrackingHelper.buildDetailParams(context.tracking));
    }

    public void trackConfigFail(ErrorInfo error) {
        context.tracking.statusCode = error.code;
        context.tracking.statusMsg = error.message;
        // Duration is in milliseconds since the constructor set loadStartTime.
        context.tracking.duration = "" + (System.currentTimeMillis() - context.tracking.timing.loadStartTime);
        AdTrackingHelper.reportEvent("status_md_request_config_fail", AdTrackingHelper.buildStatusParams(context.tracking));
    }

    @Override
    public void onErrorReceived(ErrorInfo error) {
        // The fail event is sent before the code is rewritten, so tracking sees the original code
        // and message.
        trackConfigFail(error);
        error.platFormCode = error.code;
        error.platFormMsg = error.message;
        error.code = "300401";
        callback.onRequestError(error);
    }

    /**
     * Used for errors from checkAndFillConfig, after the success and check-start events have
     * already been sent.
     */
    public void onRequestError(AdError2 error) {
        error.platFormCode = error.code;
        error.platFormMsg = error.message;
        error.code = "400503";
        callback.onRequestError(error);
    }
}
