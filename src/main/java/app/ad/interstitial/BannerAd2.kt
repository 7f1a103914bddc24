/*
 * Shows a banner inside viewGroup and passes its lifecycle events to yPostListener. onLoad reports
 * the request, then sizes and attaches an ATBannerView, registers listener and starts the load.
 * The listener then forwards show, click, close and failure events. Success is reported when the
 * banner is shown, not when it loads. Every failure, close or failed auto-refresh ends in
 * onRecycle, which detaches the listener and destroys the view before the base class cleanup runs.
 */
package app.ad.interstitial

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.util.ScreenWidthUtils
import com.anythink.banner.api.ATBannerExListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YBaseParams

/**
 * Banner ad position shown through an ATBannerView added to the host view group.
 */
class BannerAd2 : YBaseParams() {
    private val tag: String = "Banner_Ad"
    private var bannerView : ATBannerView?= null

    override fun onLoad() {
        // Any exception while building, sizing or attaching the view is reported through onFail
        // and followed by onRecycle.
        try {
            (yPostListener)?.onRequest("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            YSky.reqCount()
            // A view left from an earlier load is kept and reused.
            if (bannerView==null) {
                bannerView = ATBannerView(activity)
            }
            bannerView?.setPlacementId(luckId)
            // A type of 0 uses the full screen width, and any other value uses 80% of it. On a
            // 1080 px screen that is 1080 or 864.
            val width: Int = if (type == 0) {
                ScreenWidthUtils.getScreenWidth(activity)
            } else {
                (ScreenWidthUtils.getScreenWidth(activity) * 0.8).toInt()
            }
            bannerView?.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
            viewGroup?.addView(bannerView)
            // The listener is registered before loadAd, so callbacks from this load reach it.
            bannerView?.setBannerAdListener(listener)
            bannerView?.loadAd()
        } catch (e: Exception) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, e.message)
            onRecycle()
        }
    }

    /**
     * The listener is created during construction, so it already exists when onLoad hands it to
     * the view.
     */
    var listener :ATBannerExListener = object : ATBannerExListener {
        override fun onBannerLoaded() {
            Log.i(tag, "banner load success ")
        }

        override fun onBannerFailed(adError: AdError?) {
            Log.e(tag, "load banner ad error : " + adError!!.fullErrorInfo)
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, adError.platformMSG)
            onRecycle()
        }

        override fun onBannerClicked(adInfo: ATAdInfo?) {
            (yPostListener)?.onClick("/2YT+9AhYX4bBBPvC0q84A==", luckId)
        }

        override fun onBannerShow(adInfo: ATAdInfo?) {
            (yPostListener)?.onSuccess("/2YT+9AhYX4bBBPvC0q84A==", luckId, adInfo ?.networkPlacementId, adInfo ?.adsourceId, adInfo ?.ecpm.toString(), adInfo ?.networkFirmId.toString())
        }

        override fun onBannerClose(adInfo: ATAdInfo?) {
            (yPostListener)?.onClose("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            onRecycle()
        }

        override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {}

        // A failed refresh is handled like a load failure: it is reported and the banner is
        // destroyed.
        override fun onBannerAutoRefreshFail(adError: AdError?) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, adError?.platformMSG)
            onRecycle()
        }

        override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {}

        override fun onDeeplinkCallback(isRefresh: Boolean, adInfo: ATAdInfo?, isSuccess: Boolean) {}
    }

    override fun onRecycle() {
        if (bannerView!= null) {
            // The listener is cleared first, so callbacks are no longer routed to this object once
            // the view is destroyed.
            bannerView!!.setBannerAdListener(null)
            bannerView!!.destroy()
        }
        super.onRecycle()
    }
}
