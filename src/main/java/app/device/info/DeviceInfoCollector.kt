/*
 * Builds key-value maps of app settings and device identifiers, in several variants that differ in
 * key names, which values are hashed, and which extra fields they add. Each builder fills a fresh
 * mutable map from SettingsStore and DeviceUtils and hashes identifiers with
 * FileUtils2.stringToMD5, partly through the shared helpers hashOaid, getImeiHash and
 * getUniqueDeviceIdLowerCase. Every builder blocks on a CountDownLatch while the UI thread writes
 * the WebView user agent under "uua" into the same map. The fingerprint-aware builders copy a
 * stored fingerprint when one exists; otherwise they start YSky.getFingerprint and return without
 * that key.
 */
package app.device.info

import android.provider.Settings
import android.webkit.WebView
import app.api.phone.PhoneInfo
import app.device.config.ConfigDefaults
import app.prefs.SettingsStore
import com.talrevo.base.YSky
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.ThreadUtils
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * 设备信息收集工具类
 */
object DeviceInfoCollector {

    /**
     * 构建基础 deviceMap
     * 包含: appSource、channel、appver、brand、os、od、azidm、azem、uua、ml、mcm、did，以及可选的 uid
     */
    fun buildDeviceMap(oaid: String): Map<String, Any> {
        // A new map is made on each call, so calls share no map state; only the UI-thread block
        // below writes into it from another thread.
        val deviceMap = mutableMapOf<String, Any>()
        deviceMap["appSource"] = SettingsStore.getInstance().appSource
        deviceMap["channel"] = SettingsStore.getInstance().appChannel
        deviceMap["appver"] = SettingsStore.getInstance().appVersion
        // The manufacturer is lowercased with the device's default locale, for example "Samsung"
        // becomes "samsung".
        deviceMap["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        deviceMap["os"] = "0"
        deviceMap["od"] = hashOaid(oaid)
        // When getAndroidId returns null, the literal "android_id" is hashed instead, so azidm is
        // never empty here, unlike in buildLegacyDeviceMap.
        deviceMap["azidm"] = FileUtils2.stringToMD5(getAndroidId() ?: "android_id")
        // This is an empty string when configuration disallows IMEI collection or no IMEI is
        // available.
        deviceMap["azem"] = getImeiHash()

        // uua 在主线程中写入，调用方等它写完
        val uuaWritten = CountDownLatch(1)
        ThreadUtils.runOnUiThread {
            // WebView must be created on the UI thread, so the user agent is read inside
            // runOnUiThread and written into the same map from there; a caller on another thread
            // waits for it before filling the map further.
            val webView = WebView(YBastApp.yApp)
            val settings = webView.settings
            val userAgent = settings.userAgentString
            deviceMap["uua"] = userAgent
            uuaWritten.countDown()
        }
        // The wait has no timeout, so the remaining fields are written only after the UI block has
        // run countDown.
        uuaWritten.await()

        deviceMap["ml"] = DeviceUtils.getModel()
        // The MAC is normalised before hashing: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", and
        // that string is hashed with MD5.
        deviceMap["mcm"] = FileUtils2.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        deviceMap["did"] = getUniqueDeviceIdLowerCase()

        // The uid is added only when the stored value is neither null nor empty; the map's value
        // type is Any, so it cannot hold nulls.
        if (!SettingsStore.getInstance().appUid.isNullOrEmpty())
            deviceMap["uid"] = SettingsStore.getInstance().appUid

        return deviceMap
    }

    /**
     * 获取 AndroidId
     */
    fun getAndroidId(): String? {
        // Reads ANDROID_ID through the application's content resolver; the result may be null, and
        // each builder handles null in its own way.
        return Settings.System.getString(YBastApp.yApp.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * 获取 IMEI 哈希值（基于配置）
     * 在不允许采集或 IMEI 为空时返回空字符串
     */
    fun getImeiHash(): String {
        // Configuration is checked first, so PhoneInfo is not queried at all when IMEI collection
        // is disallowed.
        if (!ConfigDefaults.isImeiAllowed()) return ""
        val imei = PhoneInfo.getImei()
        return if (!imei.isNullOrEmpty()) FileUtils2.stringToMD5(PhoneInfo.getImei()) else ""
    }

    /**
     * 构建带指纹和时间戳的 deviceMap
     * 包含 appSource、channel、appver、od、azidm、azem、os、uua、ts、ml、mc、muid、brand、pkg，
     * 以及可选的 uid 和 fingerprint(指纹)
     */
    fun buildDeviceMapWithFingerprint(oaid: String): Map<String, Any> {
        // Has the same base fields as buildDeviceMap, but the MAC hash goes under "mc" and the
        // unique ID under "muid", and ts and pkg are added.
        val deviceMap = mutableMapOf<String, Any>()
        deviceMap["appSource"] = SettingsStore.getInstance().appSource
        deviceMap["channel"] = SettingsStore.getInstance().appChannel
        deviceMap["appver"] = SettingsStore.getInstance().appVersion
        deviceMap["od"] = hashOaid(oaid)
        deviceMap["azidm"] = FileUtils2.stringToMD5(getAndroidId() ?: "android_id")
        deviceMap["azem"] = getImeiHash()
        deviceMap["os"] = "0"

        val uuaWritten = CountDownLatch(1)
        ThreadUtils.runOnUiThread {
            val webView = WebView(YBastApp.yApp)
            val settings = webView.settings
            val userAgent = settings.userAgentString
            deviceMap["uua"] = userAgent
            uuaWritten.countDown()
        }
        uuaWritten.await()

        // The timestamp is taken after the latch wait, so it is taken after the user agent has
        // been read.
        deviceMap["ts"] = System.currentTimeMillis()
        deviceMap["ml"] = DeviceUtils.getModel()
        deviceMap["mc"] = FileUtils2.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        deviceMap["muid"] = getUniqueDeviceIdLowerCase()
        deviceMap["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        deviceMap["pkg"] = SettingsStore.getInstance().appPackage

        if (!SettingsStore.getInstance().appUid.isNullOrEmpty())
            deviceMap["uid"] = SettingsStore.getInstance().appUid

        // With no stored fingerprint, a fetch is started, and its callback does nothing with this
        // map. The map is returned without "fingerprint", and a later call includes it only once
        // SettingsStore holds a value.
        if (SettingsStore.getInstance().fingerprint.isNullOrEmpty()) {
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {
                }
            })
        } else deviceMap["fingerprint"] = SettingsStore.getInstance().fingerprint

        return deviceMap
    }

    /**
     * 获取全局唯一设备ID（小写形式）
     */
    fun getUniqueDeviceIdLowerCase(): String {
        // Lowercases the DeviceUtils unique ID with the default locale, for example "ABC-12"
        // becomes "abc-12".
        val uniqueId = DeviceUtils.getUniqueDeviceId()
        return uniqueId.lowercase(Locale.getDefault())
    }

    /**
     * 构建 deviceMap，AndroidId 或 MAC 地址缺失（或 MAC 为 02:00:00:00:00:00）时对应字段为空字符串
     * os 字段为 "0"（数字字符串）
     */
    fun buildLegacyDeviceMap(oaid: String): Map<String, Any> {
        // Missing identifiers become empty strings here instead of a hash of a fallback. This
        // variant has no ts, did, uid or fingerprint.
        val deviceMap = mutableMapOf<String, Any>()
        deviceMap["appSource"] = SettingsStore.getInstance().appSource
        deviceMap["channel"] = SettingsStore.getInstance().appChannel
        deviceMap["appver"] = SettingsStore.getInstance().appVersion
        deviceMap["os"] = "0"
        deviceMap["azem"] = getImeiHash()
        deviceMap["od"] = hashOaid(oaid)

        val androidId = getAndroidId()
        // A null or empty Android ID gives "", so azidm is either blank or an MD5 hash.
        deviceMap["azidm"] = if (androidId.isNullOrEmpty()) "" else FileUtils2.stringToMD5(androidId)

        val mac = DeviceUtils.getMacAddress()
        // "02:00:00:00:00:00" is the placeholder Android reports when the real MAC is hidden, so
        // it is treated the same as a missing address.
        deviceMap["mcm"] = if (mac.isNullOrEmpty() || mac == "02:00:00:00:00:00") ""
                           else FileUtils2.stringToMD5(mac.replace(":", "").uppercase(Locale.getDefault()))

        deviceMap["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        deviceMap["ml"] = DeviceUtils.getModel()

        // Here the user agent is read last, after every other field has been written.
        val uuaWritten = CountDownLatch(1)
        ThreadUtils.runOnUiThread {
            val webView = WebView(YBastApp.yApp)
            val settings = webView.settings
            val userAgent = settings.userAgentString
            deviceMap["uua"] = userAgent
            uuaWritten.countDown()
        }
        uuaWritten.await()

        return deviceMap
    }

    /**
     * 对 OAID 进行 MD5 哈希
     */
    fun hashOaid(oaid: String): String {
        // Empty input returns "" rather than the hash of an empty string, so the server sees a
        // blank od.
        return if (oaid.isEmpty()) "" else FileUtils2.stringToMD5(oaid)
    }

    /**
     * 构建带指纹和时间戳的 deviceMap
     * 与 buildDeviceMapWithFingerprint 类似，但使用 od=oaid、azid 命名，且不含 brand 和 pkg
     */
    fun buildTimestampedDeviceMap(oaid: String): Map<String, Any> {
        val deviceMap = mutableMapOf<String, Any>()
        deviceMap["appSource"] = SettingsStore.getInstance().appSource
        deviceMap["channel"] = SettingsStore.getInstance().appChannel
        deviceMap["appver"] = SettingsStore.getInstance().appVersion
        deviceMap["od"] = oaid  // 注意：timestamped 版本 od 不做 MD5
        // The key is "azid" rather than "azidm", with the same "android_id" fallback used when the
        // ID is null.
        deviceMap["azid"] = FileUtils2.stringToMD5(getAndroidId() ?: "android_id")
        deviceMap["azem"] = getImeiHash()
        deviceMap["os"] = "0"

        val uuaWritten = CountDownLatch(1)
        ThreadUtils.runOnUiThread {
            val webView = WebView(YBastApp.yApp)
            val settings = webView.settings
            val userAgent = settings.userAgentString
            deviceMap["uua"] = userAgent
            uuaWritten.countDown()
        }
        uuaWritten.await()

        // As in buildDeviceMapWithFingerprint, the timestamp follows the user-agent wait.
        deviceMap["ts"] = System.currentTimeMillis()
        deviceMap["ml"] = DeviceUtils.getModel()
        deviceMap["mc"] = FileUtils2.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        deviceMap["muid"] = getUniqueDeviceIdLowerCase()

        if (!SettingsStore.getInstance().appUid.isNullOrEmpty())
            deviceMap["uid"] = SettingsStore.getInstance().appUid

        if (SettingsStore.getInstance().fingerprint.isNullOrEmpty()) {
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {
                }
            })
        } else deviceMap["fingerprint"] = SettingsStore.getInstance().fingerprint

        return deviceMap
    }

    /**
     * 构建扩展版本的 deviceMap
     * 额外包含 app_source、osver 以及可选的 aid
     */
    fun buildExtendedDeviceMap(oaid: String): Map<String, Any> {
        val deviceMap = mutableMapOf<String, Any>()
        // The key is the snake_case "app_source" here, while the other builders use "appSource";
        // osver holds the SDK version name.
        deviceMap["app_source"] = SettingsStore.getInstance().appSource
        deviceMap["channel"] = SettingsStore.getInstance().appChannel
        deviceMap["appver"] = SettingsStore.getInstance().appVersion
        deviceMap["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        deviceMap["os"] = "0"
        deviceMap["osver"] = DeviceUtils.getSDKVersionName()
        deviceMap["azem"] = getImeiHash()
        deviceMap["od"] = hashOaid(oaid)
        deviceMap["azidm"] = FileUtils2.stringToMD5(getAndroidId() ?: "android_id")
        deviceMap["did"] = getUniqueDeviceIdLowerCase()
        deviceMap["mcm"] = FileUtils2.stringToMD5(DeviceUtils.getMacAddress().replace(":", "").uppercase(Locale.getDefault()))
        deviceMap["ml"] = DeviceUtils.getModel()
        // Here ts is set before the latch wait, so it comes before the user-agent read, unlike in
        // the other timestamped builders.
        deviceMap["ts"] = System.currentTimeMillis()

        val uuaWritten = CountDownLatch(1)
        ThreadUtils.runOnUiThread {
            val webView = WebView(YBastApp.yApp)
            val settings = webView.settings
            val userAgent = settings.userAgentString
            deviceMap["uua"] = userAgent
            uuaWritten.countDown()
        }
        uuaWritten.await()

        if (!SettingsStore.getInstance().appUid.isNullOrEmpty())
            deviceMap["uid"] = SettingsStore.getInstance().appUid

        if (SettingsStore.getInstance().fingerprint.isNullOrEmpty()) {
            YSky.getFingerprint(object : YOkCallBack() {
                override fun finish() {
                }
            })
        } else deviceMap["fingerprint"] = SettingsStore.getInstance().fingerprint

        // Reads "ji_hua_aid" from MMKV with an empty default; the aid key is added only when a
        // non-empty value is stored.
        val aid = YMmkvUtils.getString("ji_hua_aid", "")
        if (!aid.isNullOrEmpty())
            deviceMap["aid"] = aid

        return deviceMap
    }

}
