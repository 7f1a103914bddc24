package sdk.core.plugin.task.store;

/**
 * Holds the plugin config last pushed by ConfigUpdateReceiver: the raw config string, its update
 * type and the plugin actions the sender denied.
 */
public class PluginConfigStore {

    private static final PluginConfigStore INSTANCE = new PluginConfigStore();

    private volatile String config;
    private volatile String updateType;
    private volatile String[] deniedActions;

    public static PluginConfigStore getPluginConfigStore() {
        return INSTANCE;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String[] getDeniedActions() {
        return deniedActions;
    }

    public void setDeniedActions(String[] deniedActions) {
        this.deniedActions = deniedActions;
    }
}
