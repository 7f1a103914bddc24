package com.evvolin.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvolin.AdParams;
import com.evvolin.UbixTestBase;
import com.evvolin.sdk.R;
import com.evvolin.view.webview.UbixWebViewUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UbixFeedTest extends UbixTestBase {
    private final List<String> calls = new ArrayList<>();
    private IUbixFeedAd loaded;

    /**
     * All loads in one test share calls; loaded holds the ad from the latest success.
     */
    private void load(String slot) {
        new UbixFeed(activity, new AdParams.Builder().setPlacementId(slot).build(), new UbixFeedLoadListener() {
            @Override
            public void loadSucess(IUbixFeedAd feedAd) {
                loaded = feedAd;
                calls.add("loaded");
            }

            @Override
            public void onFailure(int code, String message) {
                calls.add("failure " + code);
            }
        }).load();
    }

    @Test
    public void loadsFeedAndOpensLandingPageOnClick() throws Exception {
        ad("feed-1", 88);
        load("feed-1");
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("loaded"), calls);
        // 88 is the price ad() gave the slot.
        assertEquals(88, loaded.getBidPrice());
        View view = loaded.getView();
        assertEquals("Title feed-1",
                ((TextView) view.findViewById(R.id.ubixfeedDes)).getText().toString());
        loaded.setUbixFeedActionListener(new UbixFeedActionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdItemClick() { calls.add("click"); }
            @Override public void onAdClosed() { calls.add("closed"); }
        });
        // show is awaited only after the view is in the activity; the looper turns in waitFor let
        // it arrive.
        activity.setContentView(view);
        waitFor(() -> calls.contains("show"));

        view.performClick();
        // performClick runs the listener at once, so click is already recorded without a wait.
        assertEquals(List.of("loaded", "show", "click"), calls);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(UbixWebViewUi.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://example.com/landing/feed-1", landing.getStringExtra("webUrl"));

        // The landing activity is built from the captured intent; its WebView is the first child
        // of webview_container and has loaded webUrl.
        UbixWebViewUi page = Robolectric.buildActivity(UbixWebViewUi.class, landing).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("https://example.com/landing/feed-1", shadowOf(web).getLastLoadedUrl());
        page.setTitle("Landing");
        assertEquals("Landing", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void failsWhenNoImageLoadsOrTheAdHasNone() throws Exception {
        // feed-2's one URL names a file the test never wrote, and feed-3 has no URL at all; both
        // end in 10005.
        ad("feed-2", 1).imageUrls = new String[]{tmp.getRoot().toURI() + "missing.png"};
        ad("feed-3", 1).imageUrls = new String[0];
        load("feed-2");
        load("feed-3");
        waitFor(() -> calls.size() == 2);
        assertEquals(List.of("failure 10005", "failure 10005"), calls);
    }

    @Test
    public void reportsNoAdForUnknownSlot() throws Exception {
        // No ad was put for this slot, so the server has nothing to return.
        load("no-such-slot");
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("failure 202000"), calls);
    }
}
