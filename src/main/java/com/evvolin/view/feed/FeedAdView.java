/*
 * A RelativeLayout that shows one feed ad as description text, an image area and a tag with a
 * close control. setFeedValue binds the first creative of a batch, picks an arrangement from its
 * priority or its image count, and can resize the view to the requested dp size. Touch and click
 * handlers, along with delayed runnables, write coordinates and sizes into the shared trackParams
 * map. Impression, click and close events are reported through EventReporter and passed on to the
 * action listener. Image load results come back through loadCallback, which hides the view on
 * error.
 */
package com.evvolin.view.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.AdParams;
import com.evvolin.monitor.AdTrackingParams;
import com.evvolin.monitor.EventReporter;
import com.evvolin.sdk.R;
import com.evvolin.util.ScreenUtil;
import com.evvolin.util.AdClickHelper;
import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.util.ad.proto.EventBatch;
import com.evvolin.view.AdLoadCallbackListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FeedAdView extends RelativeLayout {

    public View rootView;
    public AdCreative.AdConfig adContent; // 广告内容
    public AdCreative adItem;

    public TextView descView;
    public FeedImages imagesView;
    public FeedTag tagView;

    /**
     * Set on the first attach so that detaching and reattaching does not schedule a second
     * impression report.
     */
    public boolean attached;
    public UbixFeedActionListener actionListener;
    public AdLoadCallbackListener imgLoadListener;
    /**
     * Shared by the touch listener, the delayed bound runnables and the click handler; every value
     * is stored as a string.
     */
    public HashMap<String, String> trackParams = new HashMap<>();

    public String slotId;
    /**
     * Only the AdParams constructor sets this and slotId; the close, click and show reports and
     * bindData all read it.
     */
    public AdParams adParams;


    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // 延时读取 view 坐标
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                trackParams.put("__IMP_AREA__", getLeft() + "_" + getTop() + "_" + getRight() + "_" + getBottom());
            }
        }, 50);
    }

    public FeedAdView(Context context, AdParams adParams) {
        super(context);
        this.adParams = adParams;
        slotId = adParams.adSlotId;
        initView(context);
        // 延时读取 view 坐标和尺寸
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                trackParams.put("__IMP_AREA__", getLeft() + "_" + getTop() + "_" + getRight() + "_" + getBottom());
                trackParams.put("__WIDTH__", getWidth() + "");
                trackParams.put("__HEIGHT__", getHeight() + "");
            }
        }, 50);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ubixview_feed_view, this);
        // Every branch returns false, so the touch is not consumed and the click listener still
        // fires after ACTION_UP has filled in the up coordinates.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // getX and getY are relative to this view, while the raw values are screen
                    // coordinates.
                    trackParams.put("__DOWN_X__", event.getX() + "");
                    trackParams.put("__DOWN_Y__", event.getY() + "");
                    trackParams.put("__RAW_DOWN_X__", event.getRawX() + "");
                    trackParams.put("__RAW_DOWN_Y__", event.getRawY() + "");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    trackParams.put("__UP_X__", event.getX() + "");
                    trackParams.put("__UP_Y__", event.getY() + "");
                    trackParams.put("__WIDTH__", getWidth() + "");
                    trackParams.put("__HEIGHT__", getHeight() + "");
                    trackParams.put("__RAW_UP_X__", event.getRawX() + "");
                    trackParams.put("__RAW_UP_Y__", event.getRawY() + "");
                    // Joins the view-relative up position with an underscore, for example
                    // "34.5_88.0".
                    trackParams.put("__CLICK_XY__", event.getX() + "_" + event.getY());
                } else {
                    return false;
                }
                return false;
            }
        });

        descView = rootView.findViewById(R.id.ubixfeedDes);
        // This text is shown only until applyLayout replaces it with the bound ad's text.
        descView.setText("Test 示例广告平台整合跨屏多场景流量，全面服务开发者商业变现。 Test");
        imagesView = rootView.findViewById(R.id.feedImages);
        tagView = rootView.findViewById(R.id.feedTag);
        tagView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Size is formatted as width x height in pixels, for example "1080x600".
                String size = getWidth() + "x" + getHeight();
                EventReporter.getInstance(getContext()).report("click_ssp_ad_interaction", AdTrackingParams.buildClickParamsWithTrigger(slotId, "2", size,
                        "close", adParams.requestId));
                if (actionListener != null)
                    actionListener.onAdClosed();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 监测点击
                if (adContent == null)
                    return;

                trackParams.put("__CLICK_AREA__", "2");

                // Reports code 201 with the touch coordinates that were collected on ACTION_UP,
                // which arrives before this click callback.
                EventReporter.getInstance(getContext()).reportAdEvent(adContent, trackParams, 201);

                // A new helper is made for each click to carry out the click action for the bound
                // creative.
                AdClickHelper clickHelper = new AdClickHelper();
                clickHelper.handleClick(adItem, "2", adParams);

                if (actionListener != null)
                    actionListener.onAdItemClick();

                // 延时上报点击
                FeedAdView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String size = getWidth() + "x" + getHeight();
                        EventReporter.getInstance(getContext()).report("click_ssp_ad_click", AdTrackingParams.buildClickParams(slotId, "2", size, adParams.requestId));

                    }
                }, 50);
            }
        });
    }

    private void bindData(EventBatch eventBatch) {
        // 解析广告配置
        if (eventBatch == null || eventBatch.endTime != 200L)
            return;

        List<AdCreative> adBeans = Arrays.asList(eventBatch.records);
        if (adBeans == null || adBeans.size() <= 0) {
            return;
        }
        // Only the first record is used, and it stays referenced for click handling.
        adItem = adBeans.get(0);
        AdCreative.AdConfig adBean = adBeans.get(0).config;
        adContent = adBean;
        // The creative's url becomes the description text and its landingPage becomes the tag's
        // source.
        applyLayout(adBean.priority, adBean.url, adBean.landingPage, Arrays.asList(adBean.points));

        // 按指定宽高设置尺寸
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (rootView != null && layoutParams != null) {
            if (adParams.width > 0 && adParams.height > 0) {
                layoutParams.width = ScreenUtil.dp2px(adParams.width);
                layoutParams.height = ScreenUtil.dp2px(adParams.height);
                rootView.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Values accepted as the priority that selects a layout in applyLayout.
     */
    public interface Type {
        int bigPicImgText = 1;
        int bigPicTextImg = 2;
        int smallPicImgText = 3;
        int smallPicTextImg = 4;
        int smallpic3TextImg = 5;
    }

    // priority：1 表示大图在上文字在下，2表示文字在上大图在下

    private void applyLayout(int priority, String binddes, String brandname, List<AdCreative.AdConfig.Span> picInfoList) {
        // Places the text, images and tag for one creative; runs once for each bind, after the
        // views have been found in initView.
        descView.setText(binddes);

        // With no images the view is hidden, and error 10005 goes through loadCallback, which
        // hides it again and forwards the error to imgLoadListener.
        if (picInfoList == null || picInfoList.size() == 0) {
            // 纯文字类型的
            this.setVisibility(GONE);
            loadCallback.onError(10005, "Picture is null");
            return;
        }

        // An empty brand name keeps the tag's current source.
        if (!TextUtils.isEmpty(brandname)) {
            tagView.setSource(brandname);
        }

        // 如果未指定 priority,根据图片数量来自适应类型
        if (priority == 0) {
            // For example, three images give smallpic3TextImg (5), while one, two or four give
            // bigPicTextImg (2).
            if (picInfoList.size() == 3)
                priority = Type.smallpic3TextImg;
            else
                priority = Type.bigPicTextImg;
        }

        // The existing params of the inflated children are changed in place, and each case
        // positions the views relative to one another by id. A priority outside 1 to 5 matches no
        // case and leaves the inflated arrangement as it is.
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) imagesView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) descView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) tagView.getLayoutParams();
        switch (priority) {
            // 文字在上，大图在下
            case Type.bigPicTextImg:
                imagesView.setType(0, picInfoList, loadCallback);
                imagesView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(6));
                layoutParams1.addRule(RelativeLayout.BELOW, R.id.ubixfeedDes);
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.feedImages);
                break;
            // 大图在上，文字在下
            case Type.bigPicImgText:
                imagesView.setType(0, picInfoList, loadCallback);
                layoutParams2.addRule(RelativeLayout.BELOW, R.id.feedImages);
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.ubixfeedDes);
                if (!TextUtils.isEmpty(binddes))
                    descView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(6));
                else
                    layoutParams2.height = ScreenUtil.dp2px(8);
                break;
            // 图在左，文字在右
            case Type.smallPicImgText:
                // The image column is fixed at 135 dp, and the text and tag sit to its right;
                // descView is capped at three lines.
                layoutParams1.width = ScreenUtil.dp2px(135);
                imagesView.setType(1, picInfoList, loadCallback);
                imagesView.setPadding(0, ScreenUtil.dp2px(0), ScreenUtil.dp2px(12), ScreenUtil.dp2px(0));
                imagesView.setLayoutParams(layoutParams1);
                layoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.feedImages);
                layoutParams3.addRule(RelativeLayout.RIGHT_OF, R.id.feedImages);
                layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.feedImages);
                descView.setMaxLines(3);
                break;
            // 图在右，文字在左
            case Type.smallPicTextImg:
                layoutParams1.width = ScreenUtil.dp2px(135);
                // Pins the images to the right edge so the text and tag can sit to their left.
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.feed_rootview);
                imagesView.setType(1, picInfoList, loadCallback);
                imagesView.setPadding(ScreenUtil.dp2px(12), ScreenUtil.dp2px(0), 0, ScreenUtil.dp2px(0));
                imagesView.setLayoutParams(layoutParams1);
                layoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.feedImages);
                layoutParams3.addRule(RelativeLayout.LEFT_OF, R.id.feedImages);
                layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.feedImages);
                descView.setMaxLines(3);
                break;
            // 文字在上，三小图在下
            case Type.smallpic3TextImg:
                // Three small images in a row below the text, with the tag below them.
                imagesView.setType(3, picInfoList, loadCallback);
                imagesView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(6));
                layoutParams1.addRule(RelativeLayout.BELOW, R.id.ubixfeedDes);
                layoutParams3.addRule(RelativeLayout.BELOW, R.id.feedImages);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach goes on to schedule the impression.
        if (attached)
            return;
        try {
            attached = true;
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The impression is reported only if a listener is set when the 50 ms delay
                    // ends. It reports code 101 with an empty map, calls onAdShow, and then
                    // reports show_ssp_ad with the current size.
                    if (actionListener != null) {
                        //监测曝光
                        EventReporter.getInstance(getContext()).reportAdEvent(adContent, new HashMap<String, String>(), 101);
                        actionListener.onAdShow();
                        String size = getWidth() + "x" + getHeight();
                        EventReporter.getInstance(getContext()).report("show_ssp_ad", AdTrackingParams.buildAdSizeParams(slotId, "2", size, adParams.requestId));
                    }
                }
            }, 50);
        } catch (Exception e) {
        }
    }

    public void setFeedActionListener(UbixFeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setImgLoadListener(AdLoadCallbackListener callback) {
        imgLoadListener = callback;
    }

    /**
     * Public entry point for binding a batch; it calls bindData directly.
     */
    public void setFeedValue(EventBatch eventBatch) {
        bindData(eventBatch);
    }

    /**
     * Passed to imagesView for each layout type. An error hides the whole ad view before it is
     * forwarded, while success is only forwarded.
     */
    public AdLoadCallbackListener loadCallback = new AdLoadCallbackListener() {
        @Override
        public void onSuccess() {
            if (imgLoadListener != null)
                imgLoadListener.onSuccess();
        }

        @Override
        public void onError(int code, String message) {
            FeedAdView.this.setVisibility(GONE);
            if (imgLoadListener != null)
                imgLoadListener.onError(code, message);
        }
    };


}
