package com.zaltelio.utils;

import android.util.Base64;

/**
 * A tracking record's bytes as text (Base64) for the event collector.
 */
public class DataEncoder {
    public static final DataEncoder instance = new DataEncoder();

    public static DataEncoder getInstance() {
        return instance;
    }

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
