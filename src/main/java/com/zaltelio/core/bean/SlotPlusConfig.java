/*
 * Reads settings from the "devCo" object of a slot's JSON config string: a click-filter percentage
 * check, an ad position, and the ad platforms without cache support. When parsing fails, each
 * method falls back to a default (false, 0 or an empty string).
 */
package com.zaltelio.core.bean;

import android.text.TextUtils;

import com.zaltelio.utils.log.LogUtils2;

import java.util.Random;

import org.json.JSONObject;

public class SlotPlusConfig {
    public static final String noCacheSupportAds = "no_support_cache_ads";  // 不支持缓存的广告平台
    public String noSupportCacheAds = "";  // 不支持缓存的广告平台

    /**
     * Passes with a probability of cf percent, because random is 0 to 99 and the test is cf >
     * random. For example, cf 30 passes for random 0..29, which is 30 of 100 values; cf 0 never
     * passes, and 100 or more always passes.
     */
    public static boolean isCF(String config) {
        int cf = 0;
        int random = 0;
        try {
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            random = getRandomValue();
            JSONObject devCo = new JSONObject(config).optJSONObject("devCo");
            // If devCo is missing, optJSONObject returns null and this throws; an absent key gives
            // "", which parseInt rejects. In both cases cf stays 0.
            String ss = devCo.optString("click_filter");
            cf = Integer.parseInt(ss);
        } catch (Exception e) {
        }
        LogUtils2.error("----getCF cf", cf + " random: " + random);
        if (cf > random) {
            return true;
        } else {
            return false;
        }
    }

    public static int getAdPosition(String config) {
        int adPosition = 0;
        try {
            if (TextUtils.isEmpty(config)) {
                return adPosition;
            }
            LogUtils2.error("----getAdPosition json", config);

            JSONObject devCo = new JSONObject(config).optJSONObject("devCo");
            // A missing devCo or a non-numeric value ends in the catch, so the result stays 0.
            String ap = devCo.optString("ad_position");
            adPosition = Integer.parseInt(ap);
        } catch (Exception e) {
        }
        return adPosition;
    }

    public static int getRandomValue() {
        Random r = new Random();
        return r.nextInt(100);
    }
    public static SlotPlusConfig parseConfig(String json) {
        SlotPlusConfig slotPlusConfig = new SlotPlusConfig();
        try {
            if (!TextUtils.isEmpty(json)) {
                LogUtils2.error("---- slot json", json);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject devCo = jsonObject.optJSONObject("devCo");
                parseConfig(devCo, slotPlusConfig);
            }
        } catch (Exception e) {
        }
        return slotPlusConfig;
    }

    /**
     * A null devCo leaves the field unchanged, and a missing key sets it to the empty string.
     */
    public static void parseConfig(JSONObject devCo, SlotPlusConfig config) {
        if (null != devCo) {
            config.noSupportCacheAds = devCo.optString(noCacheSupportAds);
        }
    }
}
