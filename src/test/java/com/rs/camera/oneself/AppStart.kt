package com.rs.camera.oneself

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import appserver.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start (README): the launcher from the manifest under Robolectric, with the real
 * MApplication and the server stand-in, printing what each screen shows. The first start answers
 * the agreement dialog with -Dchoice=agree (the default) or cancel; a second start follows.
 * -Dport gives the server's port (a free one by default).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = AppServer.start(Integer.getInteger("port", 0))
        // The server URL is set as a system property before either launch.
        System.setProperty("oneself.server.url", server.url())
        println("server stand-in at ${server.url()}")
        try {
            launch("first start", System.getProperty("choice", "agree"))
            launch("second start", null)
        } finally {
            server.stop()
        }
    }

    private fun launch(title: String, choice: String?) {
        println("== $title")
        val context = RuntimeEnvironment.getApplication()
        // The launcher comes from the manifest's launcher intent; !! fails if there is none.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splashClass = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(splashClass, launcher).setup().get()
        settle()
        show(splash)
        val dialog = ShadowDialog.getLatestDialog()
        // isShowing keeps a dismissed dialog from an earlier launch from being answered again.
        if (dialog != null && dialog.isShowing) {
            println("dialog:")
            print(dialog.window!!.decorView, "  ")
            if (choice != null) {
                // Any choice other than cancel taps tv_agree.
                val button = if (choice == "cancel") "tv_cancel" else "tv_agree"
                println("-> tap $button")
                dialog.findViewById<View>(context.resources.getIdentifier(button, "id", context.packageName)).performClick()
            }
        }
        // Four seconds of looper time let the splash's delayed work run before its started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next: Intent? = shadowOf(splash).nextStartedActivity
        println("splash finishing: ${splash.isFinishing}")
        if (next == null) {
            println(if (splash.isFinishing) "no screen follows: the app is closed" else "the dialog waits for an answer")
            return
        }
        val nextClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val main = Robolectric.buildActivity(nextClass, next).setup().get()
        settle()
        show(main)
    }

    /**
     * Fifty rounds of idle and a 10 ms sleep give background threads time to post to the main
     * looper, and each following idle runs what they posted.
     */
    private fun settle() {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun show(activity: Activity) {
        println("screen ${activity.javaClass.simpleName}:")
        print(activity.window.decorView, "  ")
    }

    private fun print(view: View, indent: String) {
        // A hidden view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(indent + view.text)
        // Children print at the same indent, so the output is a flat list of texts.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
