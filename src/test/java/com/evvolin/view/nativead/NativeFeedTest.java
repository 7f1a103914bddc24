/*
 * Loads a native ad through NativeFeed and checks the fields the server's ad carries. It then
 * registers a container holding one click view and one close view. Showing, clicking and closing
 * must reach the listener in that order, and the click must open the ad's landing URL.
 */
package com.evvolin.view.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.evvolin.AdParams;
import com.evvolin.UbixTestBase;
import com.evvolin.bean.NativeFeedBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeFeedTest extends UbixTestBase {

    @Test
    public void loadsNativeAdAndRegistersItsViews() throws Exception {
        ad("native-1", 42);
        final List<String> calls = new ArrayList<>();
        // A one-slot array, since the anonymous listener can only write to a captured local
        // through an object.
        final IUbixNativeFeedAd[] loaded = new IUbixNativeFeedAd[1];
        new NativeFeed(activity).loadNativeFeedView(new AdParams.Builder().setPlacementId("native-1").build(),
                new NativeFeedLoadListener() {
                    @Override
                    public void onLoadSuccess(IUbixNativeFeedAd ad) {
                        loaded[0] = ad;
                        calls.add("loaded");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        calls.add("failure " + code);
                    }
                });
        waitFor(() -> !calls.isEmpty());
        NativeFeedBean bean = loaded[0].getNativeFeedBean();
        // 42L matches only if getBidPrice boxes to Long; the one image is the file that ad()
        // wrote.
        assertEquals(List.of("Title native-1", "Description native-1", "Brand", 42L, 1),
                List.of(bean.title, bean.description, bean.source, loaded[0].getBidPrice(), bean.imageList.size()));

        FrameLayout container = new FrameLayout(activity);
        View cta = new View(activity);
        View close = new View(activity);
        // Fixed sizes give both views real bounds inside the 600 × 600 container set on the
        // activity below.
        container.addView(cta, 300, 300);
        container.addView(close, 50, 50);
        loaded[0].registerNativeView(container, List.of(cta), List.of(close), new NativeFeedActionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onClick() { calls.add("click"); }
            @Override public void onClose() { calls.add("close"); }
        });
        activity.setContentView(container, new FrameLayout.LayoutParams(600, 600));
        waitFor(() -> calls.contains("show"));
        // Both clicks run synchronously; the cta click starts the landing page, read back from the
        // application's started activities.
        cta.performClick();
        close.performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), calls);
        assertEquals("https://example.com/landing/native-1",
                shadowOf(app).getNextStartedActivity().getStringExtra("webUrl"));
    }
}
