/*
 * Checks AppConfig's values right after init with no key JSON, then again after a key JSON and the
 * stored y_is_show flag are set and reload is called.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yuts.YMmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void readsTheKeyJsonAndYSkyThroughTheFacade() {
        YBastApp.yApp = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance();
        config.init(YBastApp.yApp);
        assertFalse(config.isYUserVip());
        assertEquals(Collections.singletonList(0), config.getYHRules());
        assertTrue(config.getYHS());

        // After reload the getters follow this JSON; bid keeps its string form "2.5" rather than a
        // number.
        config.setKeyJson("{\"51\":true,\"12\":[3,5],\"9\":false,\"14\":40,\"56\":\"dark\","
                + "\"55\":{\"bid\":\"2.5\"}}");
        YMmkvUtils.set("y_is_show", true);
        // Both the new key JSON and the stored y_is_show value are read here, so the flag set just
        // above shows in getYIsShow.
        config.reload(YBastApp.yApp);

        assertTrue(config.isYUserVip());
        assertEquals(Arrays.asList(3, 5), config.getYHRules());
        assertFalse(config.getYHS());
        assertEquals(40, config.getYCInterTime());
        assertEquals("dark", config.getJkTheme());
        assertEquals("2.5", config.getYKeyBehaviorsBackup().getBid());
        assertTrue(config.getYIsShow());
        // pkg comes from the application itself, not from the key JSON.
        assertEquals(YBastApp.yApp.getPackageName(), config.getPkg());
    }
}
