package sdk.core.plugin.task.dispatch;

import sdk.core.plugin.config.PluginConfig;

/**
 * Keeps the plugin config that the last plugin broadcast was handled with.
 */
public class ConfigRecorder {

    private static final ConfigRecorder INSTANCE = new ConfigRecorder();

    private volatile PluginConfig pluginConfig;

    public static ConfigRecorder getInstance() {
        return INSTANCE;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public void setPluginConfig(PluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }
}
