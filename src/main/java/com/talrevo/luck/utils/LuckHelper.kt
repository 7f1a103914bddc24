package com.talrevo.luck.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.util.PriceReporter
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.talrevo.base.YSky
import com.talrevo.luck.listener.VivoInitCallback
import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.unified.base.VivoAdError
import com.zaltelio.core.api.UMNAdManager

/**
 * Starts the ad SDKs that the custom adapters load through.
 */
object LuckHelper {
    private var vivoReady = false

    /** Inits the UMN mediation SDK with the app id appId (later calls with the same id do nothing). */
    fun initUbix(context: Context, appId: String) {
        UMNAdManager.getInstance().init(context, appId)
    }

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

    /**
     * Loads the full-screen position's ad (a reward video for the reward type, else an
     * interstitial) into the ad platform's cache, so that the next request for it shows at once.
     */
    fun preLoad(activity: Activity) {
        val bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
        if (bean == null || TextUtils.isEmpty(bean.luckId)) return
        val reward = bean.luckTypeId == PriceReporter.getInstance().decode("FkAr7HtmW+iBD+q0cVx/EQ==").toInt()
        activity.runOnUiThread {
            if (reward) ATRewardVideoAd(activity, bean.luckId).load() else ATInterstitial(activity, bean.luckId).load()
            YSky.reqCount()
        }
    }
}
