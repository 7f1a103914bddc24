/*
 * Confirm handler with the same logic as PhotographFragmentShowPermissionDialog1Listener: i equal
 * to 1 reruns the permission check, anything else opens settings.
 */
package com.rs.camera.oneself.ui.home

import com.rs.camera.oneself.dialog.RSYJPermissionsTipDialog
import com.rs.camera.oneself.util.PermissionUtil

class PhotographFragmentShowPermissionDialog2Listener(private val i: Int, private val fragment: PhotographFragment, private val type: Int, private val isShowVideo: Boolean)
    : RSYJPermissionsTipDialog.OnSelectQuitListener {
    //确定
    override fun sure() {
        if (i == 1) {//动态权限
            fragment.checkAndRequestPermission1(type, isShowVideo)
        } else {
            PermissionUtil.GoToSetting(fragment.requireActivity())
        }
    }
}
