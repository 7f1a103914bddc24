/*
 * Robolectric tests of the settings screen, reached as a user reaches it through the camera tab's
 * button, against an AppServer on a free port whose address reaches the app through the
 * oneself.server.url system property. setUp records the agreement as accepted and starts the SDKs;
 * tearDown stops Koin, stops the server and clears the property, so each test begins from the same
 * global state. Each test drives rows of the screen (update check, feedback form, account deletion
 * and consent revocation, about page, permission rows and agreement pages) and checks the toasts,
 * dialogs, stored preferences, started intents and what the server received.
 */
package com.rs.camera.oneself.ui.mine

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.permission.runtime.core.PermissionRequester
import app.settings.AgreementPrefs
import appserver.AppServer
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.NewVersionDialog
import com.rs.camera.oneself.dialog.RSYJBZDialog
import com.rs.camera.oneself.global.MApplication
import com.rs.camera.oneself.ui.MainActivity
import com.rs.camera.oneself.ui.home.PhotographFragment
import com.rs.camera.oneself.ui.splash.AgreementDialog
import com.rs.camera.oneself.ui.splash.SplashActivityZs
import com.rs.camera.oneself.ui.webview.UserWebActivity
import com.rs.camera.oneself.ui.webview.WebConfig
import com.rs.camera.oneself.util.MmkvUtil
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YMmkvUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Settings, opened from the camera tab, with feedback, about and the agreement pages against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; url() returns the address actually bound.
        server = AppServer.start(0)
        System.setProperty("oneself.server.url", server.url())
        AgreementPrefs.setAgreementStatus(true)
        (RuntimeEnvironment.getApplication() as MApplication).initThirdPartySdks()
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so the next setUp can start the SDKs again.
        stopKoin()
        server.stop()
        System.clearProperty("oneself.server.url")
    }

    /**
     * 500 rounds of idling and 10 ms sleeps, about 5 s; unlike the camera tests it returns quietly
     * on timeout, so the assertions that follow report what did not happen.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * With an intent taken from nextStartedActivity, this builds exactly the screen the app asked
     * for, extras included; setup() carries it through create, start and resume.
     */
    private fun <T : Activity> start(activity: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activity, intent).setup().get()

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** Settings as the user reaches it: the camera tab's settings button. */
    private fun openSettings(): RSYJSettingActivity {
        val main = start(MainActivity::class.java)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<PhotographFragment>().single()
        tab.requireView().findViewById<View>(R.id.home_camera_image_mine).performClick()
        // The intent the settings button started is replayed to build the settings screen.
        return start(RSYJSettingActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    private fun checkUpdate(serverVersion: String) {
        // The server's version record decides the outcome: the about page shows V1.0.0, so 1.0.1
        // is newer and 1.0.0 is equal.
        server.configs["version_message_info"] = "{\"versionId\":\"$serverVersion\",\"versionBody\":\"新功能\"," +
                "\"downloadUrl\":\"https://example.org/app.apk\",\"mustUpdate\":false}"
        val settings = openSettings()
        // Clears earlier toasts, so an old toast cannot end the wait below.
        ShadowToast.reset()
        settings.tap(R.id.rl_update)
        // Waits for either outcome: the update dialog for a newer version or a toast otherwise.
        waitFor { ShadowDialog.getLatestDialog() is NewVersionDialog || ShadowToast.getLatestToast() != null }
    }

    @Test
    fun updateCheckShowsTheDialogOnlyForANewerVersion() {
        checkUpdate("1.0.1")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NewVersionDialog && dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_dialog_title).text.contains("1.0.1"))

        // Without this reset the first test's dialog would still be the latest, and assertNull
        // could not show that no dialog appeared.
        ShadowDialog.reset()
        checkUpdate("1.0.0")
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackIsCheckedThenReachesTheServer() {
        val settings = openSettings()
        settings.tap(R.id.rl_fb)
        val feedback = start(RSYJFeedbackActivity::class.java, shadowOf(settings).nextStartedActivity)
        val idea = feedback.findViewById<EditText>(R.id.et_idea)
        val phone = feedback.findViewById<EditText>(R.id.et_phone)
        // 200 characters are enough to hit the input limit and raise its toast.
        idea.setText("意".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())

        // 12812345678 is rejected as a phone number, while 13812345678 below passes.
        phone.setText("12812345678")
        idea.setText("拍照太慢")
        feedback.tap(R.id.tv_commit)
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        phone.setText("13812345678")
        // Content made only of spaces counts as empty.
        idea.setText("   ")
        feedback.tap(R.id.tv_commit)
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())

        // The surrounding spaces are stripped before sending, as the server's recorded content
        // shows.
        idea.setText(" 拍照太慢 ")
        feedback.tap(R.id.rb_ts)
        feedback.tap(R.id.tv_commit)
        // waitFor does not fail on its own, so the assertion after it does.
        waitFor { feedback.isFinishing }
        assertTrue(feedback.isFinishing)
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        val sent = server.feedback.single()
        assertEquals("拍照太慢", sent["content"])
        assertEquals("13812345678", sent["contactInformation"])
        // rb_ts is the feedback type recorded as 2; the parsed number arrives as a Double, hence
        // 2.0.
        assertEquals(2.0, sent["feedbackType"])

        feedback.tap(R.id.tv_lxkf)
        // The customer-service dialog's copy button puts 123456789 on the clipboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = feedback.getSystemService(ClipboardManager::class.java)
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun revokingConsentOrDeletingTheAccountClearsTheStateAndClosesTheApp() {
        val settings = openSettings()
        settings.findViewById<CheckBox>(R.id.cb_switch).isChecked = true
        // Checking the switch stores person_p at once.
        assertTrue(MmkvUtil.getBoolean("person_p"))
        settings.tap(R.id.rl_delete_user)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_sure).performClick()
        // Right after confirming, the agreement is still accepted; the clearing runs after the
        // delay advanced below.
        assertTrue(AgreementPrefs.getAgreementStatus())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(MmkvUtil.getBoolean("person_p"))
        assertTrue(settings.isFinishing)
        start(SplashActivityZs::class.java)
        // A fresh splash then shows the agreement dialog, as on a first start.
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)

        // Re-accepted so the second half starts from the same state as the first.
        AgreementPrefs.setAgreementStatus(true)
        val again = openSettings()
        again.tap(R.id.rl_delete)
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.tv_dialog_sure).performClick()
        val second = ShadowDialog.getLatestDialog()
        // Revoking consent needs a second, separate confirmation dialog before anything is
        // cleared.
        assertTrue(second !== first && second.isShowing)
        second.findViewById<View>(R.id.tv_dialog_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Only after both confirmations and the 3 s delay is the agreement status false.
        assertFalse(AgreementPrefs.getAgreementStatus())
        assertTrue(again.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndTheProgressDialogItsMessage() {
        val settings = openSettings()
        settings.tap(R.id.rl_about)
        val about = start(RSYJAboutUsActivity::class.java, shadowOf(settings).nextStartedActivity)
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())

        // The progress dialog is a DialogFragment, so the looper must idle before its dialog
        // exists.
        about.showProgressDialog(R.string.puzzle_progress)
        shadowOf(Looper.getMainLooper()).idle()
        val progress = about.diaFragment!!.dialog!!
        assertTrue(progress.isShowing)
        assertEquals(about.getString(R.string.puzzle_progress), progress.findViewById<TextView>(R.id.tvMessage).text)
        about.dismissProgressDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(progress.isShowing)
    }

    @Test
    fun permissionRowsOpenTheSystemScreenThenTheGuide() {
        YMmkvUtils.set("y_marker", true)
        val settings = openSettings()
        // With y_marker stored as true, the permission section is visible.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.ll_set).visibility)
        settings.tap(R.id.pro_xfc)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).nextStartedActivity.action)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The guide screen follows the system overlay screen only after a 500 ms delay.
        assertEquals(AppUsageDialogActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // Wallpaper: storage refused shows the tip; once granted the wallpaper page's answer comes back.
        settings.tap(R.id.pro_bz)
        // The wallpaper row starts its permission request from the application, not from the
        // settings activity, so the intent is read there.
        val request = shadowOf(settings.application).nextStartedActivity
        val requester = start(PermissionRequester.RequestActivity::class.java, request)
        // Refusing storage under request code 1 brings up the RSYJBZDialog tip.
        requester.onRequestPermissionsResult(1, arrayOf(READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowDialog.getLatestDialog() is RSYJBZDialog)
        shadowOf(settings.application).grantPermissions(READ_EXTERNAL_STORAGE)
        settings.tap(R.id.pro_bz)
        // With storage granted, the second tap goes straight on; the evidence is the "event fh"
        // entry logged under the MobclickAgent tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg == "event fh" })
    }

    /** A permission prompt that the system breaks off, with no results, counts as refused. */
    @Test
    fun aBrokenOffPermissionPromptCountsAsRefused() {
        val settings = openSettings()
        settings.tap(R.id.pro_bz)
        val requester = start(PermissionRequester.RequestActivity::class.java, shadowOf(settings.application).nextStartedActivity)
        // Empty permission and result arrays take the refused path, as the same tip dialog shows.
        requester.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        assertTrue(ShadowDialog.getLatestDialog() is RSYJBZDialog)
    }

    @Test
    fun eachAgreementRowOpensItsPage() {
        val settings = openSettings()
        // Each row maps to a page name whose address is server URL + pages/<name>.html, e.g. rl_ys
        // opens .../pages/privacy.html.
        val rows = mapOf(R.id.rl_ys to "privacy", R.id.rl_xy to "user", R.id.rl_sdk to "sdk_list",
                R.id.rl_detailed to "detailed_list")
        for ((row, page) in rows) {
            settings.tap(row)
            val web = start(UserWebActivity::class.java, shadowOf(settings).nextStartedActivity)
            val webView = web.findViewById<WebView>(R.id.webView)
            // The WebView loads asynchronously, so the loaded URL is polled before it is compared.
            waitFor { shadowOf(webView).lastLoadedUrl != null }
            assertEquals(server.url() + "pages/$page.html", shadowOf(webView).lastLoadedUrl)
        }
    }

    @Test
    fun agreementLinkFetchesTheListWhenNothingIsStoredAndAnUnknownKeyShowsTheErrorPage() {
        val settings = openSettings()
        for ((key, page) in listOf("user_agreement" to server.url() + "pages/user.html", "other" to "https://error/")) {
            WebConfig.showWeb(settings, key, "", if (key == "other") 0 else 1)
            val web = start(UserWebActivity::class.java, shadowOf(settings).nextStartedActivity)
            val webView = web.findViewById<WebView>(R.id.webView)
            waitFor { shadowOf(webView).lastLoadedUrl != null }
            assertEquals(page, shadowOf(webView).lastLoadedUrl)
        }
        // Opening an agreement link also stores the agreement-click flag as true.
        assertTrue(YMmkvUtils.getBoolean(YSky.S_AGREEMENT_CLICK_EVENT, false))
    }
}
