package com.zaltelio.core.common.adapter;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.AdLoadCallback;
import com.zaltelio.utils.log.LogUtils2;

/**
 * Base of every network adapter: the waterfall hands it one source's config with innerLoad, and it
 * reports to that config's load listener.
 */
public abstract class AdSourceAdapter {
    public String customTag = AdapterConstants.TAG;
    public Context mContext;
    public BaseAdConfig mBaseAdConfig;
    public String adsSlotid;
    public AdLoadCallback loadListener;

    public void innerLoad(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.slotId;
        loadListener = baseAdConfig.getLoadListener();
        load(context, baseAdConfig);
    }

    /**
     * The ad type's load: loadInterstitalAd, loadRewardAd, ...
     */
    public abstract void load(Context context, BaseAdConfig baseAdConfig);

    public abstract AdContext getUbixInfo();

    public void showLog(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    /**
     * A price string as a whole number of cents; 0 when it is not a number.
     */
    public int getIntegerValue(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public AdContext createContext(BaseAdConfig baseAdConfig, AdContext context) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.slotId;
        context.setBaseAdConfig(baseAdConfig);
        context.setAbsBaseAdapter(this);
        return context;
    }
}
