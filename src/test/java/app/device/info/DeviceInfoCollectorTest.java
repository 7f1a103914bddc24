/*
 * Checks the maps DeviceInfoCollector builds: the exact key set of each of its five builders,
 * which stored values they carry, what is left out or empty when those values are missing, and
 * that each map built on a worker thread still has the uua key while the main looper is run.
 */
package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    private final DeviceInfoCollector collector = DeviceInfoCollector.INSTANCE;

    @Before
    public void setUp() {
        // Each test points YBastApp.yApp at Robolectric's application before any map is built.
        YBastApp.yApp = RuntimeEnvironment.getApplication();
    }

    private static Set<String> keys(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void buildsEachDeviceMapWithItsKeys() {
        // The three stored values come back as uid, fingerprint and aid; of the five builders only
        // buildExtendedDeviceMap has aid, and buildLegacyDeviceMap has no uid.
        YMmkvUtils.set("app_uid", "u9");
        YMmkvUtils.set("fingerprint", "fp1");
        YMmkvUtils.set("ji_hua_aid", "aid3");

        Map<String, Object> map = collector.buildDeviceMap("oaid-1");
        assertEquals(keys("appSource", "channel", "appver", "brand", "os", "od", "azidm", "azem", "uua", "ml",
                "mcm", "did", "uid"), map.keySet());
        // buildDeviceMap sends the MD5 of the given oaid as od, while buildTimestampedDeviceMap
        // passes it unchanged, as "plain" shows below.
        assertEquals(FileUtils2.stringToMD5("oaid-1"), map.get("od"));
        assertEquals("u9", map.get("uid"));
        assertEquals("0", map.get("os"));
        // 32 characters is the length of an MD5 digest written in hex.
        assertEquals(32, ((String) map.get("azidm")).length());

        // Key names differ between builders: the timestamped map uses azid where others use azidm,
        // the extended map uses app_source and adds osver, did and aid, and the legacy map has
        // neither uid nor ts.
        assertEquals(keys("appSource", "channel", "appver", "od", "azidm", "azem", "os", "uua", "ts", "ml", "mc",
                "muid", "brand", "pkg", "uid", "fingerprint"), collector.buildDeviceMapWithFingerprint("o").keySet());
        assertEquals(keys("appSource", "channel", "appver", "os", "azem", "od", "azidm", "mcm", "brand", "ml",
                "uua"), collector.buildLegacyDeviceMap("o").keySet());

        Map<String, Object> timestamped = collector.buildTimestampedDeviceMap("plain");
        assertEquals(keys("appSource", "channel", "appver", "od", "azid", "azem", "os", "uua", "ts", "ml", "mc",
                "muid", "uid", "fingerprint"), timestamped.keySet());
        assertEquals("plain", timestamped.get("od"));

        Map<String, Object> extended = collector.buildExtendedDeviceMap("o");
        assertEquals(keys("app_source", "channel", "appver", "brand", "os", "osver", "azem", "od", "azidm", "did",
                "mcm", "ml", "ts", "uua", "uid", "fingerprint", "aid"), extended.keySet());
        assertEquals("aid3", extended.get("aid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                collector.buildDeviceMapWithFingerprint("o").get("pkg"));
    }

    @Test
    public void missingValuesAreLeftOutOrEmpty() {
        // With the three values set to null, uid, fingerprint and aid drop out of the map instead
        // of being sent empty.
        YMmkvUtils.set("app_uid", null);
        YMmkvUtils.set("fingerprint", null);
        YMmkvUtils.set("ji_hua_aid", null);

        Map<String, Object> extended = collector.buildExtendedDeviceMap("");
        assertFalse(extended.containsKey("uid"));
        assertFalse(extended.containsKey("fingerprint"));
        assertFalse(extended.containsKey("aid"));
        // An empty oaid gives an empty od, not the MD5 of an empty string.
        assertEquals("", extended.get("od"));
        // No IMEI from Android 10 on; no Android ID here: the legacy map sends "", the others a hash.
        assertEquals("", extended.get("azem"));
        Map<String, Object> legacy = collector.buildLegacyDeviceMap("");
        assertEquals("", legacy.get("azidm"));
        assertEquals("", legacy.get("mcm"));
        // did is still a lowercase hex string when nothing is stored.
        assertTrue(((String) collector.buildDeviceMap("").get("did")).matches("[0-9a-f]+"));
    }

    @Test
    public void mapsBuiltOffTheUiThreadCarryTheUserAgent() throws Exception {
        List<Callable<Map<String, Object>>> builders = Arrays.asList(() -> collector.buildDeviceMap("o"),
                () -> collector.buildDeviceMapWithFingerprint("o"), () -> collector.buildLegacyDeviceMap("o"),
                () -> collector.buildTimestampedDeviceMap("o"), () -> collector.buildExtendedDeviceMap("o"));
        for (Callable<Map<String, Object>> builder : builders) {
            // The copy is what the caller would send: the map as it stands when the builder returns.
            FutureTask<Map<String, Object>> build = new FutureTask<>(() -> new HashMap<>(builder.call()));
            new Thread(build).start();
            // The test thread is the main looper's thread, so anything a builder posts there runs
            // only when idle is called; without this loop a builder waiting on the main thread
            // would not finish.
            while (!build.isDone()) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Every one of the five builders, not only one, must keep uua when built off the main
            // thread.
            assertTrue(build.get().containsKey("uua"));
        }
    }
}
