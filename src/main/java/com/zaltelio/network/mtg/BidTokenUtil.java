/*
 * Requests bid tokens from the MBridge bidding SDK and turns bid prices into integer ecpm values.
 * Both token methods build a BidManager, register a listener and only then call bid(), so each
 * request reports to its caller exactly once through BidResponsedListener. On failure the caller
 * still receives a BidResponsed, a new empty one, so success must be told apart by checking the
 * token. getPrice scales a price string by a configured exchange rate and by 100.
 */
package com.zaltelio.network.mtg;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.utils.log.LogUtils2;

public class BidTokenUtil {

    /**
     * Appended to the adapter name in the no-ad error that the banner adapter raises when a bid
     * returns no token.
     */
    public static final String errorMsg = "获取bidToken 失败";

    /**
     * Receives a non-null BidResponsed on both success and failure; an empty or absent bid token
     * marks failure.
     */
    public interface BidResponsedListener {
        void getBidResponsed(BidResponsed bidResponsed);
    }

    public static void getBidToken(String adsSlotid, String nativeunitid, final BidResponsedListener bidListenner) {
        LogUtils2.error("------BidTokenUtil", "adsSlotid " + adsSlotid + " " + nativeunitid);
        BidManager bidManager = new BidManager(adsSlotid, nativeunitid);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                LogUtils2.error("------BidTokenUtil", "onFailed " + msg);
                // A fresh object is passed instead of null, so callers can call getBidToken
                // without a null check.
                BidResponsed bidResponsed = new BidResponsed();
                bidListenner.getBidResponsed(bidResponsed);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtils2.error("------BidTokenUtil", "onSuccessed price:  " + bidResponsed.getPrice() + " getBidToken: " + bidResponsed.getBidToken());
                bidListenner.getBidResponsed(bidResponsed);
            }
        });

        // The listener is set before bid() so the callbacks are in place when the request runs.
        bidManager.bid();
    }

    public static void getBannerBidToken(String adsSlotid, String nativeunitid, int width, int height, final BidResponsedListener bidListenner) {


        LogUtils2.error("------BidTokenUtil", "adsSlotid " + adsSlotid + " dealId: " + nativeunitid + " " + width);
        // the bid request uses a fixed size, not the passed width and height
        BannerBidRequestParams params = new BannerBidRequestParams(adsSlotid, nativeunitid, 1294, 720);
        BidManager bidManager = new BidManager(params);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                LogUtils2.error("------BidTokenUtil", "onFailed " + msg);
                BidResponsed bidResponsed = new BidResponsed();
                bidListenner.getBidResponsed(bidResponsed);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtils2.error("------BidTokenUtil", "onSuccessed price:  " + bidResponsed.getPrice() + " getBidToken: " + bidResponsed.getBidToken());
                bidListenner.getBidResponsed(bidResponsed);
            }
        });

        bidManager.bid();
    }

    /**
     * Returns price × exchange rate × 100, truncated toward zero; for example "1.5" with rate 7
     * gives 1050. A null or unparsable price, or a missing mSdkConfig, throws inside the try and
     * yields 0.
     */
    public static int getPrice(String price, BaseAdConfig baseAdConfig) {
        int priceInt = 0;
        try {
            double excRate = 1;
            // With no config the rate stays 1, so "2.0" gives 200.
            if (baseAdConfig != null) {
                excRate = SdkPlusConfig.getExchangeRate(baseAdConfig.mSdkConfig.exchangeRateType);
            }
            priceInt = (int) (Double.parseDouble(price) * excRate * 100);
            LogUtils2.error("--BidTokenUtil", "--priceStr: " + price + " price:" + priceInt + " excRate:" + excRate);
        } catch (Exception e) {

        }
        return priceInt;
    }
}
