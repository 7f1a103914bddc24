/*
 * Drives MainActivity under Robolectric through its bottom tabs and its diary and bill buttons.
 * Tab clicks are checked through the support fragment manager. The effects fragment must be absent
 * until its tab is clicked. Switching tabs must change hidden state without adding or removing
 * fragments. An activity recreated with the effects tab open must still show only one tab
 * fragment. Started activities are read from the shadow activity's queue.
 */
package com.rs.camera.oneself.ui

import android.os.Looper
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.diary.DiaryCalendarActivity
import com.rs.camera.oneself.ui.home.BillListActivity
import com.rs.camera.oneself.ui.home.EffectsFragment
import com.rs.camera.oneself.ui.home.PhotographFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The camera tab first; a tab is added once and then shown and hidden; diary and bills open. */
    @Test
    fun switchesTabsAndOpensDiaryAndBills() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = main.supportFragmentManager
        val camera = manager.fragments.single { it is PhotographFragment }
        assertTrue(camera.isVisible && manager.fragments.none { it is EffectsFragment })

        main.findViewById<TextView>(R.id.tv_tab_effects).performClick()
        // Fragment transactions commit asynchronously; idling the main looper applies the click's
        // transaction before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        val effects = manager.fragments.single { it is EffectsFragment }
        assertTrue(camera.isHidden && !effects.isHidden)
        main.findViewById<TextView>(R.id.tv_tab_photograph).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Still one: switching back reused the existing fragment rather than adding a second.
        assertEquals(1, manager.fragments.count { it is EffectsFragment })
        assertTrue(effects.isHidden && !camera.isHidden)
        assertFalse(main.findViewById<TextView>(R.id.tv_tab_effects).isSelected)

        main.findViewById<TextView>(R.id.tv_open_diary).performClick()
        // nextStartedActivity removes the intent it returns, so the bills check sees only the
        // intent from its own click.
        assertEquals(DiaryCalendarActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<TextView>(R.id.tv_open_bills).performClick()
        assertEquals(BillListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Recreated (as on a rotation) with the effects tab showing, the screen shows one tab. */
    @Test
    fun aRecreatedScreenShowsOneTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<TextView>(R.id.tv_tab_effects).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Counts fragments whose tag starts with "tab" and that aren't hidden; the !! fails the
        // test if any fragment the manager holds after recreation has no tag.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.tag!!.startsWith("tab") && !it.isHidden })
    }
}
