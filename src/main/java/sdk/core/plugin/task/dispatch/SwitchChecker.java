package sdk.core.plugin.task.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the config's switch is honoured in this app: always, except in a debuggable build.
 */
public class SwitchChecker {

    public static boolean check(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
