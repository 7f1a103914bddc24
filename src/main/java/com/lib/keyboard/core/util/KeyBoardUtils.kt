package com.lib.keyboard.core.util

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells whether the soft keyboard is shown, judged from how much of the window it covers.
 */
object KeyBoardUtils {

    /**
     * Calls [listener] with true when the keyboard comes up and false when it goes; with
     * [onlyChanges] false it also hears every layout pass.
     */
    fun registerKeyboardListener(activity: Activity, onlyChanges: Boolean, listener: (Boolean) -> Unit) {
        val content = activity.findViewById<View>(android.R.id.content)!!
        var shown: Boolean? = null
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            content.getWindowVisibleDisplayFrame(visible)
            val height = content.rootView.height
            val nowShown = height > 0 && height - visible.bottom > height / 4
            if (!onlyChanges || nowShown != shown) {
                shown = nowShown
                listener(nowShown)
            }
        }
    }
}
