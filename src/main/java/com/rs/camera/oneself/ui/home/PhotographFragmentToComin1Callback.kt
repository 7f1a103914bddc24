/*
 * Result callback whose close event records an unlock time for feature i and then opens
 * RSYJTakeCameraActivity with type set to i and isTake set to true.
 */
package com.rs.camera.oneself.ui.home

import android.content.Intent
import com.talrevo.luck.listener.YResultCallBack
import com.rs.camera.oneself.ui.camera.RSYJTakeCameraActivity
import com.rs.camera.oneself.util.MmkvUtil

class PhotographFragmentToComin1Callback(private val i: Int, private val fragment: PhotographFragment) : YResultCallBack {
    override fun onSuccess() {

    }

    override fun onClose() {
        // The key is per feature, e.g. i = 3 writes home_func_unlock_3 with the current epoch
        // millis.
        MmkvUtil.set("home_func_unlock_${i}", System.currentTimeMillis())
        //记录解锁时间
        //解锁成功-进入拍摄页面
        val intent = Intent(fragment.requireActivity(), RSYJTakeCameraActivity::class.java)
        intent.putExtra("type", i)
        intent.putExtra("isTake", true)
        fragment.startActivity(intent)
    }
}
