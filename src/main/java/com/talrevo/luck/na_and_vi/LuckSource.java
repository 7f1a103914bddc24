/*
 * Builds and runs one ad request for a position described by a YBean. The Builder collects the
 * activity, bean, container, preload flag, status, type and result callback, and builder() copies
 * them into an immutable LuckSource. load takes the type id and luck id from the bean, and
 * requestLuckSource picks an ad loader from the type id and from whether a container was given,
 * configures it and starts it. The loader reports its lifecycle through the shared listener, which
 * sends each event to PriceReporter and forwards close, failure and success to the
 * YResultCallBack. destory recycles that loader.
 */
package com.talrevo.luck.na_and_vi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.talrevo.base.mode.YBean;
import com.talrevo.luck.listener.YBaseParams;
import com.talrevo.luck.listener.YPostListener;
import com.talrevo.luck.listener.YResultCallBack;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.source.BannerAd;
import app.ad.interstitial.BannerAd2;
import app.ad.interstitial.InterstitialAdLoader;
import app.ad.interstitial.RewardAd;
import app.ad.interstitial.SplashAd;
import app.util.NetworkUtils;
import app.util.PriceReporter;

public class LuckSource {

    public final Activity activity;
    public final YBean yBean;
    public final boolean isPreload;
    public final ViewGroup viewGroup;
    public final YResultCallBack yResultCallBack;
    public final int status;
    public final int type;
    /**
     * Loader chosen by requestLuckSource; stays null when a precondition fails or no loader
     * matches the type id.
     */
    public YBaseParams yBaseParams;
    public boolean isRetry;


    /**
     * Does nothing when no loader was created.
     */
    public void destory() {
        if (yBaseParams != null) {
            yBaseParams.onRecycle();
        }
    }

    /**
     * Only activity and yBean are required up front; the other fields keep their Java defaults
     * (false, null, 0) unless their setters are called.
     */
    public static class Builder {
        public final Activity activity;
        public final YBean yBean;
        public boolean isPreload;
        public ViewGroup viewGroup;
        public YResultCallBack yResultCallBack;
        public int status;
        public int type;

        public Builder(Activity activity, YBean yBean) {
            this.activity = activity;
            this.yBean = yBean;
        }

        public Builder setPreload(boolean preload) {
            isPreload = preload;
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setYResultCallBack(YResultCallBack yResultCallBack) {
            this.yResultCallBack = yResultCallBack;
            return this;
        }

        /**
         * Values are copied at this moment, so setter calls made later on the builder do not
         * affect a LuckSource that was already built.
         */
        public LuckSource builder() {
            return new LuckSource(this);
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }
    }


    public void load() {
        Log.i("request source", "luckTypeId=" + yBean.getLuckTypeId() + "--luckId=" + yBean.getLuckId());
        requestLuckSource(yBean.getLuckTypeId(), yBean.getLuckId());
    }


    private LuckSource(Builder builder) {
        this.activity = builder.activity;
        this.yBean = builder.yBean;
        this.isPreload = builder.isPreload;
        this.viewGroup = builder.viewGroup;
        this.yResultCallBack = builder.yResultCallBack;
        this.status = builder.status;
        this.type = builder.type;
    }


