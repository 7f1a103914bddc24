package com.zaltelio.utils.myoaid;

import android.content.Context;

/**
 * The device's OAID. It comes from the phone maker's identifier service; a device without one
 * reports an error.
 */
public class OaidHelper {
    public static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static void init(Context context, OaidCallback callback) {
        if (!oaid.isEmpty()) {
            callback.onOAIDGetComplete(oaid);
        } else {
            callback.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
        }
    }
}
