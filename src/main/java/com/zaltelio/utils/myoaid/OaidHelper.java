package com.zaltelio.utils.myoaid;

import android.content.Context;

import com.evvolin.util.myoaid.MyOaidHelper;

/**
 * The device's OAID. It comes from the phone maker's identifier service, which the Ubix SDK's
 * MyOaidHelper reads; a device without one reports an error.
 */
public class OaidHelper {
    public static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static void init(Context context, final OaidCallback callback) {
        if (!oaid.isEmpty()) {
            callback.onOAIDGetComplete(oaid);
            return;
        }
        MyOaidHelper.read(context, new MyOaidHelper.Listener() {
            @Override
            public void onOaid(String value) {
                oaid = value;
                callback.onOAIDGetComplete(value);
            }

            @Override
            public void onError(Exception e) {
                callback.onOAIDGetError(e);
            }
        });
    }
}
