/*
 * Loads and plays a rewarded video for placement luckId and reports its events to yPostListener.
 * onLoad builds a fresh ATRewardVideoAd. If the SDK already reports an ad ready, it plays at once;
 * otherwise it loads and plays from onRewardedVideoAdLoaded. Success is reported when playback
 * starts, along with a price report. When isPreload is set, a new ad for the same placement starts
 * loading at that moment. Load or playback failures end in onRecycle.
 */
package app.ad.interstitial

import android.util.Log
import app.util.PriceReporter
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YBaseParams

/**
 * Rewarded video ad position loaded and shown through ATRewardVideoAd.
 */
class RewardAd : YBaseParams() {
    private val tag: String = "Reward_Ad"
    private var rewardVideoAd: ATRewardVideoAd? = null

    override fun onLoad() {
        try {
            (yPostListener)?.onRequest("/2YT+9AhYX4bBBPvC0q84A==", luckId)
            // reportRecords runs on every request, before the ad object is created.
            PriceReporter.getInstance().reportRecords()
            rewardVideoAd = ATRewardVideoAd(activity, luckId)
            rewardVideoAd!!.setAdListener(listener)
            // YSky.reqCount is called only when a network load is issued, not when a ready ad is
            // shown.
            if (rewardVideoAd!!.isAdReady) {
                Log.i(tag, "RewardAd is ready to show.")
                rewardVideoAd!!.show(activity)
            } else {
                Log.i(tag, "load RewardAd is ready to show.")
                YSky.reqCount()
                rewardVideoAd!!.load()
            }
        } catch (e: Exception) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, e.message)
            onRecycle()
        }
    }

    private var listener: ATRewardVideoListener = object : ATRewardVideoListener {
        // Shows whatever instance rewardVideoAd holds when the load completes.
        override fun onRewardedVideoAdLoaded() {
            if (rewardVideoAd != null) {
                rewardVideoAd!!.show(activity)
            }
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            Log.d(tag, "激励广告加载错误......" + error?.fullErrorInfo)
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, error?.platformMSG)
            onRecycle()
        }

        override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
            // The price reporter receives code 2 and the eCPM as text; a null entity gives the
            // string "null".
            PriceReporter.getInstance().reportPrice(2, entity?.ecpm.toString())
            (yPostListener)?.onSuccess("/2YT+9AhYX4bBBPvC0q84A==", luckId, entity?.networkPlacementId, entity?.adsourceId, entity?.ecpm.toString(), entity?.networkFirmId.toString())
            // The new instance replaces rewardVideoAd and gets no listener here.
            if(isPreload) {
                rewardVideoAd = ATRewardVideoAd(activity, luckId)
                rewardVideoAd?.load()
                YSky.reqCount()
            }
        }

        override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {}

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, entity: ATAdInfo?) {
            (yPostListener)?.onFail("/2YT+9AhYX4bBBPvC0q84A==", luckId, adError?.fullErrorInfo)
            onRecycle()
        }

        // Closing only reports onClose; unlike the failure paths, it does not call onRecycle.
        override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
            (yPostListener)?.onClose("/2YT+9AhYX4bBBPvC0q84A==", luckId)
        }

        override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
            (yPostListener)?.onClick("/2YT+9AhYX4bBBPvC0q84A==", luckId)
        }

        // Reward delivery is only logged and is not forwarded to yPostListener.
        override fun onReward(entity: ATAdInfo?) {
            Log.d(tag, "激励广告下发激励......")
        }
    }

    override fun onRecycle() {
        if (rewardVideoAd != null && rewardVideoAd != null) {
            rewardVideoAd!!.setAdListener(null)
        }
        super.onRecycle()
    }
}
