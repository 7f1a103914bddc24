package com.rs.camera.oneself.util;

import android.util.Base64;

/** Base64 of the image payloads that the AI server takes and returns. */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
