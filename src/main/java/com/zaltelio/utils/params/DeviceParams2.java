/*
 * Gathers device, network, app and identity values for the SDK into public static fields. Each
 * getter reads its value from the platform once and caches it, either behind a "loaded" flag or
 * behind a timestamp compared with a reload window. Many getters first check a PrivacyParams flag;
 * when that capability is not allowed, they return a value supplied by the host or an empty or
 * zero result instead of querying the system. init must run first because it stores the Context
 * most getters use; it then calls the cheaper getters on the calling thread and hands the shell,
 * file and telephony reads to a background pool. The oaid and client id values are also written
 * through SpHelper so later runs can reuse them.
 */
package com.zaltelio.utils.params;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltelio.core.SdkConfig;
import com.zaltelio.core.SdkInit;
import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.Md5Util;
import com.zaltelio.utils.ShellExecutor;
import com.zaltelio.utils.SpHelper;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.monitor.util.SystemInfoUtil;
import com.zaltelio.utils.myoaid.OaidCallback;
import com.zaltelio.utils.myoaid.OaidHelper;
import com.zaltelio.utils.net.schedule.ThreadPools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * All state lives in static fields with no shared lock; only getOaid synchronizes, so concurrent
 * callers of the other getters can each run the platform lookup before a loaded flag or timestamp
 * is seen.
 */
public class DeviceParams2 {

    public static String logTag = "----ParamsUtils";
    /**
     * Assigned only by init; getters that dereference it before init throw inside their try blocks
     * and fall back to their default or cached values.
     */
    public static Context context;
    public static final String EMPTY_VALUE = "";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String DEVICE_INFO_PREFS = "device_info";
    public static String appId = EMPTY_VALUE;
    public static String sdkVersion = EMPTY_VALUE;

    public static String imei = "";
    public static String oaid = "";
    public static String imeiMd5 = "";
    public static String androidIdMd5 = "";
    public static String androidId = "";
    public static String mac = "";
    public static String wifiMac = "";

    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static String resolution = "";
    public static float density = 0;
    public static String userAgent = "";
    public static String wifiSsid = "";
    public static String clientId;
    public static boolean screenLayoutLoaded = false;
    public static String timeZone = "";
    public static int screenLayout = 0;
    public static String carrierName = "";
    public static int carrierCode;
    /**
     * "0" means the boot id has not been read yet; getBootId replaces it with the shell output or
     * with the marker "kernel".
     */
    public static String bootId = "0";
    /**
     * "UNKNOWN" marks a value not yet read, so getDataAccessTime retries until a parse stores
     * something else.
     */
    public static String dataAccessTime = "UNKNOWN";
    /**
     * These flags are set to true before the platform call they guard, so a lookup that fails or
     * returns nothing is not retried for the rest of the process.
     */
    public static boolean wifiMacLoaded;
    public static boolean wifiSsidLoaded;
    public static boolean simLoaded;
    public static boolean androidIdLoaded;
    public static boolean macLoaded;
    public static boolean resolutionLoaded;
    public static boolean densityLoaded;
    public static boolean carrierLoaded;
    public static boolean bootIdLoaded;
    public static boolean storageLoaded;
    public static boolean memoryLoaded;
    public static long storageSize;
    public static long memorySize;
    public static int batteryLevel;
    /**
     * Millisecond timestamps of the last lookup; they start at zero, so the first call always
     * passes the age check and queries the platform.
     */
    public static long batteryLoadTime;
    public static long networkLoadTime;
    public static long imeiLoadTime;
    public static int networkType;
    public static long locationLoadTime;
    public static boolean uuidGenerated;
    public static String uuid;
    public static int cpuCount;
    public static boolean cpuLoaded;
    /**
     * 0 means not yet determined; getOsType stores 1 or 3 and returns the stored value from then
     * on.
     */
    public static int osType = 0;
    public static long oaidLoadTime;

    public static String imsi = "";

    public static String getImsi() {
        return imsi;
    }

    /**
     * EMPTY_VALUE means not read yet and "0" means the read found nothing or failed;
     * readSystemProperty relies on both sentinels coming from string literals.
     */
    public static String hwPlatformVersion = EMPTY_VALUE;
    /**
     * Callers receive this same array rather than a copy, so its latitude and longitude change in
     * place whenever getLocation2 refreshes them.
     */
    public static double[] location = {0d, 0d};

