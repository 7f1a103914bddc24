/*
 * Loads and shows a banner ad through MBBannerView for the UMN custom banner framework.
 * loadBannerAd rejects an empty appId or slot id, otherwise initializes the SDK and, once that
 * succeeds, reads the banner size from the dev config. It then either fetches a bid token first
 * (bidType 1) or loads directly, and loadAd creates the view, starts the load and forwards SDK
 * callbacks to loadListener and eventListener along with absUbixInfo. mbBannerView stays null
 * until loadAd runs, so getView returns null and show adds nothing before then; destory releases
 * whatever view exists.
 */
package com.zaltelio.network.mtg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.Map;

/**
 * banner的adapter
 *
 */

public class MintegralBannerAdapter extends UMNCustomBannerAdapter {
    /**
     * Filled by parseConfig and used for the BannerSize in loadAd; the bid request in BidTokenUtil
     * uses its own fixed size instead.
     */
    public int width;
    public int height;
    public MBBannerView mbBannerView;
    public Context mContext;
    public final String TAG = customTag + MintegralInitManager.getName();

    @Override
    public void destory() {
        if (mbBannerView != null) {
            mbBannerView.release();
        }
    }

    @Override
    public View getView() {
        return mbBannerView;
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig baseAdConfig) {
        createADInfo(baseAdConfig);
        mContext = context;

        // Either value empty ends the load with error 500302 without starting SDK init.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) ||
                TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
        } else {
            MintegralInitManager.getInstance().initSDK(context.getApplicationContext(),
                    baseAdConfig, new InitCallback() {
                        @Override
                        public void onError(Throwable ex) {
                            if (loadListener != null) {
                                loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + "初始化失败 " + ex.getMessage()).withAdInfo(absUbixInfo));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Must run before loadAd so width and height are set when BannerSize
                            // is built.
                            parseConfig();
                            // bidType 1 fetches a token first; any other value loads without
                            // bidding, and the null argument makes loadAd call load() instead of
                            // loadFromBid.
                            if (mBaseAdConfig.mSdkConfig.bidType == 1) {
                                BidTokenUtil.getBannerBidToken(adsSlotid, MintegralInitManager.getDealId(), width, height,
                                        new BidTokenUtil.BidResponsedListener() {
                                            @Override
                                            public void getBidResponsed(BidResponsed bidResponsed) {
                                                // A failed bid arrives as an empty BidResponsed, so
                                                // this check routes it to the no-ad error rather
                                                // than to loadAd.
                                                if (!TextUtils.isEmpty(bidResponsed.getBidToken())) {
                                                    loadAd(bidResponsed);
                                                } else {
                                                    if (loadListener != null) {
                                                        loadListener.onNoAdError(new AdError2("500302", MintegralInitManager.getName() + BidTokenUtil.errorMsg).withAdInfo(absUbixInfo));
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                loadAd(null);
                            }
                        }
                    });
        }
    }

    /**
     * Builds a new MBBannerView on each call, replacing any earlier reference without releasing
     * it; the dealId comes from the value the init manager parsed.
     */
    private void loadAd(BidResponsed bidResponsed) {
        showLog(TAG, "---loadAd Slotid " + adsSlotid + " " + width + " height: " + height);
        mbBannerView = new MBBannerView(mContext);
        // Width and height are whatever parseConfig left; if the dev config was not a
        // UMNBannerParams they keep their earlier values, 0 on a first load.
        mbBannerView.init(new BannerSize(5, width, height),
                adsSlotid, MintegralInitManager.getDealId());
        if (bidResponsed == null) {
            mbBannerView.load();
        } else {
            mbBannerView.loadFromBid(bidResponsed.getBidToken());
        }
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                if (loadListener != null) {
                    showLog(TAG, "onLoadSuccessed：");
                    // The bidding ecpm is set only for bid loads with a non-empty price, e.g.
                    // "2.0" at rate 1 becomes 200 before onAdLoaded is reported.
                    if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                        absUbixInfo.setBiddingEcpm(BidTokenUtil.getPrice(bidResponsed.getPrice(), mBaseAdConfig));
                    }
                    loadListener.onAdLoaded(absUbixInfo);
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String s) {
                if (loadListener != null) {
                    showLog(TAG, "onResourceLoadFail：" + s);
                    // Load failures are reported with code -1000 and the SDK message in both
                    // detail fields.
                    loadListener.onNoAdError(new AdError2("-1000", "没有广告填充", "" + s, s).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                showLog(TAG, "onLogImpression：");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onCloseBanner(MBridgeIds ids) {
                showLog(TAG, "onCloseBanner：");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onClick(MBridgeIds ids) {
                showLog(TAG, "onClick：");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            // Full-screen and leave-app events are only logged and are not forwarded to any
            // listener.
            @Override
            public void showFullScreen(MBridgeIds ids) {
                showLog(TAG, "showFullScreen：");
            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {
                showLog(TAG, "closeFullScreen：");
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {
                showLog(TAG, "onLeaveApp：");
            }
        });
    }

    /**
     * Starts from the UMNBannerParams size and overrides it when the extra map holds
     * "pangle_width". If "pangle_height" is missing, the width is already replaced when the null
     * toString throws, so the height stays at the params value; for example, {pangle_width: "320"}
     * gives width 320 with the original height. Non-numeric values are caught the same way.
     */
    private void parseConfig() {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNBannerParams) {
            UMNBannerParams baseParams = (UMNBannerParams) devConfig;
            width = baseParams.width;
            height = baseParams.height;
            Map<String, Object> map = baseParams.map;
            try {
                if (map != null) {
                    if (map.containsKey("pangle_width")) {
                        width = Integer.parseInt(baseParams.map.get("pangle_width").toString());
                        height = Integer.parseInt(baseParams.map.get("pangle_height").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(ViewGroup mViewContainer) {
        showLog(TAG, "prepare show");
        if (mViewContainer != null && mbBannerView != null) {
            showLog(TAG, "show");
            // Both dimensions are MATCH_PARENT, so the banner fills the container it is added to.
            mbBannerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            mViewContainer.addView(mbBannerView);
        }
    }
}
