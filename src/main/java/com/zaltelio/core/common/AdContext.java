package com.zaltelio.core.common;

import com.zaltelio.core.bean.BaseAdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One loaded (or loading) ad of one source: its config, the adapter that holds it and its prices.
 */
public class AdContext<T> {
    public BaseAdConfig baseAdConfig;
    public T absBaseAdapter;
    public int biddingEcpm;
    public int showEcpm;
    public boolean isPreCache;
    public boolean skipped;
    public boolean clicked;
    public int checkMaterialStatus;
    public int bannerAdapterHashCode;
    public Map<String, Object> extraInfo = new HashMap<>();

    public BaseAdConfig getBaseAdConfig() {
        return baseAdConfig;
    }

    public void setBaseAdConfig(BaseAdConfig baseAdConfig) {
        this.baseAdConfig = baseAdConfig;
    }

    public T getAbsBaseAdapter() {
        return absBaseAdapter;
    }

    public void setAbsBaseAdapter(T absBaseAdapter) {
        this.absBaseAdapter = absBaseAdapter;
    }

    public int getBiddingEcpm() {
        return biddingEcpm;
    }

    /**
     * The network's bid is also the source's bidding price, which the floor is checked against.
     */
    public void setBiddingEcpm(int biddingEcpm) {
        this.biddingEcpm = biddingEcpm;
        if (baseAdConfig != null) baseAdConfig.biddingPrice = biddingEcpm;
    }

    public int getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(int showEcpm) {
        this.showEcpm = showEcpm;
    }
}