    public static DeviceParams2 instance;

    /**
     * Creates the single instance lazily; every other member is static, so the instance holds no
     * state of its own.
     */
    public static DeviceParams2 getInstance() {
        if (instance == null) {
            synchronized (DeviceParams2.class) {
                if (instance == null) {
                    instance = new DeviceParams2();
                }
            }
        }
        return instance;
    }

    /**
     * Generated once per process as 32 hex characters, because the hyphens are stripped from the
     * random UUID; unlike the client id, it is not persisted.
     */
    public static String getUuid() {
        if (!uuidGenerated) {
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        uuidGenerated = true;
        return uuid;
    }


    // 返回值：1 wifi，2 2G，3 3G，4 4G，5 5G，0 未知
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        try {
            // Results are cached for 5 seconds; for example, calls at 1000 ms and 4000 ms after a
            // lookup both return the stored networkType without touching ConnectivityManager.
            if (System.currentTimeMillis() - networkLoadTime < 5 * 1000) {
                return networkType;
            }
            // The timestamp is stamped before the lookup, so even a lookup that throws suppresses
            // further lookups for the next 5 seconds.
            networkLoadTime = System.currentTimeMillis();
            final ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            // The Wi-Fi test runs before the privacy check, so Wi-Fi is still reported as 1 when
            // phone-state access is not allowed.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI
                networkType = 1;
                return 1;
            }
            // When phone-state access is not allowed, the last stored type is returned, which is 0
            // until a lookup has stored something.
            if (!PrivacyParams.canUsePhoneState) {
                return networkType;
            }
            int net_type = SystemInfoUtil.getNetworkType(context);
            // Each group of radio codes falls through to one generation value; IWLAN is counted
            // with LTE as 4.
            switch (net_type) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case 16: // NETWORK_TYPE_GSM
                    networkType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:

                case 17: // NETWORK_TYPE_TD_SCDMA
                    networkType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    networkType = 4;
                    break;
                case 20: // NETWORK_TYPE_NR
                    networkType = 5;
                    break;
                // Unrecognised codes return 0 without touching networkType, so calls within the
                // next 5 seconds return the previously stored type rather than 0.
                default:
                    return 0;
            }
            return networkType;
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return 0;
    }

    /**
     * Counts the per-core directories under /sys/devices/system/cpu once per process; the pattern
     * allows exactly one digit, so cpu0 through cpu9 match while names like cpufreq or cpu10 do
     * not.
     */
    public static int getCpuCount() {
        if (cpuLoaded) {
            return cpuCount;
        }
        cpuLoaded = true;
        try {
            class CpuCoreFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            cpuCount = dir.listFiles(new CpuCoreFilter()).length;
        } catch (Exception e) {
            LogUtils2.logException(e);
            // Any failure, including listFiles returning null, is reported as a single core, and
            // the loaded flag keeps that value.
            cpuCount = 1;
        }
        return cpuCount;
    }

    /**
     * Resolution order when oaid access is allowed: the value cached within the reload window, the
     * in-memory value, the persisted "oaid" key, and finally a synchronous OaidHelper lookup that
     * may also start an asynchronous one.
     */
    public static String getOaid() {
        if (!PrivacyParams.canUseOaid) {
            // When oaid access is not allowed, the value supplied by the host wins; if it is
            // empty, the persisted value is returned without any system lookup.
            oaid = PrivacyParams.oaidValue == null ? "" : PrivacyParams.oaidValue;
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            oaid = SpHelper.getString("oaid");
            return oaid;
        }
        // Inside the reload window the cached value is returned even when it is empty, which
        // throttles repeated system lookups.
        if (System.currentTimeMillis() - oaidLoadTime < UbixDefaultConstants.adParamsReloadTime) {
            return oaid;
        }
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        oaid = SpHelper.getString("oaid");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // The timestamp is set before the lookup, so a lookup that yields nothing is not repeated
        // until the reload window passes.
        oaidLoadTime = System.currentTimeMillis();
        synchronized (DeviceParams2.class) {
            // Rechecks emptiness under the class lock, so a thread that waited while another
            // thread filled oaid skips the system call.
            if (EMPTY_VALUE.equals(oaid)) {
                LogUtils2.error("--调用系统方法获取：", "oaid");
                oaid = OaidHelper.getOaid();
                if (oaid.length() == 0) {
                    // OaidHelper reports asynchronously, so this call does not return the
                    // callback's value. The callback stores it in oaid and in SpHelper, so later
                    // calls pick it up. Values starting with "000" are not kept.
                    OaidHelper.init(context,new OaidCallback(){
                        @Override
                        public void onOAIDGetComplete(String oaid2) {
                            if (!TextUtils.isEmpty(oaid2)&& !oaid2.startsWith("000")) {
                                SpHelper.put("oaid",oaid2);
                                oaid = oaid2;
                                LogUtils2.debug(getLogTag(),"onOAIDGetComplete:" + oaid2);
                            }

                        }
                        @Override
                        public void onOAIDGetError(Throwable error) {
                            oaid = "";
                            LogUtils2.debug(getLogTag(),"--------onOAIDGetComplete onOAIDGetError " + error.toString());
                        }

                    });
                }
            }

        }
        // The "000" filter also covers the synchronous result; for example, an id made entirely of
        // zeros is returned as an empty string.
        if (TextUtils.isEmpty(oaid) || oaid.startsWith("000")) {
            oaid = "";
        }
        return oaid;
    }


    public static String getClientId() {
        try {
            // The "device_info" prefs are read first and SpHelper second; a non-empty value in
            // either is returned without deriving a new one.
            SharedPreferences pre = context.getSharedPreferences(DEVICE_INFO_PREFS, Context.MODE_PRIVATE);
            clientId = pre.getString("client_id", null);
            if (!TextUtils.isEmpty(clientId)) {
                return clientId;
            }

            clientId = SpHelper.getString("client_id");
            if (!TextUtils.isEmpty(clientId)) {
                return clientId;
            }

            // Each fallback is tested by length, because a prefix plus an empty id is 2
            // characters; for example, an empty oaid and an empty imei give "i.", which leads to
            // "a." plus the android id. An android id of "abc123" gives "a.abc123", which is 8
            // characters and is kept.
            clientId = "o." + getOaid();
            if (clientId.length() < 3) {
                clientId = "i." + getImei();
            }
            if (clientId.length() < 3) {
                clientId = "a." + getAndroidId();
            }
            // This check applies to whichever prefix survived, so any candidate under 7 characters
            // is replaced by a random one. That includes "a.null", which string concatenation
            // produces when the android id is null.
            if (clientId.length() < 7) {
                clientId = "u." + UUID.randomUUID().toString().replace("-", "");
            }
            // The id is written to both stores so that either read path above finds it on the next
            // start.
            pre.edit().putString("client_id", clientId).apply();
            SpHelper.put("client_id", clientId);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return clientId;
    }

    public static String getTimeZone() {
        try {
            if (!TextUtils.isEmpty(timeZone)) {
                return timeZone;
            }

            TimeZone tz = TimeZone.getDefault();
            // Uses the short standard-time name, with daylight time excluded, formatted for
            // Locale.CHINA; the result is cached once it is non-empty.
            timeZone = tz.getDisplayName(false, TimeZone.SHORT, Locale.CHINA);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return timeZone;
    }

    public static String getMac() {
        try {
            // When MAC access is not allowed, the host-supplied address is returned each time and
            // the loaded flag is left untouched.
            if (!PrivacyParams.canUseMacAddress) {
                mac = PrivacyParams.macAddress == null ? "" : PrivacyParams.macAddress;
                return mac;
            }
            if (macLoaded) {
                return mac;
            }
            macLoaded = true;
            LogUtils2.error("--调用系统方法获取：", "mac");
            StringBuffer macSb = new StringBuffer();
            // Looks up the interface named "eth1" first and "wlan0" second; if neither exists, the
            // current value ("" at first) is returned and the loaded flag stops later attempts.
            NetworkInterface eth0 = NetworkInterface.getByName("eth1");
            if (eth0 == null) {
                eth0 = NetworkInterface.getByName("wlan0");
                if (eth0 == null) {
                    return mac;
                }
            }
            byte[] addr = eth0.getHardwareAddress();
            if (addr != null) {
                for (byte b : addr) {
                    // Each byte is written as two uppercase hex digits followed by a colon; a
                    // negative byte such as -1 prints as "FF". The trailing colon is then removed,
                    // giving a form such as "02:00:00:00:00:00".
                    macSb.append(String.format("%02X:", b));
                }
            }
            if (macSb.length() > 0) {
                macSb.deleteCharAt(macSb.length() - 1);
            }
            mac = macSb.toString();
            return mac == null ? EMPTY_VALUE : mac;
        } catch (Exception e) {
            LogUtils2.logException(e);
            mac = "";
        }
        return EMPTY_VALUE;
    }

    /**
     * Shares wifiMacLoaded with getWlanMac, so whichever of the two runs first fixes wifiMac for
     * the process.
     */
    public static String getWifiMacAddress() {
        if (wifiMacLoaded) {
            return wifiMac;
        }
        wifiMacLoaded = true;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiMac = wifiManager.getConnectionInfo().getMacAddress();
            if (wifiMac == null) {
                wifiMac = "";
            }
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
        return wifiMac;
    }

    public static String getWifiSsid() {
        try {
            if (!PrivacyParams.canUseWifiState) {
                return "";
            }
            if (wifiSsidLoaded) {
                return wifiSsid;
            }
            wifiSsidLoaded = true;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // SSIDs that are empty or contain "unknown" are rejected; in that case "" is
                // returned, while later calls return the stored wifiSsid, which is still "".
                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && !wifiInfo.getSSID().contains("unknown")) {
                    wifiSsid = wifiInfo.getSSID();
                    // 存储当前ssid
                    return wifiSsid;
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return "";
    }

    public static String getWifiMac() {
        if (!PrivacyParams.canUseWifiState) {
            return "";
        }
        LogUtils2.error("--调用系统方法获取：", "wifi mac");
        // From API 23 the address is read from the wlan0 network interface; below that it comes
        // from WifiManager. Both paths share one loaded flag.
        if (Build.VERSION.SDK_INT >= 23) {
            return getWlanMac();
        } else {
            return getWifiMacAddress();
        }
    }

    public static String getWlanMac() {
        try {
            if (wifiMacLoaded) {
                return wifiMac;
            }
            wifiMacLoaded = true;
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, matched case-insensitively, is examined; if none
                // exists, the loop ends and "" is returned with the flag already set.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = new byte[0];
                if (Build.VERSION.SDK_INT >= 9) {
                    macBytes = nif.getHardwareAddress();
                }
                // A null hardware address returns "" and leaves wifiMac at its previous value.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                wifiMac = res1.toString();
                return wifiMac;
            }
        } catch (Throwable ex) {
        }
        return "";
    }

    public static String getImei() {
        // When phone-state access is not allowed, the host-supplied IMEI is used and its MD5 is
        // recomputed on every call.
        if (!PrivacyParams.canUsePhoneState) {
            imei = PrivacyParams.devImei == null ? "" : PrivacyParams.devImei;
            if (!TextUtils.isEmpty(imei)) imeiMd5 = Md5Util.getStringMd5(imei);
            return imei;
        }
        // Inside the reload window the cached IMEI is returned even if it is empty, so a failed
        // lookup is retried only after the window passes.
        if (System.currentTimeMillis() - imeiLoadTime < UbixDefaultConstants.adParamsReloadTime) {
            return imei;
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imeiLoadTime = System.currentTimeMillis();

        String deviceId = "";
        try {
            // 获取phone state权限后执行下方逻辑
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                LogUtils2.error("--调用系统方法获取：", "imei");
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    // 如果权限被拒绝，可能会报错
                    imsi = telephonyManager.getSubscriberId();
                    if (imsi == null) {
                        imsi = "";
                    }
                } catch (Exception ignore) {
                }
                // getImei(int) is called through reflection for slot 0; if it returns empty,
                // getDeviceId is tried. A missing method or a permission failure falls to the
                // outer catch and leaves imei as it was.
                Class clazz = telephonyManager.getClass();
                final String imeiFieldName = "getImei";
                Method getImeiMethod = clazz.getMethod(imeiFieldName, int.class);
                deviceId = (String) getImeiMethod.invoke(telephonyManager, 0);
                if (!TextUtils.isEmpty(deviceId)) {
                    LogUtils2.debug(logTag, "getImei1: " + deviceId);
                    imei = deviceId;
                } else {
                    deviceId = telephonyManager.getDeviceId();
                    LogUtils2.debug(logTag, "deviceId: " + deviceId);
                }
            }
        } catch (Throwable e) {
            LogUtils2.debug(e.getMessage());
        }

        // A device id from either path replaces imei, and the MD5 is refreshed so that getImeiMd5
        // stays in step.
        if (!TextUtils.isEmpty(deviceId)) {
            imei = deviceId;
        }
        if (!TextUtils.isEmpty(imei)) {
            imeiMd5 = Md5Util.getStringMd5(imei);
        }
        return imei;
    }

    /**
     * Derives the hash lazily from whatever IMEI is already stored; it returns "" if getImei has
     * not filled imei yet.
     */
    public static String getImeiMd5() {
        if (!TextUtils.isEmpty(imeiMd5)) {
            return imeiMd5;
        }

        if (!TextUtils.isEmpty(imei)) {
            imeiMd5 = Md5Util.getStringMd5(imei);
        }
        return imeiMd5;
    }

    public static String getAndroidId() {
        // When android id access is not allowed, the host value is returned and hashed on every
        // call, with no loaded flag.
        if (!PrivacyParams.canUseAndroidId) {
            androidId = PrivacyParams.androidIdValue == null ? "" : PrivacyParams.androidIdValue;
            if (!TextUtils.isEmpty(androidId)) {
                androidIdMd5 = Md5Util.getStringMd5(androidId);
            }
            return androidId;
        }
        if (androidIdLoaded) {
            return androidId;
        }
        // The flag is set before the lookup, so after an exception this call returns "" and later
        // calls return androidId, which is still empty.
        androidIdLoaded = true;
        try {
            LogUtils2.error("--调用系统方法获取：", "android id");
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils2.logException(e);
            return "";
        }
        androidIdMd5 = Md5Util.getStringMd5(androidId);
        return androidId;
    }

    public static long getStorageSize() {
        try {
            // Returns 0 without caching when external-storage access is not allowed.
            if (!PrivacyParams.canUseWriteExternal) {
                return 0;
            }
            if (storageLoaded) {
                return storageSize;
            }
            storageLoaded = true;
            LogUtils2.error("--调用系统方法获取：", "storage size");
            File file = Environment.getExternalStorageDirectory();
            StatFs stat_fs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                // Total capacity is the block size times the block count; for example, 4096 ×
                // 2,000,000 = 8,192,000,000 bytes. Below API 18, the int block-size getter alone
                // is stored.
                storageSize = stat_fs.getBlockSizeLong() * stat_fs.getBlockCountLong();
            } else {
                storageSize = stat_fs.getBlockSize();
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return storageSize;
    }

    public static long getMemorySize() {
        if (memoryLoaded) {
            return memorySize;
        }
        memoryLoaded = true;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // Only the first line of /proc/meminfo is read; splitting "MemTotal:   3800000 kB" on
            // whitespace gives index 1 = "3800000" kilobytes.
            String token = br.readLine();
            String[] arrayOfString = token.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(token, num + "\t");
            }
            Integer initial_memory = Integer.valueOf(arrayOfString[1]);//获得系统总内存，单位是KB，乘以1024转换为Byte
            // Multiplying by 1024L keeps the product in long; 3,800,000 × 1024 = 3,891,200,000,
            // which would overflow int.
            memorySize = new Long(initial_memory * 1024L);
            br.close();
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
        return memorySize;
    }

    public static int getScreenOrientation() {
        int screenOrientation;
        try {
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;
            // Not cached; a square screen, where width equals height, counts as portrait, and any
            // failure returns 0.
            if (w > h) {
                screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                screenOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
        } catch (Exception e) {
            return 0;
        }
        return screenOrientation;
    }

    public static String getDataAccessTime() {
        try {
            // Returns "" below API 23 without touching the cache.
            if (Build.VERSION.SDK_INT < 23) {
                return "";
            }
            // Any stored value other than the "UNKNOWN" sentinel is returned trimmed, so the shell
            // command runs at most until one parse succeeds.
            if (!"UNKNOWN".equals(dataAccessTime)) {
                return dataAccessTime.trim();
            }
            ShellExecutor executor = new ShellExecutor();
            // Runs stat on /data/data with a 10-second limit and keeps the text between "Access:"
            // and "Modify"; the part before the zone offset's "+" is then split at "." into the
            // seconds and the fractional digits.
            String output = executor.execute("cd /data/data;stat  .;", 10000).getOutput();
            output = output.substring(output.indexOf("Access:") + 7, output.lastIndexOf("Modify"));
            if (output.contains("+")) {
                output = output.substring(output.indexOf("Access:") + 7, output.lastIndexOf("+"));
            } else {
                output = output.substring(output.indexOf("Access:") + 7);
            }
            String[] outputs = output.split("\\.");
            // The stored result is epoch seconds, then a dot, then the original fractional digits;
            // if the timestamp cannot be parsed, the seconds part is empty.
            dataAccessTime = parseTimeToSeconds(outputs[0]) + "." + outputs[1];
            return dataAccessTime.trim();
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
        return "";
    }

    public static String parseTimeToSeconds(String strDate) {
        String dateString = "";
        // The pattern is parsed in the device's default time zone, and milliseconds are divided by
        // 1000 to give whole seconds; on a ParseException the result is "".
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long t = sdfTime.parse(strDate).getTime() / 1000;
            dateString = String.valueOf(t);
        } catch (ParseException e) {
            LogUtils2.logException(e);
        }
        return dateString;
    }

    public static String getBootId() {
        try {
            if ("0".equals(bootId)) {
                if (bootId.contains("kernel")) {
                    return "";
                }
                if (!"0".equals(bootId)) {
                    return bootId.trim();
                }
                ShellExecutor executor = new ShellExecutor();
                // The boot id is read once through the shell; trim removes the trailing newline
                // from cat.
                bootId = executor.execute("cat /proc/sys/kernel/random/boot_id", 10000).getOutput();
                // Output mentioning "kernel" is replaced by that marker and this call returns "".
                // Since the value is no longer "0", later calls skip the shell and return the
                // stored value trimmed.
                if (bootId.contains("kernel")) {
                    bootId = "kernel";
                    return "";
                }
            }
            return bootId.trim();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getHwPlatformVersion() {
        // The property read is cached in hwPlatformVersion, and a version is returned only when
        // getOsType reports 3 and the property held something other than the "0" sentinel.
        readSystemProperty("hw_sc.build.platform.version");
        if (getOsType() == 3 && !TextUtils.isEmpty(hwPlatformVersion)) {
            if (!hwPlatformVersion.equals("0")) {
                return hwPlatformVersion;
            }
        }
        return EMPTY_VALUE;
    }

    public static PackageInfo getPackageInfo2() {
        // Returns null both before init and when the package lookup throws, so callers must handle
        // null.
        if (context == null) {
            return null;
        }
        PackageInfo pkgInfo = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    public static String getAppName() {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The label is loaded from the application info; any lookup failure gives "".
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo2();
        if (pi == null) return "";
        // "" is returned only when package info is unavailable; otherwise versionName is passed
        // through exactly as the package records it.
        return pi.versionName;
    }

    public static int getBatteryLevel() {
        try {
            // Cached for 10 seconds; the value is the capacity percentage from API 21 and 0 below
            // it.
            if (System.currentTimeMillis() - batteryLoadTime < 10 * 1000) {
                return batteryLevel;
            }
            batteryLoadTime = System.currentTimeMillis();
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

            if (Build.VERSION.SDK_INT >= 21) {
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } else {
                batteryLevel = 0;
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return batteryLevel;
    }

    // 3 表示鸿蒙系统，1 表示安卓
    public static int getOsType() {
        try {
            if (osType != 0) {
                return osType;
            }
            // Reflects getOsBrand on BuildEx; passing the class as the receiver works because
            // invoke ignores it for a static method.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method method = buildEx.getMethod("getOsBrand");
            Object osBrand = method.invoke(buildEx);
            if ("harmony".equalsIgnoreCase(osBrand.toString())) {
                osType = 3;
                return osType;
            }
        } catch (Throwable e) {
        }
        // Any failure, including a missing class, records 1; because 1 is non-zero, the probe
        // never runs again.
        osType = 1;
        return osType;
    }

    public static int getCarrierCode() {
        if (!PrivacyParams.canUsePhoneState) {
            return 0;
        }
        if (carrierLoaded) {
            return carrierCode;
        }
        carrierLoaded = true;
        try {
            // The first five IMSI digits are the country and network code; for example,
            // "460001234567890" gives 46000. The IMSI comes from getImei, and it must be longer
            // than 5 characters.
            if (!TextUtils.isEmpty(imsi) && imsi.length() > 5) {
                carrierCode = Integer.parseInt(imsi.substring(0, 5));
                return carrierCode;
            }
            // Android 6.0, PERMISSION_GRANTED
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                LogUtils2.error("--调用系统方法获取：", "carrier code");
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String code = telephonyManager.getSimOperator();
                // An empty or non-numeric SIM operator makes parseInt throw; the catch swallows
                // that and carrierCode stays 0, with the loaded flag already set.
                carrierCode = Integer.parseInt(code);
                return carrierCode;
            }
        } catch (Throwable e) {
        }
        return carrierCode;
    }


    /**
     * 中国移动    46000    46002    46004    46007
     * 中国电信    46003    46005    46011
     * 中国联通    46001    46006    46009
     *
     * @return
     */
    public static String getCarrierName() {
        try {
            if (!PrivacyParams.canUsePhoneState) {
                return "";
            }
            if (simLoaded) {
                return carrierName;
            }
            // The flag is set before the permission check, so a permission granted later is not
            // picked up in this process.
            simLoaded = true;
            LogUtils2.error("--调用系统方法获取：", "SIM TYPE");
            // Android 6.0, PERMISSION_GRANTED
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String IMSI = telephonyManager.getSimOperator();
                // Operator codes map to one of three labels following the table above; any other
                // code leaves carrierName as "".
                if ("46000".equals(IMSI) || "46002".equals(IMSI) || "46004".equals(IMSI) || "46007".equals(IMSI)) {//中国移动
                    carrierName = "Mobile";
                } else if ("46001".equals(IMSI) || "46006".equals(IMSI) || "46009".equals(IMSI)) {//中国联通
                    carrierName = "Unicom";
                } else if ("46003".equals(IMSI) || "46005".equals(IMSI) || "46011".equals(IMSI)) {//中国电信
                    carrierName = "Telecom";
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return carrierName;
    }

    public static String getUserAgent() {
        try {
            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            }
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT < 19) {
                            final WebView webview = new WebView(getContext());
                            WebSettings webSettings = webview.getSettings();
                            userAgent = webSettings.getUserAgentString();
                        } else {
                            userAgent = WebSettings.getDefaultUserAgent(getContext());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            // The lookup runs through AppContextHolder.runOnMainThread; if the runnable has not
            // run by the check below, this call returns "" and a later call returns the stored
            // agent.
            AppContextHolder.runOnMainThread(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userAgent)) {
            return "";
        }
        return userAgent;
    }

    @SuppressLint("MissingPermission")
    public static double[] getLocation2() {
        try {
            if (!PrivacyParams.canUseLocation) {
                // When location access is not allowed, a host-supplied location is copied into the
                // shared array; otherwise the array keeps its earlier values, which are 0,0 at
                // first.
                Location pLocation = PrivacyParams.location;
                if (pLocation != null) {
                    location[0] = pLocation.getLatitude();
                    location[1] = pLocation.getLongitude();
                }
                return location;
            }
            LogUtils2.error("--调用系统方法获取：", "location");
            Context ctx = AppContextHolder.getContext();
            // Inside the reload window the stored coordinates are returned without any provider
            // query.
            if (System.currentTimeMillis() - locationLoadTime < UbixDefaultConstants.adParamsReloadTime)
                return location;
            locationLoadTime = System.currentTimeMillis();

            // Queries only from API 23 and only when both fine and coarse permissions are granted;
            // otherwise the earlier coordinates are returned.
            if (Build.VERSION.SDK_INT >= 23 &&
                    AppContextHolder.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            AppContextHolder.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locMgr = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
                List<String> names = locMgr.getProviders(true);
                // Providers are tried in the order GPS, network, passive, and the first enabled
                // one with a last-known fix supplies both coordinates.
                if (names.contains(LocationManager.GPS_PROVIDER) && locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                    location[0] = locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude();
                    location[1] = locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude();
                } else if (names.contains(LocationManager.NETWORK_PROVIDER) && locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                    location[0] = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLatitude();
                    location[1] = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLongitude();
                } else if (names.contains(LocationManager.PASSIVE_PROVIDER) && locMgr.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) != null) {
                    location[0] = locMgr.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER).getLatitude();
                    location[1] = locMgr.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER).getLongitude();
                } else return location;
            } else return location;

        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return location;
    }


    public static void readSystemProperty(String propName) {
        try {
            // Reference comparison matches here because both sentinels are assigned from string
            // literals, which Java interns; once a real property value is stored, neither test
            // matches, so the property is read only once.
            if (hwPlatformVersion == "0") {
                return;
            }
            if (hwPlatformVersion == "0" || hwPlatformVersion == EMPTY_VALUE) {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getMethod = classType.getDeclaredMethod("get", new Class<?>[]{String.class});
                // Calls the hidden SystemProperties.get(String) through reflection; an empty
                // result or any exception stores "0".
                String value = (String) getMethod.invoke(classType, propName);
                if (!TextUtils.isEmpty(value)) {
                    hwPlatformVersion = value;
                } else {
                    hwPlatformVersion = "0";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hwPlatformVersion = "0";
        }
    }

    public static String getResolution() {
        try {
            if (resolutionLoaded) {
                return resolution;
            }
            // The flag is set first, so after an exception this call returns "0x0" while later
            // calls return the still-empty resolution.
            resolutionLoaded = true;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Formatted as width, "x", height in pixels, for example "1080x2340".
            resolution = screenWidth + "x" + screenHeight;
            return resolution;
        } catch (Exception e) {
            return "0x0";
        }
    }

    public static float getDensity() {
        try {
            if (densityLoaded) {
                return density;
            }
            densityLoaded = true;
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            if (Build.VERSION.SDK_INT >= 17) {
                // From API 17 the real metrics overwrite the first ones; densityDpi (for example
                // 480) is stored as a float.
                manager.getDefaultDisplay().getRealMetrics(outMetrics);
            }
            density = outMetrics.densityDpi;
            return density;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Not cached: each call re-reads the height through AppContextHolder's context rather than the
     * stored field, and overwrites screenHeight.
     */
    public static int getScreenHeight() {

        try {
            Context context = AppContextHolder.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    public static int getScreenLayout() {
        try {
            if (screenLayoutLoaded) {
                return screenLayout;
            }
            screenLayoutLoaded = true;
            // A size class of LARGE or above, which includes XLARGE, maps to 2; smaller sizes map
            // to 1; a failure stores 0.
            boolean large = ((context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE);
            if (large) {
                screenLayout = 2;
            } else {
                screenLayout = 1;
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
            screenLayout = 0;
        }
        return screenLayout;
    }

    public static void initScreenSize() {
        // A non-zero screenHeight, including one set earlier by getScreenHeight, makes this return
        // without filling screenWidth.
        if (screenHeight != 0) {
            return;
        }

        try {
            Context context = AppContextHolder.getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void init(Context con) {
        // The context must be stored first because almost every getter below reads it.
        context = con;

        sdkVersion = SdkConfig.sdkVersion;

        appId = SdkInit.appKey;

        // The order matters: getImei fills imsi for the later getCarrierCode, and getOaid, getImei
        // and getAndroidId run before getClientId so that its fallback chain finds cached values.
        getOaid();
        getImei();
        getImeiMd5();
        getAndroidId();
        getMac();
        getWifiMac();
        getOsType();
        getHwPlatformVersion();
        getWifiSsid();
        getResolution();
        getDensity();
        getUserAgent();
        getUuid();
        getClientId();
        initScreenSize();
        getLocation2();
        getTimeZone();
        // Shell commands with 10-second limits, file reads and telephony lookups run on the
        // default pool so init returns without waiting for them.
        ThreadPools.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                getBootId();
                getDataAccessTime();
                getCpuCount();
                getStorageSize();
                getMemorySize();

                getBatteryLevel();
                getCarrierName();
                getCarrierCode();

            }
        });
    }
}
