package com.zaltelio.core.bean;

/**
 * The price of a loaded ad, in cents as text; "" before an ad is loaded.
 */
public class UMNEcpmInfo {
    public String ecpm = "";

    public String getEcpm() {
        return ecpm;
    }
}