    /**
     * A missing activity, a finishing activity, no network connection or an empty luck id each end
     * the request at once with onClose, and no report event is sent.
     */
    private void requestLuckSource(int luckTypeId, String luckId) {
        if (activity == null || activity.isFinishing() || !NetworkUtils.isNetworkConnected(activity) || TextUtils.isEmpty(luckId)) {
            Log.i("request source", "参数缺失");
            if (yResultCallBack != null) {
                yResultCallBack.onClose();
            }
            return;
        }
        // Without a container only the full-screen kinds apply: two type ids select
        // InterstitialAdLoader and one selects RewardAd. With a container, the choice is BannerAd,
        // SplashAd or BannerAd2. An unmatched id in either branch closes the same way a missing
        // parameter does.
        if (viewGroup == null) {
            // Each id is decoded through PriceReporter and parsed as an int; a decoded value that
            // is not a number would throw NumberFormatException here.
            if (luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("lqOVL7SkMR0F2TIXql6Suw=="))
                    || luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("yAjfg0Gh9PLCTxW7CLS9Fg=="))) {
                yBaseParams = new InterstitialAdLoader();
            } else if (luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("FkAr7HtmW+iBD+q0cVx/EQ=="))) {
                yBaseParams = new RewardAd();
            } else {
                Log.i("request source", "资源Id没有");
                if (yResultCallBack != null) {
                    yResultCallBack.onClose();
                }
                return;
            }
        } else {
            if (luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("HnMlXKQu2v8X4zXXkWa17w=="))) {
                yBaseParams = new BannerAd();
            } else if (luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("U1Nf9MTBe0yJ5K7DdZf/7g=="))) {
                yBaseParams = new SplashAd();
            } else if (luckTypeId == Integer.parseInt(PriceReporter.getInstance().decode("Gne/nQLToFfzOZ2JIS8xjA=="))) {
                yBaseParams = new BannerAd2();
            } else {
                Log.i("request source", "资源Id没有");
                if (yResultCallBack != null) {
                    yResultCallBack.onClose();
                }
                return;
            }
        }
        // The listener is attached before onLoad, so every event the loader raises, starting with
        // the request event, reaches the reporting methods below.
        yBaseParams.setActivity(activity).setViewGroup(viewGroup).setPreload(isPreload).setLuckId(luckId)
                .setLuckTypeId(luckTypeId).setYPostListener(listener).setType(type)
                .setStatus(status).onLoad();
    }


    /**
     * Each loader event becomes a report_type code: 0 request, 1 success, 2 fail, 3 click, 4
     * close, 5 exposure, 6 auto close, 7 render success. Only close, fail and success are also
     * passed to the YResultCallBack, so an auto close is reported but not forwarded.
     */
    public final YPostListener listener = new YPostListener() {
        @Override
        public void onAutoClose(String luckTypeId, String luckId) {
            reportOther(6, luckTypeId, luckId);
        }

        @Override
        public void onClick(String luckTypeId, String luckId) {
            reportOther(3, luckTypeId, luckId);
        }

        @Override
        public void onClose(String luckTypeId, String luckId) {
            reportOther(4, luckTypeId, luckId);
            if (yResultCallBack != null) {
                yResultCallBack.onClose();
            }
        }

        @Override
        public void onExpore(String luckTypeId, String luckId) {
            reportOther(5, luckTypeId, luckId);
        }

        @Override
        public void onFail(String luckTypeId, String luckId, String msg) {
            reportFail(luckTypeId, luckId, msg);
            if (yResultCallBack != null) {
                yResultCallBack.onClose();
            }
        }

        @Override
        public void onRenderSuccess(String luckTypeId, String luckId) {
            reportOther(7, luckTypeId, luckId);
        }

        @Override
        public void onRequest(String luckTypeId, String luckId) {
            reportOther(0, luckTypeId, luckId);
        }

        @Override
        public void onSuccess(String luckTypeId, String luckId, String networkName, String slotId, String price, String wz) {
            reportSuccess(luckTypeId, luckId, networkName, slotId, price, wz);
            if (yResultCallBack != null) {
                yResultCallBack.onSuccess();
            }
        }
    };


    /**
     * Adds the failure message to the common fields and reports it with type 2.
     */
    private void reportFail(String luckTypeId, String luckId, String msg) {
        Map<String, Object> args = reportStatus(2, luckTypeId, luckId);
        args.put("msg", msg);
        PriceReporter.getInstance().reportEvent(args);
    }

    private void reportOther(int status, String luckTypeId, String luckId) {
        Map<String, Object> args = reportStatus(status, luckTypeId, luckId);
        PriceReporter.getInstance().reportEvent(args);
    }

    /**
     * Common fields for every event are the ad id, the report type, and the position name and id
     * from the bean; source holds the luckTypeId string after it is passed through
     * PriceReporter.decode.
     */
    private Map<String, Object> reportStatus(int status, String luckTypeId, String luckId) {
        Map<String, Object> args = new HashMap<>();
        args.put("bt_id", luckId);
        args.put("report_type", status);
        args.put("bt_pname", yBean.getPositionName());
        args.put("bt_pid", yBean.getPositionId());
        String source = PriceReporter.getInstance().decode(luckTypeId);
        args.put("source", source);
        return args;
    }

    private void reportSuccess(String luckTypeId, String luckId, String networkName, String slotId, String price, String wz) {
        Map<String, Object> args = reportStatus(1, luckTypeId, luckId);
        args.put("m_ktnetwork_name", networkName);
        args.put("m_ktnetwork_slot_id", slotId);
        // An empty price is reported as 0.0 and "12.5" as 12.5; a non-empty price that is not a
        // number throws NumberFormatException inside the listener call.
        args.put("price", TextUtils.isEmpty(price) ? 0.0 : Double.parseDouble(price));
        args.put("wz", wz);
        PriceReporter.getInstance().reportEvent(args);
    }

}
