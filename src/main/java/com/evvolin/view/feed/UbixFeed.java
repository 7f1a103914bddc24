/*
 * Requests one feed ad for a slot and, once its view has rendered its images, hands the listener
 * an IUbixFeedAd wrapping that view. load stores traceId as the request id, lets the validator
 * veto the slot, then calls requestAd, which sizes the ad from the screen width, reports a start
 * event and calls AdNetworkManager. A batch whose endTime equals 200 builds a FeedAdView, and that
 * view's image callback decides between success and failure. Any other endTime and any network
 * failure go to onFailure, and each reply reports a status_ssp_request_end event with the same
 * traceId.
 */
package com.evvolin.view.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evvolin.AdParams;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.network.AdNetworkManager;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.ScreenUtil;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.EventBatch;
import com.evvolin.view.AdLoadCallbackListener;
import com.evvolin.view.AdRequestValidator;

import java.util.UUID;

public class UbixFeed extends AdRequestValidator {
    public UbixFeedLoadListener loadListener;
    public Context context;
    public AdParams adParams;

    /**
     * Fixed per instance: a UUID with its four hyphens removed gives 32 hex characters, and every
     * load on this object reuses it.
     */
    public String traceId = UUID.randomUUID().toString().replace("-", "");

    public UbixFeed(Activity activity, AdParams adParams, UbixFeedLoadListener listener) {
        // Holds the application context, not the activity itself.
        this.context = activity.getApplicationContext();
        this.adParams = adParams;
        loadListener = listener;
    }

    public void load() {
        try {
            adParams.requestId = traceId;
            String adSlotId = adParams.adSlotId;

            // isCanLoad returns null when the slot may load; otherwise element 0 is the Integer
            // code and element 1 the message given to onFailure.
            if (isCanLoad(adSlotId) != null) {
                loadListener.onFailure((Integer) isCanLoad(adSlotId)[0], isCanLoad(adSlotId)[1].toString());
                return;
            }

            ULog.e("---------adSlotId:  " + adSlotId);
            // Sets the static context on AndroidUtils before the request is sent.
            AndroidUtils.context = context;


            requestAd(adSlotId);

        } catch (Exception e) {

        }

    }

    private void requestAd(final String slotId) {
        adParams.width = ScreenUtil.getInstance().getScreenWidth(context);
        // Height is 0.67 of the screen width, truncated: a width of 1080 gives (int) 723.6 = 723.
        adParams.height = (int) (adParams.width * 0.67d);

        EventReporter.getInstance(this.context).reportEvent("status_ssp_request_start", AdTrackingParams.buildAdParams(slotId, "2", traceId));
        // Start time, passed to the end event so its parameters can cover the request's duration.
        final long currentTimeMillis = System.currentTimeMillis();
        adParams.requestId = this.traceId;

        AdNetworkManager.getInstance(this.context).loadAd(this.context, 2, this.adParams, new CallBackUtil.CallbackBidResponse() {
            @Override
            public void onResponse(final EventBatch eventBatch) {
                // A null batch is ignored: no end event is reported and the listener is not
                // called.
                if (eventBatch != null) {
                    try {

                        EventReporter.getInstance(context).reportEvent("status_ssp_request_end", AdTrackingParams.buildAdEventParams(slotId, "2", currentTimeMillis, eventBatch.endTime, eventBatch, traceId));

                        if (eventBatch.endTime == 200) {
                            // The image listener is attached before setFeedValue, which is called
                            // with the batch at the end of this branch.
                            final FeedAdView view = new FeedAdView(context, adParams);
                            view.setImgLoadListener(new AdLoadCallbackListener() {
                                @Override
                                public void onError(int code, String message) {
                                    ULog.d("--------loadFeedInfo code " + eventBatch.endTime);

                                    if (loadListener != null) {
                                        // Render failure passes the view's code; the log line
                                        // above prints the batch's endTime, not this code.
                                        loadListener.onFailure(code, "信息流图片渲染失败");
                                    }
                                }

                                @Override
                                public void onSuccess() {

                                    if (loadListener != null) {


                                        IUbixFeedAd feedAd = new IUbixFeedAd() {


                                            @Override
                                            public long getBidPrice() {
                                                // The price is the first record's timestamp, or 0
                                                // when records is null or empty.
                                                long bidFloor = 0;
                                                if (eventBatch.records != null && eventBatch.records.length > 0) {
                                                    bidFloor = eventBatch.records[0].timestamp;
                                                }

                                                return bidFloor;
                                            }

                                            @Override
                                            public int getType() {
                                                // Always reports type 0.
                                                return 0;
                                            }

                                            @Override
                                            public void setUbixFeedActionListener(UbixFeedActionListener listener) {
                                                // Action events are routed to the same FeedAdView
                                                // that getView returns.
                                                view.setFeedActionListener(listener);
                                            }

                                            @Override
                                            public View getView() {
                                                return view;
                                            }
                                        };


                                        if (loadListener != null) {
                                            loadListener.loadSucess(feedAd);
                                        }
                                    }
                                }
                            });

                            view.setFeedValue(eventBatch);

                        } else {
                            ULog.d("--------loadFeedInfo code " + eventBatch.endTime);

                            if (loadListener != null) {
                                // Example: an endTime of 204 reaches the listener as code 204, and
                                // the message ends with that same value.
                                loadListener.onFailure((int) eventBatch.endTime, "" + "加载失败: " + eventBatch.endTime);
                            }
                        }


                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

                // This path reports through MainThreadUtils.getContext() rather than the stored
                // context.
                try {
                    // With no batch, the end event takes the failure code as its fourth argument.
                    EventReporter.getInstance(MainThreadUtils.getContext()).reportEvent("status_ssp_request_end", AdTrackingParams.buildAdEventParams(slotId, "2", currentTimeMillis, (long) code, null, traceId));


                    ULog.eNoClassName("--------loadFeedInfo onFailure ", "-------onFailure " + message);
                    if (loadListener != null) {
                        // The network message is appended after a fixed prefix, so the listener
                        // sees both.
                        loadListener.onFailure(code, "信息流数据记载失败：" + message);
                    }
                } catch (Exception e) {

                }


            }
        });
    }

}
