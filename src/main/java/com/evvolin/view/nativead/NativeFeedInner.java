/*
 * Runs one native feed ad request and wires up the views that show it. loadNativeFeedView stores
 * the params and listener and checks isCanLoad; requestFeedInfo then reports a start event and
 * asks AdNetworkManager for a bid. handleBidResponse turns the first returned creative into a
 * NativeFeedBean, wraps it in an IUbixNativeFeedAd and passes that to onLoadSuccess.
 * registerViews, reached through that wrapper, reads the adInfo, bidItem and showBidItem fields
 * the response set, attaches click, touch and close listeners, and adds a zero-size child whose
 * attachment triggers one exposure attempt. The requestId created with the instance tags every
 * event it reports.
 */
package com.evvolin.view.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.bean.NativeFeedBean;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.network.AdNetworkManager;
import com.evvolin.network.CallBackUtil;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.MainThreadUtils;
import com.evvolin.util.ScreenUtil;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.util.ad.proto.EventBatch;
import com.evvolin.view.AdRequestValidator;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NativeFeedInner extends AdRequestValidator {

    public Context context;
    /**
     * Set when the object is built and passed with the response's endTime or the error code to the
     * request-end event.
     */
    public long startTime = System.currentTimeMillis();
    public NativeFeedLoadListener loadListener;
    /**
     * showBidItem and bidItem both hold the first record of the last successful response;
     * showBidItem feeds the exposure tracking, while bidItem and its config (adInfo) feed the
     * click handling.
     */
    public AdCreative showBidItem;
    public AdParams adParams;
    public AdCreative bidItem;
    public AdCreative.AdConfig adInfo;
    /**
     * Per-instance flag, so the attach callback starts at most one exposure attempt even if
     * registerViews runs again or the child is re-attached.
     */
    public boolean adShown = false;
    /**
     * A random UUID with its four dashes removed, giving 32 hex characters; it is written into
     * adParams and into every event of this instance.
     */
    public String requestId = UUID.randomUUID().toString().replace("-", "");

    public NativeFeedInner(Context context) {
        this.context = context;
    }

    /**
     * 处理竞价返回结果
     */
    private void handleBidResponse(EventBatch batch) {
        try {
            final com.evvolin.bean.NativeFeedBean nativeFeedBean = new NativeFeedBean();
            // Success needs endTime 200 and at least one record, and only the first record is
            // used. If config is null, the listener gets a failure.
            if (batch.endTime == 200 && batch.records.length > 0) {
                showBidItem = batch.records[0];
                boolean isTest = ULog.forceOpenLog;
                // The record's timestamp is stored as the price, which getBidPrice returns
                // unchanged.
                nativeFeedBean.price = batch.records[0].timestamp;
                bidItem = batch.records[0];
                adInfo = bidItem.config;
                if (adInfo != null) {
                    nativeFeedBean.description = adInfo.imageUrl;
                    nativeFeedBean.title = adInfo.url;
                    nativeFeedBean.source = adInfo.landingPage;
                    // Each config point adds its text to imageList, keeping the order of the
                    // points array.
                    for (int i = 0; i < adInfo.points.length; i++) {
                        nativeFeedBean.imageList.add(adInfo.points[i].text);
                    }
                    // The wrapper exposes the bean and price, and routes view registration back
                    // into this instance so registration uses the fields just set.
                    IUbixNativeFeedAd iUbixNativeFeedAd = new IUbixNativeFeedAd() {
                        @Override
                        public com.evvolin.bean.NativeFeedBean getNativeFeedBean() {
                            return nativeFeedBean;
                        }

                        @Override
                        public long getBidPrice() {
                            return nativeFeedBean.price;
                        }

                        @Override
                        public void registerNativeView(final ViewGroup viewGroup, List<View> clickViews, List<View> closeViews, NativeFeedActionListener loadListener) {
                            registerViews(viewGroup, clickViews, closeViews, loadListener);
                        }

                    };
                    if (loadListener != null) {
                        loadListener.onLoadSuccess(iUbixNativeFeedAd);
                    }
                } else if (loadListener != null) {
                    loadListener.onFailure(-1, "加载失败: " + batch.endTime);
                }
            } else {
                if (loadListener != null) {
                    loadListener.onFailure(-1, "加载失败: " + batch.endTime);
                }
            }

            // 请求结束匹配
            EventReporter.getInstance(context).reportEvent("status_ssp_request_end",
                    AdTrackingParams.buildAdEventParams(adParams.adSlotId, "2", startTime, batch.endTime, batch, requestId));
        } catch (Exception ignore) {

        }
    }

    public void requestFeedInfo(final String adSlotId) {
        // The requested size is the screen width by 67% of it, truncated: a 1080 px wide screen
        // gives 1080 x 723.
        adParams.width = ScreenUtil.getInstance().getScreenWidth(context);
        adParams.height = (int) (adParams.width * 0.67);
        EventReporter.getInstance(context).reportEvent("status_ssp_request_start", AdTrackingParams.buildAdParams(adSlotId, "2", requestId));
        adParams.requestId = requestId;
        // onResponse passes the batch to handleBidResponse; onFailure reports the end event and
        // forwards the code and message to the load listener.
        AdNetworkManager.getInstance(context).requestBid(context, Integer.getInteger("2", 2), adParams, new CallBackUtil.CallbackBidResponse() {
            @Override
            public void onResponse(EventBatch batch) {
                handleBidResponse(batch);
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    // On failure the end event carries the error code where a response would carry
                    // endTime.
                    EventReporter.getInstance(MainThreadUtils.getContext()).reportEvent("status_ssp_request_end", AdTrackingParams.buildAdEventParams(adSlotId, "2", startTime, code, null, requestId));
                    ULog.eNoClassName("--------loadFeedInfo onFailure ", "-------onFailure " + msg);
                    if (loadListener != null) {
                        loadListener.onFailure(code, "信息流数据加载失败：" + msg);
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    public void loadNativeFeedView(AdParams adParams, NativeFeedLoadListener loadListener) {
        // Stores this context in a static field of AndroidUtils before any request is made.
        AndroidUtils.context = context;
        this.loadListener = loadListener;
        this.adParams = adParams;
        adParams.requestId = requestId;
        try {
            // A non-null result blocks the load: element 0 is cast to the error code and element 1
            // becomes the message; isCanLoad is called again to read each element.
            if (isCanLoad(adParams.adSlotId) != null) {
                loadListener.onFailure((Integer) isCanLoad(this.adParams.adSlotId)[0], isCanLoad(this.adParams.adSlotId)[1].toString());
                return;
            }
        } catch (Exception ignore) {
        }

        // 请求物料信息
        requestFeedInfo(this.adParams.adSlotId);
    }

    /**
     * 注册点击事件
     */
    public void registerViews(final ViewGroup group, List<View> clickViews, List<View> closeViews, final NativeFeedActionListener loadListener) {
        try {
            // One map is shared by all click views: touches fill in the coordinate keys and a
            // click adds area and size keys. A click report therefore carries the coordinates of
            // the latest down and up on any registered view.
            final HashMap<String, String> trackParams = new HashMap<>();
            //循环监听点击事件
            if (clickViews != null) {
                for (int i = 0; i < clickViews.size(); i++) {
                    if (clickViews.get(i) != null) {
                        final int finalI = i;
                        // On click: report tracking with code 201, schedule the click event 50 ms
                        // later with the container's size at that moment, open the landing page,
                        // then call onClick.
                        clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    //曝光范围
                                    View showView = clickViews.get(finalI);
                                    // Edges are relative to the view's parent, formatted
                                    // left_top_right_bottom, e.g. 0_600_1080_1323.
                                    String impArea = showView.getLeft() + "_" + showView.getTop() + "_" + showView.getRight() + "_" + showView.getBottom();
                                    trackParams.put("__IMP_AREA__", impArea);
                                    trackParams.put("__WIDTH__", showView.getWidth() + "");
                                    trackParams.put("__HEIGHT__", showView.getHeight() + "");
                                    trackParams.put("__CLICK_AREA__", "2");
                                    //监测点击事件
                                    EventReporter.getInstance(MainThreadUtils.getContext()).reportTracking(adInfo, trackParams, 201);

                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String adSizeInfo = group.getWidth() + "x" + group.getHeight();
                                            EventReporter.getInstance(group.getContext()).reportEvent("click_ssp_ad_click", AdTrackingParams.buildClickParams(adParams.adSlotId, "2", adSizeInfo, requestId));
                                        }
                                    }, 50);
                                    //打开落地页
                                    AndroidUtils.adClickAction(adInfo, bidItem.device, "2", adParams.adSlotId, context, adParams.requestId);
                                    // All steps share one try block, so a failure in tracking or
                                    // in the landing-page action skips onClick.
                                    loadListener.onClick();
                                } catch (Exception ignore) {

                                }
                            }
                        });
                        // Returning false leaves the touch unconsumed, so the click listener still
                        // fires after the coordinates are recorded.
                        clickViews.get(i).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {

                                recordTouch(trackParams, view,motionEvent);
                                return false;
                            }
                        });
                    }
                }
            }

            //点击关闭按钮回调
            if (closeViews != null) {
                for (int i = 0; i < closeViews.size(); i++) {
                    if (closeViews.get(i) != null) {
                        final int finalI = i;
                        // Close views report an interaction event with trigger "close" and the
                        // view's own size, then call onClose; unlike clicks, they make no
                        // reportTracking call.
                        closeViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    String adSizeInfo = closeViews.get(finalI).getWidth() + "x" + closeViews.get(finalI).getHeight();
                                    EventReporter.getInstance(MainThreadUtils.getContext()).reportEvent("click_ssp_ad_interaction", AdTrackingParams.buildClickParamsWithTrigger(adParams.adSlotId, "2", adSizeInfo, "close", adParams.requestId));
                                    loadListener.onClose();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                    }
                }

            }

            //动态添加view,用于监听view的曝光
            class ExposureView extends View {

                public ExposureView(Context context, AttributeSet attrs) {
                    super(context, attrs);
                }

                public ExposureView(Context context) {
                    super(context);
                }

                /**
                 * Attachment to a window is the exposure signal. The ad only counts as shown if,
                 * 50 ms later, both container sides exceed 50 dp; a container still too small then
                 * is never reported, because adShown is already true.
                 */
                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (adShown) {
                        return;
                    }
                    adShown = true;
                    //加载view后延迟50毫秒,检查容器尺寸后上报曝光
                    try {
                        group.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (group.getHeight() > ScreenUtil.dp2px(50) && group.getWidth() > ScreenUtil.dp2px(50)) {
                                    loadListener.onAdShow();
                                    // Impression tracking uses code 101 with an empty parameter
                                    // map, whereas clicks use 201 with the touch data.
                                    EventReporter.getInstance(getContext()).reportTracking(showBidItem.config, new HashMap<String, String>(), 101);
                                    // The show event follows another 50 ms later, so its size is
                                    // read roughly 100 ms after attachment.
                                    group.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //延迟50毫秒,上报展示事件
                                            String adSizeInfo = group.getWidth() + "x" + group.getHeight();
                                            EventReporter.getInstance(group.getContext()).reportEvent("show_ssp_ad", AdTrackingParams.buildAdSizeParams(adParams.adSlotId, "2", adSizeInfo, requestId));
                                        }
                                    }, 50);
                                }
                            }
                        }, 50);
                    } catch (Exception ignore) {
                    }
                }
            }

            //添加宽高为0的view到容器中
            View view = new ExposureView(context);
            // A newly created view has no parent, so it is always added; addView supplies default
            // layout params, which are then set to 0 x 0 so the child takes no space.
            if (view.getParent() == null) {
                group.addView(view);
                view.getLayoutParams().height = 0;
                view.getLayoutParams().width = 0;
            }
        } catch (Exception e) {
            Log.e("------Exception: ", "e" + e.getMessage());
        }
    }

    /**
     * 记录触摸坐标
     */
    private void recordTouch(HashMap<String, String> trackParams, View view,MotionEvent event) {
        try {
            if (ULog.forceOpenLog)
                ULog.eNoClassName("--------touchXY", "action: " + event.getAction() + " getX:" + event.getX());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                trackParams.put("__DOWN_X__", event.getX() + "");
                trackParams.put("__DOWN_Y__", event.getY() + "");
                trackParams.put("__RAW_DOWN_X__", event.getRawX() + "");
                trackParams.put("__RAW_DOWN_Y__", event.getRawY() + "");
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                trackParams.put("__UP_X__", event.getX() + "");
                trackParams.put("__UP_Y__", event.getY() + "");
                trackParams.put("__WIDTH__", view.getWidth() + "");
                trackParams.put("__HEIGHT__", view.getHeight() + "");
                trackParams.put("__RAW_UP_X__", event.getRawX() + "");
                trackParams.put("__RAW_UP_Y__", event.getRawY() + "");
                trackParams.put("__CLICK_XY__", event.getX() + "_" + event.getY());
            }
        }catch (Exception ignore){
        }
    }
}
