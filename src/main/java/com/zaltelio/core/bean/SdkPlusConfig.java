package com.zaltelio.core.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the extra settings the server sends with a source: plusConfig ({"devCo": {...}}) and
 * advConfigJson ({"advCo": {...}}).
 */
public class SdkPlusConfig {
    /**
     * US dollars per unit of a network's price currency: type 1 prices are in US dollars and are
     * turned into yuan at this rate; every other type is already in yuan.
     */
    public static double usdRate = 7.0;

    /**
     * devCo.check_material: 1 asks for the material check before showing; 0 otherwise.
     */
    public static int checkMaterial(String plusConfig) {
        JSONObject devCo = section(plusConfig, "devCo");
        return devCo == null ? 0 : devCo.optInt("check_material", 0);
    }

    public static double getExchangeRate(int exchangeRateType) {
        return exchangeRateType == 1 ? usdRate : 1;
    }

    /**
     * advCo.splash_click_area; 0 when absent.
     */
    public static int getInteractionType(String advConfigJson) {
        JSONObject advCo = section(advConfigJson, "advCo");
        return advCo == null ? 0 : advCo.optInt("splash_click_area", 0);
    }

    /**
     * A material size "w_h" or "w_h_logoHeight", given as it is or as advCo.material_size.
     */
    public static String getMaterialSize(String value) {
        if (TextUtils.isEmpty(value)) return "";
        JSONObject advCo = section(value, "advCo");
        return advCo != null ? advCo.optString("material_size", "") : value.trim();
    }

    static JSONObject section(String json, String name) {
        try {
            return new JSONObject(json).optJSONObject(name);
        } catch (Exception e) {
            return null;
        }
    }
}
