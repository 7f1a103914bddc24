/*
 * Drives one slot's load: startLoad resets the request with prepare and hands it to
 * RequestAdProcessor with this manager as callback. On success the control built in the
 * constructor starts the waterfall; on failure the request's callback gets a no-ad error carrying
 * the server's codes. eCPM events are kept per code and reported with the request's tracking info.
 */
package com.zaltelio.core.common;

import android.content.Context;

import com.zaltelio.core.bean.UMNEcpmInfo;
import com.zaltelio.core.common.control.AdControl;
import com.zaltelio.core.common.tracking.AdTrackingHelper;
import com.zaltelio.core.net.requestad.RequestAdCallback;
import com.zaltelio.core.net.requestad.RequestAdProcessor;
import com.zaltelio.core.utils.error.AdError2;
import com.zaltelio.utils.error.ErrorInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the per-type managers: fetches the slot's config from the server, then hands the
 * request to the type's control, which runs the waterfall.
 */
public abstract class BaseAdManager implements RequestAdCallback {
    public Context context;
    public AdRequest adRequest = new AdRequest();
    public AdControl adControl;
    public boolean cacheEnabled = true;
    public final Map<String, EcpmEvent> events = new HashMap<>();

    public BaseAdManager(Context context, BaseDevConfig devConfig) {
        this.context = context;
        adRequest.slot.devConfig = devConfig;
        // createControl runs inside the constructor, before a subclass's own fields are
        // initialised, so an implementation must not rely on them.
        adControl = createControl();
    }

    public abstract AdControl createControl();

    /**
     * Starts a fresh request: a new trace id and empty config.
     */
    public void prepare() {
        // A random UUID without its dashes gives a 32-character id, used as both the trace id and
        // the tracking request id.
        adRequest.traceId = UUID.randomUUID().toString().replace("-", "");
        adRequest.response = null;
        adRequest.responseBean = new com.zaltelio.core.bean.ResponseAdBean();
        adRequest.filteredCount = 0;
        // devConfig is set in the constructor; a null one would throw here.
        adRequest.tracking.adSlotId = adRequest.slot.devConfig.slotId;
        adRequest.tracking.adType = adRequest.slot.adType;
        adRequest.tracking.requestId = adRequest.traceId;
    }

    public void startLoad() {
        prepare();
        new RequestAdProcessor(adRequest, this).start();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public void onRequestSuccess(AdRequest request) {
        adControl.startRequest();
        adControl.startLoad(request);
    }

    @Override
    public void onRequestError(ErrorInfo errorInfo) {
        // With no callback set, the error is dropped.
        if (adRequest.callback != null) {
            adRequest.callback.onCallbackNoAdError(new AdError2(errorInfo.code, errorInfo.message, errorInfo.platFormCode, errorInfo.platFormMsg));
        }
    }

    public EcpmEvent getEvent(String code) {
        EcpmEvent event = events.get(code);
        // The first use of a code creates and stores an empty event, so getEvent never returns
        // null and repeat codes share one event.
        if (event == null) {
            event = new EcpmEvent();
            events.put(code, event);
        }
        return event;
    }

    /**
     * Reports the event's eCPM with the event code as the status code.
     */
    public void sendEvent(String code) {
        EcpmEvent event = getEvent(code);
        HashMap<String, String> params = AdTrackingHelper.buildRequestStatusParams(adRequest.tracking, code);
        // Without ecpmInfo the event is reported with no ads_bid_cpm.
        if (event.ecpmInfo != null) params.put("ads_bid_cpm", event.ecpmInfo.getEcpm());
        AdTrackingHelper.reportEvent("status_md_ads_ecpm", params);
    }

    public static class EcpmEvent {
        public UMNEcpmInfo ecpmInfo;
    }
}
