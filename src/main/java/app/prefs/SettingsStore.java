package app.prefs;

import android.content.pm.PackageManager;

import com.talrevo.base.YSky;
import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yuts.YMmkvUtils;

/**
 * The app's identity for device reports: package, version and channel from the app itself;
 * source, user id and fingerprint from the settings that the server's answers are kept in.
 */
public class SettingsStore {

    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public String getAppPackage() {
        return YSky.getPkg();
    }

    public String getAppVersion() {
        try {
            String name = YBastApp.yApp.getPackageManager().getPackageInfo(getAppPackage(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppChannel() {
        return YSky.getCnl();
    }

    public String getAppSource() {
        return YMmkvUtils.getString("app_source");
    }

    public String getAppUid() {
        return YMmkvUtils.getString("app_uid");
    }

    public String getFingerprint() {
        return YMmkvUtils.getString("fingerprint");
    }
}
