// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId;
    public final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
