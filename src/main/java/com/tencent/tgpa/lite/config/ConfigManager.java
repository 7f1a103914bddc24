/*
 * A single shared instance whose CloudConfig object never changes, so every caller reads and
 * writes the same switches.
 */
package com.tencent.tgpa.lite.config;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public final CloudConfig cloudConfig = new CloudConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
