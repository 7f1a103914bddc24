/*
 * Robolectric tests of SplashActivityZs against an AppServer on a free port whose address is
 * handed over as a system property. They cover the first start with the agreement dialog (agree or
 * cancel), a later start that skips it, and a CHANNEL meta-data value of lm_test that asks for
 * permissions before going on. Delays are checked with idleFor on the main looper's own clock, so
 * the 4 s wait before MainActivity costs no real time. stopServer also stops Koin, which agreeing
 * starts, so each test begins without a global context.
 */
package com.rs.camera.oneself.ui.splash

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import app.oneself.repository.MaRepository
import app.settings.AgreementPrefs
import appserver.AppServer
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.PermissionDialog
import com.rs.camera.oneself.ui.MainActivity
import com.rs.camera.oneself.util.MmkvUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start(0)
        System.setProperty("oneself.server.url", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("oneself.server.url")
        stopKoin()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /** First start: the dialog, Agree stores it, starts the SDKs, and MainActivity opens after 4 s. */
    @Test
    fun agreeReachesMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // While the dialog is up, the splash fetches the agreement URLs and stores them; the wait
        // ends once the user agreement is stored.
        waitFor { MmkvUtil.getString("user_agreement").isNotEmpty() }
        assertEquals(server.url() + "pages/user.html", MmkvUtil.getString("user_agreement"))
        assertEquals(server.url() + "pages/privacy.html", MmkvUtil.getString("privacy_agreement"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AgreementDialog && dialog.isShowing)

        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(AgreementPrefs.getAgreementStatus())
        // Agreeing starts Koin, so MaRepository can be resolved straight away.
        assertNotNull(GlobalContext.get().get<MaRepository>())
        // After 3900 ms nothing has started and after 4100 ms MainActivity has, so the delay lies
        // between 3.9 and 4.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cancelClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        // Cancelling finishes the splash without storing consent, and even 5 s later nothing is
        // started.
        assertFalse(AgreementPrefs.getAgreementStatus())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun secondStartSkipsTheDialog() {
        // With consent already stored, no dialog is shown and MainActivity follows after 4 s.
        AgreementPrefs.setAgreementStatus(true)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** An "lm" channel explains and asks for the phone state, then the storage, then goes on. */
    @Test
    fun lmChannelAsksForPermissionsFirst() {
        val app = RuntimeEnvironment.getApplication()
        // The package's mutable meta-data is changed in place, so the splash reads lm_test as its
        // channel.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("CHANNEL", "lm_test")
        try {
            startWithPermissions()
        } finally {
            // Puts back the official channel whether or not the checks pass.
            metaData.putString("CHANNEL", "official")
        }
    }

    private fun startWithPermissions() {
        val app = RuntimeEnvironment.getApplication()
        AgreementPrefs.setAgreementStatus(true)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        // Two rounds in order: phone state first, then storage; each round reads the latest
        // request, grants everything it asked for and reports all granted under its request code.
        for (permission in listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val request = shadowOf(splash).lastRequestedPermission
            assertTrue(request.requestedPermissions.contains(permission))
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            // 600 ms later the latest dialog must be a PermissionDialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Drains every started activity; other starts may come along, but MainActivity must be
        // among them.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.contains(MainActivity::class.java.name))
    }
}
