package com.evvolin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;


import com.evvolin.bean.AdConstant;
import com.evvolin.monitor.EventReporter;
import com.evvolin.monitor.EventUploader;
import com.evvolin.monitor.TaskQueue;
import com.evvolin.monitor.data.store.EventStore;
import com.evvolin.server.UbixAdServer;
import com.evvolin.server.UbixEventCollector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Launches the SDK against the stand-in ad server and event collector, on the ports of the
 * manifest's addresses.
 */
public abstract class UbixTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;
    protected Activity activity;
    protected UbixAdServer adServer;
    protected UbixEventCollector collector;

    @Before
    public void launchSdk() throws Exception {
        resetSdk();
        app = RuntimeEnvironment.getApplication();
        adServer = new UbixAdServer(manifestPort(AdConstant.AD_SERVER_META));
        collector = new UbixEventCollector(manifestPort(AdConstant.EVENT_SERVER_META));
        UbixAdManger.getInstance(app).lanuchSDK("app-1", new UbixAdSetting.Builder().setUserId("user-7").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Forgets the SDK's launch, so that the next launch starts it anew in this test's application. */
    public static void resetSdk() throws Exception {
        for (Class<?> c : new Class<?>[]{EventReporter.class, EventStore.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        EventUploader.instances.clear();
        TaskQueue.instance = null;
        UbixAdManger.manger = null;
        UbixAdManger.isInit = false;
    }

    /** The port of the address that the manifest's meta-data of this name gives the SDK. */
    public static int manifestPort(String meta) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Uri.parse(app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString(meta)).getPort();
    }

    @After
    public void stopServers() {
        adServer.stop();
        collector.stop();
    }

    /** An ad for the slot with one image (a file the test writes). */
    protected UbixAdServer.Ad ad(String slot, long price) throws Exception {
        File png = tmp.newFile(slot + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UbixAdServer.Ad ad = new UbixAdServer.Ad();
        ad.title = "Title " + slot;
        ad.description = "Description " + slot;
        ad.source = "Brand";
        ad.imageUrls = new String[]{png.toURI().toString()};
        ad.clickUrl = "https://example.com/landing/" + slot;
        ad.price = price;
        adServer.ads.put(slot, ad);
        return ad;
    }

    /** Runs the main looper (100 ms of its clock a turn) until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        fail("timed out");
    }
}
