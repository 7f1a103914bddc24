/*
 * Answers AppConfig's lookups by index. A fixed set of indices is read live from YSky, and every
 * other index is looked up in a JSON object cached in memory and mirrored to MMKV under
 * sdk_key_json. init and refresh both reload the cached object from storage, while setKeyJson
 * replaces it and saves the text. All state is static.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YPriceBean;
import com.talrevo.base.yuts.YMmkvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.config.util.LogUtil;

/**
 * The values behind AppConfig, by index: what YSky already answers comes from YSky, the rest from
 * the key JSON ({"index": value}) last set, which is kept in the settings.
 */
final class SdkFacade {

    private static final String KEY_JSON = "sdk_key_json";

    private static JSONObject values = new JSONObject();
    private static YConfigs configs;

    static void init(Context context) {
        reload(context);
    }

    static void refresh(Context context) {
        reload(context);
    }

    static void reload(Context context) {
        try {
            // Falls back to "{}" when nothing is stored. Stored text that is not a JSON object
            // leaves an empty object, not the previous values.
            values = new JSONObject(YMmkvUtils.getString(KEY_JSON, "{}"));
        } catch (Exception e) {
            values = new JSONObject();
        }
    }

    static void setKeyJson(String json) {
        try {
            // Parsing comes before saving, so text that fails to parse is neither stored nor
            // applied, and the previous values stay.
            values = new JSONObject(json);
            YMmkvUtils.set(KEY_JSON, json);
        } catch (Exception e) {
            LogUtil.log("setKeyJson: " + e.getMessage());
        }
    }

    static void setConfigs(YConfigs yConfigs) {
        configs = yConfigs;
    }

    static void setDebugMode(boolean debugMode) {
        LogUtil.setDebug(debugMode);
    }

    /** Ads may show when the caller wants them shown and YSky allows it. */
    static boolean isAllowed(Context context, boolean enableShow) {
        // The context is not read. enableShow is checked first, so YSky is not consulted when the
        // caller says no.
        return enableShow && YSky.getYIsShow() && YSky.isYTagApp();
    }

    static YBean getYPositionDetailBean(String key) {
        return YSky.findXBeanByPositionId(key);
    }

    static Object getValue(int index) {
        switch (index) {
            case 0: return YSky.getPkg();
            case 2: return YSky.getCnl();
            case 34: return YSky.getYIsShow();
            case 38: return YSky.isYTagApp();
            case 46: return YSky.isYMarker();
            case 47: return YSky.getYKeyBehaviors();
            case 52: return YSky.isYBjFileExistx();
        }
        // Indices outside the switch are looked up as string keys, e.g. 7 as "7". An index missing
        // from the JSON gives null.
        Object value = values.opt(String.valueOf(index));
        // Arrays become List<Integer>, and optInt turns any element that is not a number into 0,
        // e.g. [3,"x",5] gives [3,0,5].
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(array.optInt(i));
            return list;
        }
        // Objects are mapped onto YPriceBean by Gson through their JSON text. Anything else, such
        // as a string, number or boolean, is returned as stored.
        if (value instanceof JSONObject) return new Gson().fromJson(value.toString(), YPriceBean.class);
        return value;
    }
}
