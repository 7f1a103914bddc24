package com.evvolin.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvolin.AdParams;
import com.evvolin.UbixTestBase;
import com.evvolin.monitor.EventReporter;
import com.evvolin.util.ad.proto.Report;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives UbixSplash for slot splash-1 through a recording listener. One test runs a load and show
 * through to time-over. Another serves a cached ad once while the server is down. A third checks
 * that the request start and end events share one request id. Results arrive on the listener, so
 * each step waits on what it has recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class UbixSplashTest extends UbixTestBase {

    /** Records what the splash reports. */
    static class Listener implements UbixSplashActionListener {
        final List<String> calls = new ArrayList<>();
        View rendered;
        /**
         * Stays -1 until showPrice is called.
         */
        long price = -1;

        @Override public void onAdClicked(View view) { calls.add("clicked"); }
        @Override public void onAdExposure() { calls.add("exposure"); }
        @Override public void onAdLoadSuccess() { calls.add("loaded"); }
        @Override public void onAdRenderSuccess(View view) { rendered = view; calls.add("rendered"); }
        @Override public void onAdSkip() { calls.add("skip"); }
        @Override public void onAdTimeOver() { calls.add("timeover"); }
        @Override public void onError(int code, String msg) { calls.add("error " + code); }
        @Override public void showPrice(long price) { this.price = price; }
    }

    private UbixSplash splash(Listener listener) {
        return new UbixSplash(activity, new AdParams.Builder().setPlacementId("splash-1").build(), listener);
    }

    @Test
    public void loadsAndShowsSplashFromServer() throws Exception {
        ad("splash-1", 350);
        Listener listener = new Listener();
        UbixSplash splash = splash(listener);
        splash.loadAd();
        waitFor(() -> listener.calls.contains("loaded"));
        assertEquals(350, listener.price);
        // One source URL, as ad() gives the ad one image.
        assertEquals(1, splash.getSourceUrls().length);

        splash.showAd();
        waitFor(() -> listener.rendered != null);
        // The rendered view is a ViewGroup whose first child is an ImageView with the loaded image
        // set.
        assertNotNull(((ImageView) ((ViewGroup) listener.rendered).getChildAt(0)).getDrawable());
        activity.setContentView(listener.rendered);
        // Each wait turn moves the main looper's clock 100 ms, which lets the splash countdown
        // reach time-over.
        waitFor(() -> listener.calls.contains("timeover"));
        assertEquals(List.of("loaded", "rendered", "exposure", "timeover"), listener.calls);
    }

    @Test
    public void showsCachedAdOnceWhenServerFails() throws Exception {
        ad("splash-1", 120);
        Listener first = new Listener();
        splash(first).loadAd();
        waitFor(() -> first.calls.contains("loaded"));

        // With the server stopped, the next load can succeed only from what the first load kept.
        adServer.stop();
        Listener cached = new Listener();
        UbixSplash fromCache = splash(cached);
        fromCache.loadAd();
        waitFor(() -> !cached.calls.isEmpty());
        // Only loaded: the cached load reports success and price, with no render until showAd.
        assertEquals(List.of("loaded"), cached.calls);
        assertEquals(120, cached.price);
        fromCache.showAd();
        waitFor(() -> cached.rendered != null);

        Listener used = new Listener();
        splash(used).loadAd();
        waitFor(() -> !used.calls.isEmpty());
        // After the cached ad has been shown, a further load finds nothing and reports -1.
        assertEquals(List.of("error -1"), used.calls);
    }

    @Test
    public void requestStartAndEndCarryOneRequestId() throws Exception {
        ad("splash-1", 10);
        Listener listener = new Listener();
        splash(listener).loadAd();
        waitFor(() -> listener.calls.contains("loaded"));
        waitFor(() -> {
            EventReporter.getInstance(app).uploader.requestFlush();
            return collector.events.size() >= 2;
        });
        List<String> ids = new ArrayList<>();
        for (Report event : collector.events) {
            // getString throws for a note without ad_request_id, which fails the test.
            try {
                ids.add(event.name + " " + new JSONObject(event.note).getString("ad_request_id"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // The id is taken from the first event and must match both events.
        String id = ids.get(0).split(" ")[1];
        assertEquals(List.of("status_ssp_request_start " + id, "status_ssp_request_end " + id), ids);
        assertTrue(id.length() == 32);
    }
}
