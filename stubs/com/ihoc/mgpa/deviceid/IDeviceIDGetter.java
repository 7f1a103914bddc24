// Plain stand-in for the ihoc device-ID SDK's callback and tool interfaces: the SDK can't be had here.
package com.ihoc.mgpa.deviceid;

public interface IDeviceIDGetter {

    void onComplete(DeviceIDResult resultCode, String deviceID);

    interface LogTool {
        void debug(String msg);

        void error(String msg);

        void print(String msg);
    }

    interface OSTool {
        String getBrand();

        String getManufacturer();
    }
}
