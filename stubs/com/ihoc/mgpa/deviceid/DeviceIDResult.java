// Plain stand-in for the ihoc device-ID SDK's result codes: the SDK can't be had here.
package com.ihoc.mgpa.deviceid;

public enum DeviceIDResult {
    SUCCESS("0"),
    WAITING_TO_GET("-1"),
    CLOUD_IS_CLOSE("-2"),
    NO_CONTEXT("-3");

    private final String strCode;

    DeviceIDResult(String strCode) {
        this.strCode = strCode;
    }

    public String getStrCode() {
        return strCode;
    }
}
