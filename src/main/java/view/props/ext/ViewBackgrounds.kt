/*
 * Looks the colour resource up through the view's context and sets the resulting colour, not the
 * resource, as background.
 */
package view.props.ext

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Background helpers for views.
 */
object ViewBackgrounds {
    @JvmStatic
    fun setBackgroundColorResource(view: View, @ColorRes color: Int) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, color))
    }
}
