// Plain stand-in for the ihoc device-ID SDK, which reads the OAID from the phone maker's ID
// service: the SDK and that service can't be had here. This device's OAID is a random UUID made
// once and kept in the stand-in's own preferences.
package com.ihoc.mgpa.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIDHelper {

    private static IDeviceIDGetter.LogTool logTool;
    private static IDeviceIDGetter.OSTool osTool;

    public static void registerTool(IDeviceIDGetter.LogTool log, IDeviceIDGetter.OSTool os) {
        logTool = log;
        osTool = os;
    }

    public static void getOAID(Context context, IDeviceIDGetter getter) {
        if (context == null) {
            if (logTool != null) logTool.error("getOAID: no context");
            getter.onComplete(DeviceIDResult.NO_CONTEXT, null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("ihoc_deviceid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        if (logTool != null && osTool != null) {
            logTool.debug("getOAID on " + osTool.getManufacturer() + "/" + osTool.getBrand());
        }
        getter.onComplete(DeviceIDResult.SUCCESS, oaid);
    }
}
