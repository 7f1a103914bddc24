package com.talrevo.dst.core

import com.talrevo.base.ybase.YBastApp

/** Base application of the dst screens: keeps the application for the code that has no Context. */
open class ZMBaseApp : YBastApp() {
    companion object {
        lateinit var instance: ZMBaseApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
