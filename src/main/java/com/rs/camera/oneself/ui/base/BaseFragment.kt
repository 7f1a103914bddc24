/*
 * Abstract fragment that inflates the setLayoutResId layout without attaching it and runs
 * initFView then initFData on the first resume while not hidden.
 */
package com.rs.camera.oneself.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * * describe： BaseFragment(基类碎片)
 */
abstract class BaseFragment : Fragment() {
    var isLoaded: Boolean = false
    abstract fun setLayoutResId(): Int
    abstract fun initFView()
    abstract fun initFData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(setLayoutResId(), container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here lets a recreated view be initialized again on its next visible resume.
        isLoaded = false
    }

    override fun onResume() {
        super.onResume()
        // Only onResume checks this, so a fragment resumed while hidden is initialized at a later
        // resume once shown.
        if (!isLoaded && !isHidden) {
            onFragmentFirstVisible()
            isLoaded = true
        }
    }

    open fun onFragmentFirstVisible() {
        initFView()
        initFData()
    }
}
