/*
 * Inflates the subclass's layout and passes the created view to the viewCreated hook. In onStart
 * it stretches the dialog window to full width and pins it to the bottom of the screen.
 */
package com.rs.camera.oneself.ui.translate

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A bottom sheet dialog on the layout that [getLayoutId] gives; subclasses set up their views in
 * [viewCreated].
 */
abstract class KJCommonDialog : DialogFragment() {

    abstract fun getLayoutId(): Int

    open fun viewCreated(view: View?, savedInstanceState: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the dialog.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showDialog(manager: FragmentManager) {
        // Skips show when the fragment is already added, so a repeated call does not add it a
        // second time. The class's simple name serves as the tag.
        if (!isAdded) {
            show(manager, javaClass.simpleName)
        }
    }
}
