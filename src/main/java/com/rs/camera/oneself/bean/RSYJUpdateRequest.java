package com.rs.camera.oneself.bean;

/** Asks the server for a setting of this app and channel (configKey, e.g. the version info). */
public class RSYJUpdateRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
