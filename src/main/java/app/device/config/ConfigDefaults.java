package app.device.config;

import android.os.Build;

public class ConfigDefaults {

    /** Apps may read the IMEI only below Android 10. */
    public static boolean isImeiAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
