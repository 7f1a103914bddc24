/*
 * Suspending post-save reset: clears cached images, shows a toast, waits 500 ms, then restores
 * continuous-shot view.
 */
package com.rs.camera.oneself.ui.home

import com.rs.camera.oneself.util.ToastUtils
import kotlinx.coroutines.delay

suspend fun PhotographFragment.showContinuousModelAfterSave() {
    this.cleanImageCache()
    ToastUtils.showShort("已保存到相册")
    // 回到连拍模式界面
    delay(500)
    this.initContinuousModelView()
}
