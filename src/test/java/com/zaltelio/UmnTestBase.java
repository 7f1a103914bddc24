/*
 * Base for the mediation SDK tests. Before each test it starts a MediationServer on a free port,
 * points SdkUtils.ApiUrls.baseUrl at it, drops the UMNAdManager singleton and both ad caches,
 * initializes the SDK with a test app id, clears the SDK's preferences and builds a fresh
 * Activity. After each test it stops the server. Subclasses use await to drive the main looper
 * until an async condition holds, and events to read the tracking uploads the server received.
 */
package com.zaltelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.zaltelio.adtype.interstital.common.InterstitialCache;
import com.zaltelio.adtype.reward.common.RewardCacheManager;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.utils.SdkUtils;
import com.zaltelio.pb.data.daq.nano.AdEventLog;
import com.zaltelio.server.MediationServer;
import com.zaltelio.utils.SpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK against the stand-in mediation server on a free loopback port.
 */
public abstract class UmnTestBase {
    /** OPPO's platform id in SdkUtils.PlatformUtil. */
    protected static final int OPPO = 5;
    protected Application app;
    protected Activity activity;
    protected MediationServer server;

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which server.url() then reports.
        server = new MediationServer(0);
        // Set before init, so requests the SDK makes from then on go to this test's server.
        SdkUtils.ApiUrls.baseUrl = server.url();
        // Nulling the singleton and emptying both caches keeps ads from an earlier test out of
        // this one.
        UMNAdManager.instance = null;
        InterstitialCache.getInstance().caches.clear();
        RewardCacheManager.getInstance().caches.clear();
        UMNAdManager.getInstance().init(app, "umn-app-1");
        app.getSharedPreferences(SpHelper.NAME, 0).edit().clear().commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (advancing its clock) until done holds, for at most ten seconds. */
    protected void await(String what, BooleanSupplier done) throws InterruptedException {
        // The ten-second limit is wall-clock time, while each round advances the looper's clock by
        // 10 ms, so simulated and real time drift apart.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The short sleep lets other threads run between rounds and post their results to the
            // main looper.
            Thread.sleep(5);
        }
    }

    /** The tracking records uploaded so far, as "event:status_code" words. */
    protected String events() {
        StringBuilder names = new StringBuilder();
        for (String upload : server.trackUploads) try {
            // Each upload is a JSON array of JSON strings. In each record, events.ad_event.log
            // holds a Base64 AdEventLog protobuf, which is decoded here to its event and status
            // code.
            JSONArray records = new JSONArray(upload);
            for (int i = 0; i < records.length(); i++) {
                String log = new JSONObject(records.getString(i)).getJSONObject("events").getJSONObject("ad_event").getString("log");
                AdEventLog event = AdEventLog.parseFrom(Base64.decode(log, Base64.NO_WRAP));
                names.append(event.event).append(':').append(event.statusCode).append(' ');
            }
        } catch (Exception e) {
            // A malformed upload fails the test instead of being skipped.
            throw new AssertionError(e);
        }
        return names.toString();
    }
}
