/*
 * Keeps the device OAID in a static field that starts as the waiting code and is filled by a
 * DeviceIDHelper callback. fetchOaid returns a closed code when the cloud config disables OAID,
 * otherwise a value cached in preferences, and only when none is cached starts a lookup through
 * initOaid and returns whatever the field then holds.
 */
package com.tencent.tgpa.lite.oaid;

import com.ihoc.mgpa.deviceid.DeviceIDHelper;
import com.ihoc.mgpa.deviceid.DeviceIDResult;
import com.ihoc.mgpa.deviceid.IDeviceIDGetter;
import com.tencent.tgpa.lite.config.ConfigManager;
import com.tencent.tgpa.lite.report.EventReporter;
import com.tencent.tgpa.lite.util.AppUtils2;
import com.tencent.tgpa.lite.util.DeviceUtils2;
import com.tencent.tgpa.lite.util.Logger;
import com.tencent.tgpa.lite.util.PrefUtils;

public class OaidHelper {

    public static String oaid = DeviceIDResult.WAITING_TO_GET.getStrCode();

    public static String getOaid() {
        return oaid;
    }

    public static String setOaid(String oaid) {
        return OaidHelper.oaid = oaid;
    }

    public static void initOaid() {
        IDeviceIDGetter.LogTool logTool = new IDeviceIDGetter.LogTool() {
            @Override
            public void debug(String msg) {
                Logger.debug(msg);
            }

            @Override
            public void error(String msg) {
                Logger.error(msg);
            }

            @Override
            public void print(String msg) {
                Logger.info(msg);
            }
        };
        IDeviceIDGetter.OSTool osTool = new IDeviceIDGetter.OSTool() {
            @Override
            public String getBrand() {
                return DeviceUtils2.getBrand();
            }

            @Override
            public String getManufacturer() {
                return DeviceUtils2.getManufacturer();
            }
        };
        IDeviceIDGetter idGetter = new IDeviceIDGetter() {

            @Override
            public void onComplete(DeviceIDResult resultCode, String deviceID) {
                if (resultCode == DeviceIDResult.SUCCESS) {
                    OaidHelper.setOaid(deviceID);
                    // 缓存OAID
                    PrefUtils.putString("OAID", OaidHelper.getOaid());
                } else {
                    OaidHelper.setOaid(resultCode.getStrCode());
                }
                EventReporter.report("OAID", getOaid());
            }
        };
        // Registration precedes getOAID so the log and OS tools are in place when the lookup
        // starts.
        DeviceIDHelper.registerTool(logTool, osTool);
        DeviceIDHelper.getOAID(AppUtils2.getContext(), idGetter);
    }

    public static String getCachedOaid() {
        return oaid;
    }

    public static String fetchOaid() {
        if (!ConfigManager.getInstance().cloudConfig.oaidEnabled) {
            return DeviceIDResult.CLOUD_IS_CLOSE.getStrCode();
        }
        String cachedOaid = PrefUtils.getString("OAID", null);
        // A cached value is returned without being copied into the static field, so getOaid may
        // still give the waiting code afterwards.
        if (cachedOaid == null) {
            initOaid();
            // If the callback has not run by the time initOaid returns, this is still the initial
            // waiting code.
            cachedOaid = getCachedOaid();
        }

        return cachedOaid;
    }
}
