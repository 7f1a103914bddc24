/*
 * Loads a Lenovo banner slot through the shared ad framework. loadBannerAd records ad info,
 * rejects configs missing an app id or slot id, and hands SDK start-up to the LxInitManager
 * singleton. When start-up succeeds, loadAd works out the banner width and height from the
 * developer config and logs them with the slot id. An init failure becomes a no-ad error on
 * loadListener.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.open.LXBanner;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError2;

import java.util.Map;

public class LxBannerAdapter extends UMNCustomBannerAdapter {
    public Context mContext;
    public LXBanner banner;
    /**
     * Log tag made from the framework's customTag prefix and the network name "lenovo".
     */
    public final String TAG = customTag + LxInitManager.getName();
    /**
     * Banner size in the units the developer config supplies. Only parseConfig fills width and
     * height, so both stay 0 until SDK init has succeeded.
     */
    public int width;
    public int height;

    @Override
    public void loadBannerAd(final Context context, final BaseAdConfig baseAdConfig) {
        createADInfo(baseAdConfig);
        this.mContext = context;
        // Both ids are required. An empty or null one ends the load here with error 500302, and
        // the SDK is never called.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // The application context is passed because the manager casts it to Application.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError2("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });

    }

    private void loadAd() {
        parseConfig();
        showLog(TAG, "---loadAd Slotid " + adsSlotid + " " + width + " height: " + height);
    }

    /**
     * 读取横幅宽高，扩展参数中的 pangle_width / pangle_height 优先
     */
    private void parseConfig() {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNBannerParams) {
            UMNBannerParams config = (UMNBannerParams) devConfig;
            width = config.width;
            height = config.height;
            Map<String, Object> map = config.map;
            if (map != null) {
                try {
                    // Only the width key is checked, and the height read just after expects both
                    // keys to come together. Example: {pangle_width: "600", pangle_height: "150"}
                    // gives 600x150. Without pangle_height, get returns null and toString throws;
                    // the catch then keeps width 600 and the height from the config.
                    if (map.containsKey("pangle_width")) {
                        width = Integer.parseInt(config.map.get("pangle_width").toString());
                        height = Integer.parseInt(config.map.get("pangle_height").toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void destory() {

    }
}
