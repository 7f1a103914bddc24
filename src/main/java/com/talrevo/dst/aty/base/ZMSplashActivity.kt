package com.talrevo.dst.aty.base

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity

/**
 * Base of the launch screen: shows setZMLayoutId, then runs initZMData, initZMView and
 * getZMAllConfig. initZMSplsh is where the ad platform's splash would show once the
 * configuration is in; the platform can't be had, so it shows nothing.
 */
abstract class ZMSplashActivity : FragmentActivity() {
    abstract fun setZMLayoutId(): Int
    abstract fun initZMData()
    abstract fun initZMView(bundle: Bundle?)

    open fun getZMAllConfig() {}

    open fun initZMSplsh() {
        Log.i("ZMSplashActivity", "splash config done")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setZMLayoutId())
        initZMData()
        initZMView(savedInstanceState)
        getZMAllConfig()
    }
}
