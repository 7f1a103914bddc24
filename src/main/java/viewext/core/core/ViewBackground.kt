package viewext.core.core

import android.view.View

/** Sets a colour or drawable resource as the view's background. */
fun View.setBackgroundRes(resId: Int) = setBackgroundResource(resId)
