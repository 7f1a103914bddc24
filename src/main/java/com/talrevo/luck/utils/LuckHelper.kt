package com.talrevo.luck.utils

import android.content.Context
import com.talrevo.luck.listener.VivoInitCallback
import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.unified.base.VivoAdError

/**
 * Starts the ad SDKs that the custom adapters load through.
 */
object LuckHelper {
    private var vivoReady = false

    /** Inits the vivo SDK once with the media id appId; callback hears the result, or at once when it is already up. */
    fun initVivoSdk(context: Context, appId: String?, callback: VivoInitCallback?) {
        if (vivoReady) {
            callback?.onSuccess()
            return
        }
        VivoAdManager.getInstance().init(context, appId, object : VInitCallback {
            override fun onSuccess() {
                vivoReady = true
                callback?.onSuccess()
            }

            override fun onFailed(error: VivoAdError) {
                callback?.onFail(error.msg)
            }
        })
    }
}
