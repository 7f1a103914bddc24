/*
 * Runs interstitial loads through the public API against the mediation server's slots and checks
 * that each outcome follows the slot's rules: a source with platform id 42 falling through to an
 * OPPO source, an OPPO bid from the oppo.price property measured against the slot's floor, a
 * second load refused after an exposure, an unknown slot's server code, per-source request counts
 * in the next config request, material lookups, and tracking. Each test configures its slot with
 * server.slot and server.source, then calls load, which waits until the recorder holds a first
 * callback.
 */
package com.zaltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.pb.api.nano.SlotUvProto;
import com.zaltelio.server.MediationServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the loads rest on: layers, failures, floor price, exposure interval, server errors,
 * slot counters, material checks and tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class UmnWaterfallRulesTest extends UmnTestBase {
    /** A platform id that no network has. */
    static final int MISSING_NETWORK = 42;

    /**
     * System properties are global to the JVM, so a price set by a test here would otherwise reach
     * every later load.
     */
    @After
    public void clearPrice() {
        System.clearProperty("oppo.price");
    }

    /**
     * Builds a new interstitial for slotId with a fresh recorder and starts its load. It blocks
     * until the recorder holds a first entry, which may be a success or an error. The ad goes into
     * lastAd so the test can show it or read its eCPM afterwards, and each call replaces the
     * previous one.
     */
    UmnInterstitialAndRewardTest.Events load(String slotId) throws Exception {
        UmnInterstitialAndRewardTest.Events events = new UmnInterstitialAndRewardTest.Events();
        lastAd = new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId(slotId).build(), events);
        lastAd.loadAd();
        await("the load of " + slotId, () -> !events.seen.isEmpty());
        return events;
    }

    UMNInterstitalAd lastAd;

    @Test
    public void aFailedLayerPassesToTheNextOne() throws Exception {
        // The first source names a platform with no network and the second names OPPO. The load is
        // expected to succeed with the OPPO source's slot id.
        server.slot("layers", 10_000);
        server.source("layers", MISSING_NETWORK, "x-app", "x-inter", 1, "1", 300);
        server.source("layers", OPPO, "oppo-app", "oppo-second", 2, "1", 100);
        UmnInterstitialAndRewardTest.Events events = load("layers");
        assertEquals("loaded", events.seen.get(0));
        assertEquals("oppo-second", events.adInfo.slotId);
    }

    @Test
    public void whenEverySourceFailsTheLoadReportsNoAd() throws Exception {
        server.slot("all-fail", 10_000);
        server.source("all-fail", MISSING_NETWORK, "x-app", "x-inter", 1, "1", 300);
        UmnInterstitialAndRewardTest.Events events = load("all-fail");
        assertEquals("600500", events.error.code);
    }

    @Test
    public void aBidUnderTheFloorIsDropped() throws Exception {
        // With a floor of 100, a bid of 80 is expected to fail with the same code as a slot whose
        // only source fails. A bid of 120 is expected to load and report 120 as the eCPM. Both
        // loads use the same slot, so the only change between them is the property.
        System.setProperty("oppo.price", "80");
        server.slot("floor", 10_000).biddingFloorEcpm = 100;
        server.source("floor", OPPO, "oppo-app", "oppo-bid", 1, "1", 0).bidType = 1;
        assertEquals("600500", load("floor").error.code);

        System.setProperty("oppo.price", "120");
        UmnInterstitialAndRewardTest.Events events = load("floor");
        assertEquals("loaded", events.seen.get(0));
        assertEquals("120", lastAd.getEcpmInfo().getEcpm());
    }

    @Test
    public void aSlotShownWithinItsExposureIntervalIsRefused() throws Exception {
        // The second load comes right after the first ad's exposure, inside the interval set here.
        // It is expected to fail with code 400503 and platform code -1005.
        server.slot("interval", 10_000).exposureInterval = 60_000;
        server.source("interval", OPPO, "oppo-app", "oppo-interval", 1, "1", 100);
        UmnInterstitialAndRewardTest.Events first = load("interval");
        lastAd.show(activity);
        await("the exposure", () -> first.seen.contains("exposure"));

        UmnInterstitialAndRewardTest.Events second = load("interval");
        assertEquals("400503", second.error.code);
        assertEquals("-1005", second.error.platFormCode);
    }

    @Test
    public void anUnknownSlotReportsTheServersCode() throws Exception {
        // No slot named "nobody" exists on the server, so the expected platform code is the
        // server's UNKNOWN_SLOT as a string, next to the SDK's own code 300401.
        UmnInterstitialAndRewardTest.Events events = load("nobody");
        assertEquals("300401", events.error.code);
        assertEquals("" + MediationServer.UNKNOWN_SLOT, events.error.platFormCode);
    }

    @Test
    public void eachRequestIsCountedForTheSlot() throws Exception {
        server.slot("counted", 10_000);
        server.source("counted", OPPO, "oppo-app", "oppo-counted", 1, "1", 100);
        load("counted");
        load("counted");
        // Config requests may arrive after load returns, so the test waits for both. It then reads
        // the second request, which is expected to carry one entry of type 1 and value 1 for the
        // source slot requested once before.
        await("two config requests", () -> server.configRequests.size() == 2);
        SlotUvProto.UvCountStats stats = server.configRequests.get(1).slotStats.reqMap.get("oppo-counted");
        assertNotNull(stats);
        assertEquals(1, stats.entries[0].type);
        assertEquals(1L, stats.entries[0].value);
    }

    @Test
    public void materialsAreCheckedAgainstTheWhitelistThenTheServer() throws Exception {
        server.whitelist.put("listed", 1);
        server.reviews.put("passed", 1);
        // refreshing is static and shared with earlier tests, so it is reset before a refresh is
        // scheduled. The wait then makes sure "listed" is in wlistMap before any query runs.
        MaterialCheckUtils.refreshing = false;
        MaterialCheckUtils.scheduleRefresh();
        await("the whitelist", () -> MaterialCheckUtils.wlistMap.containsKey("listed"));

        // A -9 marks a result that no callback has filled. onFail counts the answer but leaves the
        // -9, so a failed query shows up as a mismatch in the asserts below.
        int[] results = {-9, -9, -9};
        String[] keys = {"listed", "passed", "new"};
        AtomicInteger answered = new AtomicInteger();
        for (int i = 0; i < keys.length; i++) {
            // The anonymous callback can capture only an effectively final local, so i is copied
            // into at.
            final int at = i;
            MaterialCheckUtils.queryMaterial(1, "img", "", "", keys[i], new MaterialCheckUtils.ResultCallback() {
                @Override
                public void onResponse(int result) {
                    results[at] = result;
                    answered.incrementAndGet();
                }

                @Override
                public void onFail(int code, String msg) {
                    answered.incrementAndGet();
                }
            });
        }
        await("the checks", () -> answered.get() == 3);
        // Expected results: 1 for the whitelisted key, 1 for the key the server has passed, and 2
        // for a key neither knows. The last wait checks that the new key's answer was kept in
        // realtimeMap.
        assertEquals(1, results[0]);
        assertEquals(1, results[1]);
        assertEquals(2, results[2]);
        await("the cached review", () -> MaterialCheckUtils.realtimeMap.containsKey("new"));
    }

    @Test
    public void trackingRecordsReachTheServer() throws Exception {
        server.slot("tracked", 10_000);
        server.source("tracked", OPPO, "oppo-app", "oppo-tracked", 1, "1", 100);
        load("tracked");
        // The load's result is not asserted. The test passes once a status_md_request_config_start
        // record appears among the collected events.
        await("a config-start record", () -> events().contains("status_md_request_config_start"));
    }
}
