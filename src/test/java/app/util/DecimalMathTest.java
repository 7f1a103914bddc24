/*
 * Checks DecimalMath's string arithmetic, rounded sums and products and a strict comparison, and
 * that the app's resources load under Robolectric.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.rs.camera.oneself.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalMathTest {

    /** PriceReporter sums ad prices with add2 and compares the sum with isGreaterThan. */
    @Test
    public void sumsRoundsAndCompares() {
        // 0.25 + 1.0 is 1.25, which to one decimal becomes 1.3, so a half rounds up; 2.46 times 1
        // likewise gives 2.5.
        assertEquals("1.3", DecimalMath.add2("0.25", "1.0", 1));
        assertEquals("2.5", DecimalMath.multiply2("2.46", "1", 1));
        assertTrue(DecimalMath.isGreaterThan("2.5", "2.46"));
        // The comparison is strict: equal values give false.
        assertFalse(DecimalMath.isGreaterThan("2.5", "2.5"));
    }

    @Test
    public void appResourcesLoad() {
        assertEquals("Camera", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
