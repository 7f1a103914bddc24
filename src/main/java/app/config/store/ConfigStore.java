package app.config.store;

import android.graphics.drawable.Drawable;

import com.talrevo.base.YSky;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ConfigStore {
    public static final InstanceHolder holder;
    public static final Lazy<ConfigStore> lazyInstance;
    public boolean enabled;
    public HashMap<String, String> namesByPackage;
    public HashMap<String, Drawable> iconsByPackage;
    public int step;
    public int minInterval;
    public int maxInterval;
    public double ratio;
    public int sequence;

    public ConfigStore() {
        // Both limits come from decoded configuration values
        String minValue = YSky.decode("");
        this.minInterval = Integer.parseInt(minValue);

        String maxValue = YSky.decode("");
        this.maxInterval = Integer.parseInt(maxValue);
        this.step = -1;
    }

    public final void putName(String packageName, String name) {
        if (namesByPackage == null) {
            namesByPackage = new HashMap<>();
        }

        HashMap<String, String> names = namesByPackage;
        CharSequence current;
        if (names != null) {
            current = names.get(packageName);
        } else {
            current = null;
        }

        if (current != null && current.length() != 0) {
            names = namesByPackage;
            if (names != null) {
                names.remove(packageName);
            }
        }

        names = namesByPackage;
        if (names != null) {
            names.put(packageName, name);
        }

    }

    // Cycles the step through 0, 1, 2
    public final int nextStep() {
        int next;
        if (step == 2) {
            step = 0;
            next = 0;
        } else {
            next = step + 1;
            step = next;
        }

        return step;
    }

    public final void removeIcon(String packageName) {
        HashMap<String, Drawable> icons = iconsByPackage;
        if (icons != null) {
            icons.remove(packageName);
        }
    }

    public final void putIcon(String packageName, Drawable icon) {
        if (iconsByPackage == null) {
            iconsByPackage = new HashMap<>();
        }

        HashMap<String, Drawable> icons = iconsByPackage;
        Drawable current;
        if (icons != null) {
            current = icons.get(packageName);
        } else {
            current = null;
        }

        if (current != null) {
            icons = iconsByPackage;
            if (icons != null) {
                icons.remove(packageName);
            }
        }

        icons = iconsByPackage;
        if (icons != null) {
            icons.put(packageName, icon);
        }

    }

    static {
        holder = new InstanceHolder();
        lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new ConfigStore());
    }

    public static final class InstanceHolder {
        public final ConfigStore getInstance() {
            Lazy<ConfigStore> lazy = ConfigStore.lazyInstance;
            return lazy.getValue();
        }
    }
}
