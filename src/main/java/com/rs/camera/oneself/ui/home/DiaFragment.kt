/*
 * Shows a message in a dialog fragment, using R.string.dia_loading unless show passed another
 * string resource. show and dismiss update an isShown flag under DIALOG_LOCK, and onDismiss
 * updates it as well. While the flag is set, further show calls are ignored, and every dismiss
 * clears it again.
 */
package com.rs.camera.oneself.ui.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.rs.camera.oneself.R

class DiaFragment : DialogFragment() {
    val DIALOG_LOCK = Any()

    /**
     * It is read in onViewCreated, so show must set it before the add transaction creates the
     * view.
     */
    private var messageResId: Int? = null

    private var isShown = false

    companion object {
        fun newInstance() = DiaFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dia, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageView: TextView = requireView().findViewById(R.id.tvMessage)
        messageView.text = getString(messageResId?:R.string.dia_loading)
    }

    fun show(fragmentManager: FragmentManager, @StringRes messageResId: Int, canceledOnTouchOutside: Boolean = false) {
        this.messageResId = messageResId
        // The canceledOnTouchOutside argument sets isCancelable, the DialogFragment flag for
        // whether the dialog can be cancelled.
        this.isCancelable = canceledOnTouchOutside
        synchronized(DIALOG_LOCK) {
            if (!isShown) {
                // Removes this fragment from the manager and dismisses it if it is still added, so
                // the add below starts with it detached.
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                try {
                    if (isAdded) {
                        dismiss()
                    }
                    if (!this.isAdded) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(this, "progressDialogFragment")
                        transaction.commitAllowingStateLoss()
                        // The flag is set as soon as the add is committed; an exception on this
                        // path leaves it false, so a later show can try again.
                        isShown = true
                    }
                } catch (e: Exception) {
                    isShown = false
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        synchronized(DIALOG_LOCK) {
            isShown = false
        }
    }

    /**
     * State loss is allowed so the call does not throw after state is saved. If it still fails,
     * isShown stays true and the next show is ignored.
     */
    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            try {
                super.dismissAllowingStateLoss()
            } catch (e: Exception) {
                // the dialog could not be dismissed, so it is still showing
                isShown = true
                return
            }
            isShown = false
        }
    }
}
