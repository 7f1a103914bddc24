/*
 * Robolectric test of the translation tab against an AppServer: it selects the tab, waits for
 * CameraNewFragement to resume, picks a target language in TranslationDialog, shoots, then builds
 * TranslationActivity from the intent the tab started. It checks that a translated image is shown
 * and that picking another pair replaces pasteImg with a new value. Permissions are granted in
 * setup, before any activity is built. waitFor fails after about 30 s.
 */
package com.rs.camera.oneself.ui.translate

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import appserver.AppServer
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The translation tab of MainActivity: photograph, pick a pair, see the server's translation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslationTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start(0)
        System.setProperty("oneself.server.url", server.url())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("oneself.server.url")
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Opens the pair dialog from [pairView], taps the target language row [toRow], confirms. */
    private fun pickTarget(activity: androidx.fragment.app.FragmentActivity, pairView: View, toRow: Int) {
        // The pair dialog is a DialogFragment; idling lets it attach before it is looked up, and
        // idling after confirm lets the choice reach its caller.
        Thread.sleep(1100) // the pair button ignores a second tap within a second
        pairView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TranslationDialog>().single()
        // The WheelView's first child is the LinearLayout holding one row per language, indexed
        // from 0.
        val rows = (dialog.requireView().findViewById<WheelView>(R.id.ry_to).getChildAt(0) as LinearLayout)
        rows.getChildAt(toRow).performClick()
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun photographedTextIsTranslatedForEachPair() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_translate).performClick()
        // Requires the fragment to be resumed, not just added, before its view is used.
        waitFor { main.supportFragmentManager.fragments.any { it is CameraNewFragement && it.isResumed } }
        val tab = main.supportFragmentManager.fragments.filterIsInstance<CameraNewFragement>().single()
        Thread.sleep(2000) // the camera binds

        pickTarget(main, tab.requireView().findViewById(R.id.ly_translation), 2) // 中文
        assertEquals("中文", tab.requireView().findViewById<TextView>(R.id.tv_to).text)
        tab.requireView().findViewById<View>(R.id.take_photo_button).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity can still take
        // it below.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        // Row 2 is sent as the language code zh.
        assertEquals("zh", intent.getStringExtra("to"))

        val screen = Robolectric.buildActivity(TranslationActivity::class.java, intent).setup().get()
        // tv_agin_shoot becomes visible once the first translation is shown.
        waitFor { screen.findViewById<View>(R.id.tv_agin_shoot).visibility == View.VISIBLE }
        val first = screen.pasteImg!!
        val shown = screen.findViewById<ImageView>(R.id.iv_translation_content).drawable as BitmapDrawable
        assertTrue(shown.bitmap.width > 0)

        pickTarget(screen, screen.findViewById(R.id.ly_translation), 3) // 日语
        // Waits for a non-empty value that differs from the first result, which the new pair
        // brings.
        waitFor { screen.pasteImg != first && !screen.pasteImg.isNullOrEmpty() }
        assertNotEquals(first, screen.pasteImg)
    }
}
