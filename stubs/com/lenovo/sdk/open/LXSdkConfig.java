// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

public class LXSdkConfig {
    public String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void enableMultiProcess(boolean enable) {
    }

    public void complianceController(LXComplianceController controller) {
    }
}
