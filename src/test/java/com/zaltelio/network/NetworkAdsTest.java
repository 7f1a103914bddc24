/*
 * Loads and shows splash, interstitial, reward and native ads of each network through the public
 * API, with one mediation source per slot. Events implements every listener and turns each
 * callback into a word in arrival order, so tests compare whole sequences. Bid prices come from
 * the system properties in PRICES, which are cleared after each test. Ubix tests run inside
 * withUbixServer, which starts a Ubix ad server and event collector and stops both afterwards.
 * Shared flows live in four helpers, and each test picks only the network, ids and style.
 */
package com.zaltelio.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvolin.UbixTestBase;
import com.evvolin.bean.AdConstant;
import com.evvolin.server.UbixAdServer;
import com.evvolin.server.UbixEventCollector;
import com.evvolin.view.splash.SplashAdView;
import com.zaltelio.UmnTestBase;
import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.network.ubix.UbixInitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each network's adapter loads and shows an ad through the waterfall, from the public API, with the
 * server's config and the network's SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest extends UmnTestBase {
    /**
     * Platform ids as passed to server.source. OPPO's id is not declared in this class.
     */
    static final int UBIX = 1, GROMORE = 2, PANGLE = 3, MINTEGRAL = 4, JD = 6, LENOVO = 7, SIGMOB = 8;
    /**
     * Lists every price property a test here may set, so that clearPrices can remove each one
     * after every test.
     */
    static final String[] PRICES = {"gromore.price", "pangle.price", "mintegral.price", "oppo.price", "jd.price"};

    /** Records what the developer hears, in order. */
    static class Events implements UMNSplashListener, UMNInterstitalListener, UMNRewardListener,
            UMNNativeListener, UMNNativeEventListener {
        /**
         * Tests compare this whole list, so an extra, missing or reordered callback fails them.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Only the two success overloads below set this field. After an error it stays null, and a
         * test's slot id assertion then fails.
         */
        String slotId;
        UMNNativeAdBean nativeAd;

        public void onAdLoadSuccess(UMNSplashInfo info) {
            slotId = info.slotId;
            seen.add("loaded");
        }

        /**
         * Both success overloads record the same word, so the expected lists don't depend on which
         * listener type delivered the load.
         */
        public void onAdLoadSuccess(UMNAdInfo info) {
            slotId = info.slotId;
            seen.add("loaded");
        }

        public void onLoaded(UMNNativeAdBean ad) {
            nativeAd = ad;
            seen.add("loaded");
        }

        public void onAdExposure() {
            seen.add("exposure");
        }

        public void onAdClicked() {
            seen.add("click");
        }

        /**
         * The skipped flag is dropped and both dismiss overloads record "dismiss". A skip is
         * therefore checked through its tracking record instead.
         */
        public void onAdDismiss(boolean skipped) {
            seen.add("dismiss");
        }

        public void onAdDismiss() {
            seen.add("dismiss");
        }

        public void onAdClose() {
            seen.add("close");
        }

        public void onRewardVerify() {
            seen.add("reward");
        }

        public void onVideoPlayStart() {
            seen.add("play");
        }

        public void onVideoPlayComplete() {
            seen.add("complete");
        }

        public void onVideoSkip() {
            seen.add("skip");
        }

        public void onVideoPlayError(UMNError error) {
            seen.add("playError");
        }

        /**
         * The word joins the SDK code and the platform code with a slash, so a failed load shows
         * both codes in an assertion's message.
         */
        public void onError(UMNError error) {
            seen.add("error " + error.code + "/" + error.platFormCode);
        }

        public void showError(UMNError error) {
            seen.add("showError");
        }
    }

    @After
    public void clearPrices() {
        for (String price : PRICES) System.clearProperty(price);
    }

    /**
     * Makes a new FrameLayout the activity's entire content, replacing anything an earlier call
     * set, and returns it as the ad's container.
     */
    private FrameLayout frame() {
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    /**
     * A splash from one network's source (type "1" its own splash, "5" a native ad the SDK renders
     * as a splash): loaded, shown in a frame, closed by its countdown.
     */
    private void splashLoadsShowsAndCloses(int platformId, String appId, String sourceSlot, String type) throws Exception {
        server.slot("splash-1", 3000);
        server.source("splash-1", platformId, appId, sourceSlot, 1, type, 100);
        Events events = new Events();
        UMNSplashAd ad = new UMNSplashAd(activity, new UMNSplashParams.Builder().setSlotId("splash-1")
                .setSplashWidth(360).setSplashHeight(640).build(), events);
        ad.loadAd();
        // The first callback may be an error. The slot id check then fails because only success
        // callbacks set slotId.
        await("the load", () -> !events.seen.isEmpty());
        assertEquals(sourceSlot, events.slotId);

        ad.show(frame());
        await("the exposure", () -> events.seen.contains("exposure"));
        // Advances the paused main looper by six seconds instead of waiting, so the delayed
        // countdown callback runs. The full list then rules out any click, skip or error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "exposure", "dismiss"), events.seen);
    }

    @Test
    public void gromoreSplashLoadsOnceItsConfigHasCome() throws Exception {
        splashLoadsShowsAndCloses(GROMORE, "gm-app", "gm-splash", "1");
    }

    /** Runs body against a Ubix ad server that holds a picture ad for the given Ubix slot. */
    private void withUbixServer(String ubixSlot, Callable<Void> body) throws Exception {
        // Each server's port is looked up through the metadata key named by its AdConstant.
        UbixAdServer ubixServer = new UbixAdServer(UbixTestBase.manifestPort(AdConstant.AD_SERVER_META));
        UbixEventCollector collector = new UbixEventCollector(UbixTestBase.manifestPort(AdConstant.EVENT_SERVER_META));
        try {
            // The SDK state and isSuccess are static, so both are reset to keep an earlier test's
            // initialisation out of this one.
            UbixTestBase.resetSdk();
            UbixInitManager.isSuccess = false;
            // An 8x8 PNG in the cache directory becomes the ad's picture. It is given as a file
            // URI, so loading it needs no network.
            File png = new File(app.getCacheDir(), ubixSlot + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            UbixAdServer.Ad ad = new UbixAdServer.Ad();
            ad.title = "Ubix";
            ad.imageUrls = new String[]{png.toURI().toString()};
            ubixServer.ads.put(ubixSlot, ad);
            body.call();
        } finally {
            ubixServer.stop();
            collector.stop();
        }
    }

    @Test
    public void ubixSplashLoadsFromTheUbixServerAndShows() throws Exception {
        withUbixServer("ubix-splash", () -> {
            splashLoadsShowsAndCloses(UBIX, "ubix-app", "ubix-splash", "1");
            return null;
        });
    }

    @Test
    public void aSkippedSplashIsReportedAsASkip() throws Exception {
        withUbixServer("ubix-skip", () -> {
            server.slot("splash-2", 3000);
            server.source("splash-2", UBIX, "ubix-app", "ubix-skip", 1, "1", 100);
            Events events = new Events();
            UMNSplashAd ad = new UMNSplashAd(activity, new UMNSplashParams.Builder().setSlotId("splash-2").build(), events);
            ad.loadAd();
            await("the load", () -> !events.seen.isEmpty());
            FrameLayout frame = frame();
            ad.show(frame);
            await("the exposure", () -> events.seen.contains("exposure"));
            skipView(frame).performClick();
            // The recorder writes "dismiss" for a skip as well, so the test instead waits for the
            // status_md_ads_click record with 600205 and a trailing space.
            await("the skip record", () -> events().contains("status_md_ads_click:600205 "));
            return null;
        });
    }

    /** The skip button of the Ubix splash shown in view. */
    static View skipView(View view) {
        // Searches depth-first. A SplashAdView returns its skipView, and any other ViewGroup is
        // searched child by child with the first non-null result winning. A plain view, or a tree
        // without a SplashAdView, gives null, and the caller's performClick would then throw.
        if (view instanceof SplashAdView) return ((SplashAdView) view).skipView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View skip = skipView(((ViewGroup) view).getChildAt(i));
            if (skip != null) return skip;
        }
        return null;
    }

    @Test
    public void jdNativeRenderedSplashLoadsItsPictureAndShows() throws Exception {
        splashLoadsShowsAndCloses(JD, "jd-app", "jd-splash", "5");
    }

    @Test
    public void sigmobSplashLoadsAndShows() throws Exception {
        splashLoadsShowsAndCloses(SIGMOB, "sigmob-app", "sigmob-splash", "1");
    }

    @Test
    public void pangleInterstitialLoadsAtItsPriceAndCloses() throws Exception {
        // With bidType 1, the reported eCPM is expected to be the price from pangle.price, 240.
        System.setProperty("pangle.price", "240");
        server.slot("inter-1", 3000);
        server.source("inter-1", PANGLE, "pangle-app", "pangle-inter", 1, "1", 100).bidType = 1;
        Events events = new Events();
        UMNInterstitalAd ad = new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId("inter-1")
                .setInterstitalWidth(360).setInterstitalHeight(540).build(), events);
        ad.loadAd();
        await("the load", () -> !events.seen.isEmpty());
        assertEquals("pangle-inter", events.slotId);
        assertEquals("240", ad.getEcpmInfo().getEcpm());

        ad.show(activity);
        await("the exposure", () -> events.seen.contains("exposure"));
        // The interstitial appears as a dialog. Dismissing the latest dialog stands in for the
        // user closing it and must bring the dismiss callback.
        ShadowDialog.getLatestDialog().dismiss();
        await("the dismiss", () -> events.seen.contains("dismiss"));
        assertEquals(List.of("loaded", "exposure", "dismiss"), events.seen);
    }

    /** A reward from one network's source: loaded, played to its end and rewarded. */
    private void rewardLoadsAndRewards(int platformId, String appId, String sourceSlot) throws Exception {
        server.slot("reward-1", 3000);
        server.source("reward-1", platformId, appId, sourceSlot, 1, "1", 100);
        Events events = new Events();
        UMNRewardAd ad = new UMNRewardAd(activity, new UMNRewardParams.Builder().setSlotId("reward-1")
                .setRewardWidth(360).setRewardHeight(640).build(), events);
        ad.loadAd();
        await("the load", () -> !events.seen.isEmpty());
        assertEquals(sourceSlot, events.slotId);

        ad.show(activity);
        await("the reward", () -> events.seen.contains("reward"));
        // The expected list has no "exposure" word. It runs from play start through completion to
        // the reward.
        assertEquals(List.of("loaded", "play", "complete", "reward"), events.seen);
    }

    @Test
    public void mintegralRewardPlaysOverTheActivityItWasLoadedFor() throws Exception {
        rewardLoadsAndRewards(MINTEGRAL, "mtg-app", "mtg-reward");
    }

    @Test
    public void lenovoRewardPlaysAndRewards() throws Exception {
        rewardLoadsAndRewards(LENOVO, "lx-app", "lx-reward");
    }

    /** Loads a native ad of one network in the given style (1 self-render, 2 express). */
    private Events nativeLoads(int platformId, String sourceSlot, int adStyle) throws Exception {
        // Each source slot gets its own mediation slot, named "native-" plus the source slot, and
        // the app id is "app-" plus the platform id.
        server.slot("native-" + sourceSlot, 3000);
        // The source's render method is the style it serves.
        server.source("native-" + sourceSlot, platformId, "app-" + platformId, sourceSlot, 1, "2", 100).renderMethod = adStyle;
        Events events = new Events();
        new UMNNativeAd(activity, new UMNNativeParams.Builder().setSlotId("native-" + sourceSlot).setWidth(360)
                .setAdStyle(adStyle).build(), events).loadAd();
        await("the load", () -> !events.seen.isEmpty());
        assertEquals(List.of("loaded"), events.seen);
        // isNativeExpress must match the requested style: true for 2 and false for 1.
        assertEquals(adStyle == 2, events.nativeAd.isNativeExpress());
        // Setting this listener after the load sends exposure and click words into the same list
        // that already holds "loaded".
        events.nativeAd.setNativeEventListener(events);
        return events;
    }

    @Test
    public void jdExpressNativeRendersAndIsExposed() throws Exception {
        Events events = nativeLoads(JD, "jd-feed", 2);
        UMNNativeAdView adView = new UMNNativeAdView(activity);
        frame().addView(adView);
        // An express ad is rendered into adView and then registered with empty extra info. The
        // self-rendered test below skips renderView and registers the app's own views instead.
        events.nativeAd.renderView(adView, null);
        events.nativeAd.register(adView, new UMNNativeExtraInfo());
        await("the exposure", () -> events.seen.contains("exposure"));
        // adView was empty before renderView and register, so its first child is a view one of
        // them added.
        adView.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "exposure", "click"), events.seen);
    }

    @Test
    public void lenovoSelfRenderedNativeTracksTheAppsViews() throws Exception {
        Events events = nativeLoads(LENOVO, "lx-feed", 1);
        UMNNativeAdView adView = new UMNNativeAdView(activity);
        TextView title = new TextView(activity);
        adView.addView(title);
        frame().addView(adView);
        UMNNativeExtraInfo extra = new UMNNativeExtraInfo();
        // The title is the only view listed for clicks, so the click on it must reach the
        // listener.
        extra.clickViewList.add(title);
        events.nativeAd.register(adView, extra);
        await("the exposure", () -> events.seen.contains("exposure"));
        title.performClick();
        assertEquals(List.of("loaded", "exposure", "click"), events.seen);
    }

    @Test
    public void ubixExpressNativeRendersAndIsExposed() throws Exception {
        withUbixServer("ubix-feed", () -> {
            Events events = nativeLoads(UBIX, "ubix-feed", 2);
            UMNNativeAdView adView = new UMNNativeAdView(activity);
            frame().addView(adView);
            events.nativeAd.renderView(adView, null);
            events.nativeAd.register(adView, new UMNNativeExtraInfo());
            await("the exposure", () -> events.seen.contains("exposure"));
            return null;
        });
    }

    /** Loads a slot whose one layer bids GroMore against Mintegral; gives the slot that won. */
    private String biddingWinner(String slotId, String gromorePrice, String mintegralPrice) throws Exception {
        // Both properties stay set until clearPrices runs after the test, and the second call to
        // this helper overwrites them.
        System.setProperty("gromore.price", gromorePrice);
        System.setProperty("mintegral.price", mintegralPrice);
        server.slot(slotId, 3000);
        server.source(slotId, GROMORE, "gm-app", "gm-" + slotId, 1, "1", 0).bidType = 1;
        server.source(slotId, MINTEGRAL, "mtg-app", "mtg-" + slotId, 1, "1", 0).bidType = 1;
        Events events = new Events();
        UMNInterstitalAd ad = new UMNInterstitalAd(activity, new UMNInterstitalParams.Builder().setSlotId(slotId)
                .setInterstitalWidth(360).setInterstitalHeight(540).build(), events);
        ad.loadAd();
        await("the load", () -> !events.seen.isEmpty());
        assertEquals(List.of("loaded"), events.seen);
        // Returns "<slot id> at <eCPM>" so that one assertion checks both the winner and its
        // price.
        return events.slotId + " at " + ad.getEcpmInfo().getEcpm();
    }

    @Test
    public void biddingPicksTheHigherPriceOfTwoNetworks() throws Exception {
        // Mintegral bids in whole currency units, which its adapter turns into fen.
        assertEquals("gm-bid-1 at 300", biddingWinner("bid-1", "300", "2.5"));
        // In bid-1, Mintegral's 2.5 becomes 250, which is below GroMore's 300, so GroMore's slot
        // wins at 300. Here, 4 becomes 400, above 300, so Mintegral's slot wins at 400.
        assertEquals("mtg-bid-2 at 400", biddingWinner("bid-2", "300", "4"));
    }
}
