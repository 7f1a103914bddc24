/*
 * Reads the device IMEI through a static getImei for Java callers, using the application context
 * held by YBastApp.
 */
package app.api.phone

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.talrevo.base.ybase.YBastApp

object PhoneInfo {

    /** The device's IMEI, or null without the phone permission or where the system refuses it. */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String? {
        val context = YBastApp.yApp
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return null
        // A missing service, or one of another type, gives null instead of a cast failure.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        return try {
            // TelephonyManager.getImei exists from Android O; older versions only offer
            // getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephony.imei else telephony.deviceId
        } catch (e: SecurityException) {
            null
        }
    }
}
