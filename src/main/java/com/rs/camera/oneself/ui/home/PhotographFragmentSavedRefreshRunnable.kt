/*
 * Runnable form of the post-save reset: clears the fragment's image cache, shows a toast, then
 * restores the continuous-shooting view without any delay.
 */
package com.rs.camera.oneself.ui.home

import com.rs.camera.oneself.util.ToastUtils

class PhotographFragmentSavedRefreshRunnable(private val fragment: PhotographFragment) : Runnable {

    override fun run() {
        // 回到连拍模式界面
        fragment.cleanImageCache()
        ToastUtils.showShort("已保存到相册")
        fragment.initContinuousModelView()
    }
}
