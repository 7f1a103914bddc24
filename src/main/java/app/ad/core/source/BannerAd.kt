/*
 * Loads one native ad through the ATNative SDK for slot luckId and puts its rendered view into the
 * host's viewGroup, reporting each request, failure, impression, click and close to yPostListener.
 * onLoad starts the request, and networkListener attaches the ad view and the event and dislike
 * listeners once the ad arrives. A thrown request, a failed load and a close each end in
 * onRecycle, which destroys the NativeAd before the base cleanup.
 */
package app.ad.core.source

import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YBaseParams

/**
 * Native ad position loaded through ATNative and rendered into the host view group.
 */
class BannerAd : YBaseParams() {
    private val tag: String = "Native_Ad"
    /**
     * Set in onLoad before the request is made; the loaded callback reads the ad back from it.
     */
    private var atNative: ATNative? = null
    private var nativeAd: NativeAd? = null

    override fun onLoad() {
        // Any exception while building or starting the request is reported as a failure with its
        // message, and the position is then recycled.
        try {
            (yPostListener)?.onRequest("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            // Counted before the request is built, so a request that throws still counts.
            YSky.reqCount()
            atNative = ATNative(activity, luckId, networkListener)
            atNative!!.makeAdRequest()
        } catch (e: Exception) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, e.message)
            onRecycle()
        }
    }

    /**
     * Its callbacks use eventListener and dislikeListener, which are declared below. This works
     * because the callbacks run only after construction has initialised all three properties.
     */
    private val networkListener = object : ATNativeNetworkListener {
        override fun onNativeAdLoaded() {
            nativeAd = atNative?.nativeAd
            val adView = ATNativeAdView(activity)
            nativeAd?.setNativeEventListener(eventListener)
            nativeAd?.setDislikeCallbackListener(dislikeListener)
            // Clearing the group first leaves only the new ad view in it, so a reload does not
            // stack views.
            viewGroup?.removeAllViews()
            viewGroup?.addView(adView)
            nativeAd?.renderAdContainer(adView, null)
        }

        override fun onNativeAdLoadFail(adError: AdError?) {
            // The full error goes to logcat, while the listener gets only the platform message.
            Log.e(tag, "load native ad error : " + adError?.fullErrorInfo)
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, adError?.platformMSG)
            onRecycle()
        }
    }

    private val eventListener = object : ATNativeEventListener {
        // Success is reported on impression, not on load. The ecpm and firm id are turned into
        // text, so a missing adInfo gives the string "null" for both.
        override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
            (yPostListener)?.onSuccess("/2YT+9AhYX4bBBPvC0q84A==", luckId, adInfo?.networkPlacementId, adInfo?.adsourceId, adInfo?.ecpm.toString(), adInfo?.networkFirmId.toString())
        }

        override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
            (yPostListener)?.onClick("/2YT+9AhYX4bBBPvC0q84A==", luckId)
        }
    }

    private val dislikeListener = object : ATNativeDislikeListener {
        override fun onAdCloseButtonClick(view: ATNativeAdView?, adInfo: ATAdInfo?) {
            // The SDK hands back the view that was closed, so only that view leaves the group.
            viewGroup?.removeView(view)
            (yPostListener)?.onClose("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            onRecycle()
        }
    }

    override fun onRecycle() {
        // The safe call skips this when no ad has loaded, as after a failed request.
        nativeAd?.destory()
        super.onRecycle()
    }
}
