/*
 * Loads a splash ad into viewGroup and reports its events to yPostListener. onLoad builds an
 * ATSplashAd with listener and a timeout of 5000. If the SDK reports an ad ready, it shows it
 * directly; otherwise it passes an enlarged size as local extras and loads. onAdLoaded then shows
 * the ad, unless the load finished after the timeout. onAdShow reports success and price and may
 * preload another ad. Dismissal, no-ad errors and timeouts all end in onRecycle, which destroys
 * the ad.
 */
package app.ad.interstitial

import android.util.Log
import app.util.PriceReporter
import app.util.ScreenUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.luck.listener.YBaseParams

/**
 * Splash ad position loaded and shown through ATSplashAd.
 */
class SplashAd : YBaseParams() {
    private val tag: String = "topon_Splash"
    /**
     * Passed to the ATSplashAd constructor as its timeout argument; expiry arrives through
     * onAdLoadTimeout.
     */
    private val timeout = 5000
    private var splashAd: ATSplashAd? = null

    override fun onLoad() {
        try {
            (yPostListener)?.onRequest("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            PriceReporter.getInstance().reportRecords()
            splashAd = ATSplashAd(activity, luckId, listener, timeout, "")
            if (splashAd!!.isAdReady) {
                Log.i(tag, "SplashAd is ready to show.")
                splashAd!!.show(activity, viewGroup)
            } else {
                Log.i(tag, "SplashAd isn't ready to show, start to request.")
                // Each dimension is the screen size plus dp2px(100f). For example, a 1080 px width
                // with dp2px(100f) equal to 300 gives a key_width of 1380. The height includes the
                // status bar.
                val localMap = HashMap<String, Any>()
                localMap["key_width"] = ScreenUtils.getScreenWidthPixels(activity) + SizeUtils.dp2px(100f)
                localMap["key_height"] = ScreenUtils.getScreenHeightWithStatusBar(activity) + SizeUtils.dp2px(100f)
                Log.d(tag, "AD_WIDTH3=" + localMap["key_width"] + "--AD_HEIGHT3=" + localMap["key_height"])
                // The extras are set before loadAd so that this request uses them.
                splashAd!!.setLocalExtra(localMap)
                splashAd!!.loadAd()
                YSky.reqCount()
            }
        } catch (e: Exception) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, e.message)
            onRecycle()
        }
    }

    private var listener: ATSplashAdListener = object : ATSplashAdListener {
        override fun onAdLoaded(isTimeout: Boolean) {
            Log.d(tag, "onAdLoaded..." + isTimeout)
            // A load that completes after the timeout is not shown, because onAdLoadTimeout has
            // already reported failure and recycled.
            if (isTimeout) {
                return
            }
            if (splashAd != null) {
                splashAd!!.show(activity, viewGroup)
            }
        }

        override fun onNoAdError(adError: AdError?) {
            Log.d(tag, "开屏广告加载错误......" + adError?.fullErrorInfo)
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, adError?.fullErrorInfo)
            onRecycle()
        }

        override fun onAdShow(entity: ATAdInfo?) {
            Log.d(tag, "onAdShow...")
            (yPostListener)?.onSuccess("/2YT+9AhYX4bBBPvC0q84A==", luckId, entity!!.networkPlacementId, entity.adsourceId, entity.ecpm.toString(), entity.networkFirmId.toString())
            // The price reporter receives code 1 and the eCPM as text.
            PriceReporter.getInstance().reportPrice(1, entity?.ecpm.toString())
            if(isPreload) {
                // The preload ad has no listener and lives only in this local, so show and
                // onRecycle keep acting on splashAd. Its extras repeat the size computed in
                // onLoad.
                val ad = ATSplashAd(activity, luckId, null)
                val localMap = HashMap<String, Any>()
                localMap["key_width"] = ScreenUtils.getScreenWidthPixels(activity) + SizeUtils.dp2px(100f)
                localMap["key_height"] = ScreenUtils.getScreenHeightWithStatusBar(activity) + SizeUtils.dp2px(100f)
                Log.d(tag, "AD_WIDTH4=" + localMap["key_width"] + "--AD_HEIGHT4=" + localMap["key_height"])
                ad.setLocalExtra(localMap)
                ad.loadAd()
                YSky.reqCount()
            }
        }

        override fun onAdClick(entity: ATAdInfo?) {
            Log.d(tag, "onAdClick...")
        }

        // Dismissal reports the close and destroys the ad, as timeouts and no-ad errors do.
        override fun onAdDismiss(entity: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
            Log.d(tag, "onAdDismiss...")
            (yPostListener)?.onClose("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            onRecycle()
        }

        override fun onAdLoadTimeout() {
            Log.i(tag, "开屏广告加载超时.......")
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, "timeout")
            onRecycle()
        }
    }

    override fun onRecycle() {
        if (splashAd != null) {
            // The SDK ad is destroyed before the base class cleanup; splashAd keeps its reference
            // afterwards.
            splashAd!!.onDestory()
        }
        super.onRecycle()
    }
}
