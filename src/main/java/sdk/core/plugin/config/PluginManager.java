package sdk.core.plugin.config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sdk.core.plugin.task.store.PluginConfigStore;

/**
 * Reads the plugin config out of PluginConfigStore: the stored JSON, less the denied actions.
 */
public class PluginManager {

    private static volatile PluginManager instance;

    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) instance = new PluginManager();
            }
        }
        return instance;
    }

    /** The stored config, or null when none was pushed or it doesn't parse. */
    public PluginConfig getPluginConfig() {
        PluginConfigStore store = PluginConfigStore.getPluginConfigStore();
        String config = store.getConfig();
        if (TextUtils.isEmpty(config)) return null;
        String[] denied = store.getDeniedActions();
        List<String> deniedActions = denied == null ? Collections.<String>emptyList() : Arrays.asList(denied);
        try {
            return new PluginConfig(new JSONObject(config), deniedActions);
        } catch (Exception e) {
            return null;
        }
    }
}
