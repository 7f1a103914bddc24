package com.zaltelio.core.bean;

/**
 * What the developer learns of a loaded ad: its network and source slot and its price.
 */
public class UMNAdInfo {
    public int platformId;
    public String platformName;
    public String slotId;
    public UMNEcpmInfo ecpmInfo;
}
