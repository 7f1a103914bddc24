/*
 * Loads a splash ad and a native ad from OPPO sources on the MediationServer and checks their
 * callbacks. The splash test shows the ad in a FrameLayout set as the activity's content and waits
 * for onAdDismiss with no input from the test; an exposure must have come before it. The native
 * test asks for ad style 1 from a source with renderMethod 1, checks that the bean is not an
 * express ad and carries the source's ad type, then registers a UMNNativeAdView and waits for the
 * exposure callback.
 */
package com.zaltelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash and native ads through the stand-in server and the OPPO adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class UmnSplashAndNativeTest extends UmnTestBase {

    @Test
    public void splashLoadsShowsAndClosesAfterItsCountdown() throws Exception {
        server.slot("splash-1", 10_000);
        server.source("splash-1", OPPO, "oppo-app", "oppo-splash", 1, "1", 100);
        List<String> seen = new ArrayList<>();
        // Each listener call is recorded by name, and errors include their details so a failed
        // wait shows why.
        UMNSplashAd ad = new UMNSplashAd(activity, new UMNSplashParams.Builder().setSlotId("splash-1").build(), new UMNSplashListener() {
            @Override
            public void onAdLoadSuccess(UMNSplashInfo splashInfo) {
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
            public void onAdDismiss(boolean skipped) {
                seen.add("dismiss");
            }

            @Override
            public void onError(UMNError error) {
                seen.add("error " + error);
            }

            @Override
            public void showError(UMNError error) {
                seen.add("showError " + error);
            }
        });
        ad.loadAd();
        await("the load", () -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));

        // The frame becomes the activity's content first, so the splash is shown in an attached
        // view.
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        ad.show(frame);
        // The dismiss comes from the ad's own countdown, since the test never clicks or skips.
        await("the close", () -> seen.contains("dismiss"));
        assertTrue(seen.contains("exposure"));
    }

    @Test
    public void nativeAdLoadsAndReportsItsExposure() throws Exception {
        server.slot("native-1", 10_000);
        // source returns the server's source entry, whose renderMethod is set to 1 before any load
        // reads it.
        server.source("native-1", OPPO, "oppo-app", "oppo-native", 1, "2", 100).renderMethod = 1;
        List<String> seen = new ArrayList<>();
        UMNNativeAdBean[] loaded = new UMNNativeAdBean[1];
        UMNNativeAd ad = new UMNNativeAd(activity, new UMNNativeParams.Builder().setSlotId("native-1").setAdStyle(1).build(), new UMNNativeListener() {
            @Override
            public void onLoaded(UMNNativeAdBean adBean) {
                loaded[0] = adBean;
                seen.add("loaded");
            }

            @Override
            public void onError(UMNError error) {
                seen.add("error " + error);
            }
        });
        ad.loadAd();
        await("the load", () -> !seen.isEmpty());
        assertEquals("loaded", seen.get(0));
        UMNNativeAdBean bean = loaded[0];
        // Style 1 with renderMethod 1 yields a self-rendered bean rather than an express one.
        assertFalse(bean.isNativeExpress());
        // The ad type is the "2" given to server.source.
        assertEquals("2", bean.getMaterial().getAdType());

        // The event listener is set before register, so an exposure fired during or after
        // registration reaches it.
        bean.setNativeEventListener(new UMNNativeEventListener() {
            @Override
            public void onAdClicked() {
                seen.add("click");
            }

            @Override
            public void onAdExposure() {
                seen.add("exposure");
            }

            @Override
            public void onAdClose() {
                seen.add("close");
            }
        });
        UMNNativeAdView view = new UMNNativeAdView(activity);
        // The view is attached to the activity before register, so it sits in the activity's view
        // tree.
        activity.setContentView(view);
        bean.register(view, new UMNNativeExtraInfo());
        await("the exposure", () -> seen.contains("exposure"));
    }
}
