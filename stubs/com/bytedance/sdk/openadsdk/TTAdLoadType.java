// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: only what the network adapters call.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD, PRELOAD
}
