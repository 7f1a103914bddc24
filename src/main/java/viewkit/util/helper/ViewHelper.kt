/*
 * Sets a view's visibility, View.VISIBLE, INVISIBLE or GONE, through one static call.
 */
package viewkit.util.helper

import android.view.View

object ViewHelper {
    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
