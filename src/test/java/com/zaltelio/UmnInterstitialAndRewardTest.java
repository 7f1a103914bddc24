/*
 * Drives UMNInterstitalAd and UMNRewardAd against the MediationServer set up in UmnTestBase, which
 * serves slot configs with OPPO sources and collects tracking uploads. Each test registers a slot
 * and its sources on the server, loads an ad with an Events recorder as its listener, and uses
 * await to run the main looper until the expected callback is recorded. The tests cover a load and
 * show with its eCPM, show and click tracking with the click count sent in the next config
 * request, reward playback, a slot with no sources, and a repeat load served from the interstitial
 * cache after the server has stopped.
 */
package com.zaltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.network.oppo.OppoInterstitalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial and reward ads loaded through the stand-in server and the OPPO adapters, as the
 * Ubix custom adapters drive the public API.
 */
@RunWith(RobolectricTestRunner.class)
public class UmnInterstitialAndRewardTest extends UmnTestBase {

    /** Records what the developer hears. */
    static class Events implements UMNInterstitalListener, UMNRewardListener {
        /**
         * Callback names in arrival order, so tests can check both which callbacks came and which
         * came first.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Set by onAdLoadSuccess. A non-null value is the load signal some tests wait on.
         */
        UMNAdInfo adInfo;
        /**
         * Set by onError, so a test can wait on it and then read the error codes.
         */
        UMNError error;

        @Override
        public void onAdLoadSuccess(UMNAdInfo adInfo) {
            this.adInfo = adInfo;
            seen.add("loaded");
        }

        @Override
        public void onAdExposure() {
            seen.add("exposure");
        }

        @Override
        public void onAdClicked() {
            seen.add("click");
        }

        @Override
        public void onAdDismiss() {
            seen.add("dismiss");
        }

        @Override
        public void onRewardVerify() {
            seen.add("reward");
        }

        @Override
        public void onVideoPlayStart() {
            seen.add("play");
        }

        @Override
        public void onVideoPlayComplete() {
            seen.add("complete");
        }

        @Override
        public void onVideoSkip() {
            seen.add("skip");
        }

        @Override
        public void onVideoPlayError(UMNError error) {
            seen.add("playError");
        }

        @Override
        public void onError(UMNError error) {
            this.error = error;
            seen.add("error");
        }

        @Override
        public void showError(UMNError error) {
            seen.add("showError");
        }
    }

