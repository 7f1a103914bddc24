/*
 * Loads an interstitial ad through the AnyThink SDK for the placement in luckId and forwards its
 * lifecycle events to yPostListener. If an ad is already cached, onLoad shows it at once;
 * otherwise it requests one. The ad listener shows the ad once it loads and reports price and
 * success when it is shown. It calls onRecycle on load failure, video error or close. onRecycle
 * detaches the listener before handing off to the base class cleanup.
 */
package app.ad.interstitial

import android.app.Activity
import android.content.Context
import android.util.Log
import app.util.PriceReporter
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YBaseParams
import com.talrevo.luck.listener.YPostListener

class InterstitialAdLoader : YBaseParams() {

    /**
     * Rebuilt on every onLoad; onRecycle clears its listener so later SDK callbacks no longer
     * reach this loader.
     */
    private var interstitial: ATInterstitial? = null
    private val platformName: String = "anythink"

    override fun onLoad() {
        try {
            if (yPostListener != null) yPostListener.onRequest("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            PriceReporter.getInstance().reportRecords()
            interstitial = ATInterstitial(activity, luckId)
            // Attached before show or load so the callbacks from either path reach adListener.
            interstitial!!.setAdListener(adListener)
            if (interstitial!!.isAdReady) {
                Log.i(platformName, "InteractionAd is ready to show.")
                interstitial!!.show(activity)
            } else {
                Log.i(platformName, "InteractionAd isn't ready to show, start to request.")
                // Counted only on the request path, not when a cached ad is shown directly.
                YSky.reqCount()
                interstitial!!.load()
            }
        } catch (e: Exception) {
            if (yPostListener != null) yPostListener.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, e.message)
            onRecycle()
        }
    }

    override fun onRecycle() {
        if (interstitial != null) interstitial?.setAdListener(null)
        super.onRecycle()
    }

    private val adListener: ATInterstitialExListener = object : ATInterstitialExListener {
        override fun onInterstitialAdLoaded() {
            Log.d(platformName, "onInterstitialAdLoaded")
            // Shows the ad as soon as loading finishes, on the activity inherited from the base
            // class.
            interstitial?.show(activity)
        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {
            Log.d(platformName, "广告加载失败==" + adError?.fullErrorInfo)
            if (yPostListener != null) yPostListener.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, "AdLoadFail - " + adError?.fullErrorInfo)
            onRecycle()
        }

        override fun onInterstitialAdClicked(entity: ATAdInfo?) {
            Log.d(platformName, "onInterstitialAdClicked")
            if (yPostListener != null) yPostListener.onClick("/2YT+9AhYX4bBBPvC0q84A==", luckId)
        }

        override fun onInterstitialAdShow(entity: ATAdInfo?) {
            Log.d(platformName, "onInterstitialAdShow $entity")
            PriceReporter.getInstance().reportPrice(2, entity?.ecpm.toString())
            if (yPostListener != null) yPostListener.onSuccess("/2YT+9AhYX4bBBPvC0q84A==", luckId, entity!!.networkPlacementId, entity.adsourceId, entity.ecpm.toString(), entity.networkFirmId.toString())
            // The preloaded ATInterstitial uses the same luckId but has no listener and is not
            // stored in interstitial, so its load result is not observed here.
            if (isPreload) {
                // Preload the next interstitial for this placement
                ATInterstitial(activity, luckId).load()
                YSky.reqCount()
            }
        }

        override fun onInterstitialAdClose(entity: ATAdInfo?) {
            Log.d(platformName, "onInterstitialAdClose")
            if (yPostListener != null) yPostListener.onClose("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            // Closing ends the cycle: the listener is detached and the base cleanup runs.
            onRecycle()
        }

        override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
        }

        override fun onInterstitialAdVideoError(adError: AdError?) {
            Log.d(platformName, "onVideoError")
            // A null error or platform code "5002" is ignored, so no failure is reported and the
            // ad stays attached.
            if (null == adError || "5002" == adError.platformCode) return
            if (yPostListener != null) yPostListener.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, "VideoError - " + adError.fullErrorInfo)
            onRecycle()
        }

        override fun onDeeplinkCallback(entity: ATAdInfo?, success: Boolean) {
        }

        override fun onDownloadConfirm(context: Context?, entity: ATAdInfo?, info: ATNetworkConfirmInfo?) {
        }
    }
}
