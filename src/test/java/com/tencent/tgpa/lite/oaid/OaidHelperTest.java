/*
 * Tests OaidHelper.fetchOaid: the first fetch returns and stores a 36-character id, later fetches
 * keep returning it, and with the cloud switch off it returns that switch's code.
 */
package com.tencent.tgpa.lite.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ihoc.mgpa.deviceid.DeviceIDResult;
import com.tencent.tgpa.lite.config.ConfigManager;
import com.tencent.tgpa.lite.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void fetchesTheOaidThroughTheDeviceIdServiceAndCachesIt() {
        String oaid = OaidHelper.fetchOaid();
        assertNotEquals(DeviceIDResult.WAITING_TO_GET.getStrCode(), oaid);
        assertEquals(36, oaid.length());
        assertEquals(oaid, PrefUtils.getString("OAID", null));

        // After setOaid, a fetch still returns the id stored by the first fetch, not the value
        // just set.
        OaidHelper.setOaid("other");
        assertEquals(oaid, OaidHelper.fetchOaid());
    }

    @Test
    public void cloudSwitchOffGivesItsCode() {
        ConfigManager.getInstance().cloudConfig.oaidEnabled = false;
        try {
            assertEquals(DeviceIDResult.CLOUD_IS_CLOSE.getStrCode(), OaidHelper.fetchOaid());
        } finally {
            ConfigManager.getInstance().cloudConfig.oaidEnabled = true;
        }
    }
}
