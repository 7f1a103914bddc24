package com.rs.camera.oneself.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/** A BaseActivity with a view model: made by initVM, observed in startObserve, before initV. */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