    /**
     * Uses a fixed 360x540 size; only the slot id changes between tests.
     */
    UMNInterstitalAd interstitial(String slotId, Events events) {
        return new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId(slotId)
                .setInterstitalWidth(360).setInterstitalHeight(540).build(), events);
    }

    @Test
    public void interstitialLoadsThroughTheServerAndShows() throws Exception {
        server.slot("inter-1", 10_000);
        server.source("inter-1", OPPO, "oppo-app", "oppo-inter", 1, "1", 150);
        Events events = new Events();
        UMNInterstitalAd ad = interstitial("inter-1", events);
        ad.loadAd();
        // This waits for any callback, so the index-0 check proves the first one was the load
        // rather than an error.
        await("the load", () -> !events.seen.isEmpty());
        assertEquals("loaded", events.seen.get(0));
        // adInfo carries the OPPO source's own slot id, not the mediation slot id it was requested
        // under.
        assertEquals("oppo-inter", events.adInfo.slotId);
        // The eCPM is the last argument given to server.source, here 150, returned as a string.
        assertEquals("150", ad.getEcpmInfo().getEcpm());
        // The first config request's slotStats name the mediation slot that triggered it.
        assertEquals("inter-1", server.configRequests.get(0).slotStats.slotId);

        ad.show(activity);
        await("the exposure", () -> events.seen.contains("exposure"));
    }

    @Test
    public void aShownAndClickedInterstitialIsTrackedAndItsClickCounted() throws Exception {
        // Puts inter-listed on the server's whitelist and starts a MaterialCheckUtils refresh with
        // its refreshing flag cleared. The end of the test waits for wlistMap to hold the entry
        // with its value 1.
        server.whitelist.put("inter-listed", 1);
        MaterialCheckUtils.refreshing = false;
        MaterialCheckUtils.scheduleRefresh();
        server.slot("inter-3", 10_000);
        server.source("inter-3", OPPO, "oppo-app", "oppo-inter-3", 1, "1", 100);
        Events events = new Events();
        UMNInterstitalAd ad = interstitial("inter-3", events);
        ad.loadAd();
        await("the load", () -> events.adInfo != null);
        ad.show(activity);
        await("the exposure", () -> events.seen.contains("exposure"));
        // The interstitial shows in a dialog, and the first child of its content root is the view
        // that gets clicked.
        View view = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Clicked twice, yet the click count checked below for this source is 1.
        view.performClick();
        view.performClick();
        // The trailing space after each code stops a code from matching as the prefix of a longer
        // one.
        await("the show and click records", () -> events().contains("status_md_ads_show:600200 ")
                && events().contains("status_md_ads_click:600204 "));

        // A fresh load of the same slot sends a second config request, which carries the click
        // stats gathered since the first.
        interstitial("inter-3", new Events()).loadAd();
        await("the next config request", () -> server.configRequests.size() == 2);
        assertEquals(1L, server.configRequests.get(1).slotStats.clickMap.get("oppo-inter-3").entries[0].value);
        await("the whitelist", () -> MaterialCheckUtils.wlistMap.containsKey("inter-listed"));
        assertEquals(1, (int) MaterialCheckUtils.wlistMap.get("inter-listed"));
    }

    @Test
    public void rewardLoadsThroughTheServerAndPlays() throws Exception {
        server.slot("reward-1", 10_000);
        server.source("reward-1", OPPO, "oppo-app", "oppo-reward", 1, "1", 90);
        Events events = new Events();
        // Reward ads take their own 360x640 size through UMNRewardParams.
        UMNRewardAd ad = new UMNRewardAd(activity, new UMNRewardParams.Builder().setSlotId("reward-1")
                .setRewardWidth(360).setRewardHeight(640).build(), events);
        ad.loadAd();
        await("the load", () -> !events.seen.isEmpty());
        assertEquals("loaded", events.seen.get(0));

        ad.show(activity);
        // Waits for the reward callback; the video's play start must also have been recorded by
        // then.
        await("the reward", () -> events.seen.contains("reward"));
        assertTrue(events.seen.contains("play"));
    }

    @Test
    public void aSlotWithoutSourcesReportsNoFill() throws Exception {
        server.slot("empty-1", 10_000);
        Events events = new Events();
        interstitial("empty-1", events).loadAd();
        await("the error", () -> events.error != null);
        // An empty slot fails with code 300500 and platform code -9004, and onError is the only
        // callback.
        assertEquals("300500", events.error.code);
        assertEquals("-9004", events.error.platFormCode);
        assertEquals(1, events.seen.size());
    }

    @Test
    public void aRepeatedLoadIsServedFromTheCache() throws Exception {
        server.slot("inter-2", 10_000);
        server.source("inter-2", OPPO, "oppo-app", "oppo-inter-2", 1, "1", 100);
        Events first = new Events();
        UMNInterstitalAd firstAd = interstitial("inter-2", first);
        firstAd.loadAd();
        await("the first load", () -> first.adInfo != null);

        // With the server stopped, the second load can succeed only from what the first load left
        // cached.
        server.stop();
        Events second = new Events();
        UMNInterstitalAd secondAd = interstitial("inter-2", second);
        secondAd.loadAd();
        await("the second load", () -> !second.seen.isEmpty());
        assertEquals("loaded", second.seen.get(0));
        assertTrue(secondAd.manager.adRequest.adInfo.isPreCache);
        // Both ads hold the very same UMNAdInfo, flagged isPreCache and still bound to the OPPO
        // interstitial adapter.
        assertSame(firstAd.manager.adRequest.adInfo, secondAd.manager.adRequest.adInfo);
        assertTrue(secondAd.manager.adRequest.adInfo.getAbsBaseAdapter() instanceof OppoInterstitalAdapter);
    }
}
