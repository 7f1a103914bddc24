package com.tencent.tgpa.lite.config;

/** Switches given by the cloud config; OAID collection is on until the cloud turns it off. */
public class CloudConfig {
    public boolean oaidEnabled = true;
}
