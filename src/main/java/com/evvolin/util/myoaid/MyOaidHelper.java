/*
 * Binds to a system OpenID service, asks once for the identifier and unbinds in the same callback,
 * so each read makes one short-lived connection. The request carries the app's package name and
 * the SHA-1 of its first signing certificate. init's listener stores the result in AdConstant.oaid
 * or logs the error. The listener is called on the calling thread when binding fails, and
 * otherwise from the connection callback on the main thread.
 */
package com.evvolin.util.myoaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.evvolin.bean.AdConstant;
import com.evvolin.util.ULog;
import com.evvolin.util.myoaid.service.openid.IOpenID;

import java.security.MessageDigest;

/**
 * Reads the OAID from the system's OpenID service, when the device has one, into AdConstant.oaid.
 */
public class MyOaidHelper {
    public interface Listener {
        void onOaid(String oaid);

        void onError(Exception e);
    }

    public static void init(final Context context) {
        read(context, new Listener() {
            @Override
            public void onOaid(String oaid) {
                AdConstant.oaid = oaid;
            }

            @Override
            public void onError(Exception e) {
                ULog.e("oaid: " + e);
            }
        });
    }

    /**
     * Asks the OpenID service for the OAID; the listener hears a non-empty OAID or the error.
     */
    public static void read(final Context context, final Listener listener) {
        try {
            Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            // bindService returns false when no matching service can be bound, and the listener
            // then hears the error at once.
            boolean bound = context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        String oaid = IOpenID.Stub.asInterface(service).getSerID(context.getPackageName(),
                                signatureSha1(context), "OUID");
                        if (TextUtils.isEmpty(oaid)) throw new IllegalStateException("empty OAID");
                        listener.onOaid(oaid);
                    } catch (Exception e) {
                        listener.onError(e);
                    } finally {
                        // Unbinds in finally, so the connection is released whether the call
                        // returned or threw.
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
            if (!bound) listener.onError(new IllegalStateException("no OpenID service"));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Takes the first certificate from GET_SIGNATURES. Its SHA-1 digest is 20 bytes, giving a
     * 40-character hex string.
     */
    private static String signatureSha1(Context context) throws Exception {
        byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            // Two lowercase hex digits per byte, and a negative byte prints unsigned, so -1 gives
            // ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
