/*
 * After the base wake handling runs, each wake callback calls YSky.reqYReportActivity with "1".
 */
package com.rs.camera.oneself.receiver

import cn.jpush.android.service.WakedResultReceiver

import com.talrevo.base.YSky

class CameraWakedReceiver : WakedResultReceiver() {
    override fun onWake(type: Int) {
        super.onWake(type)
        YSky.reqYReportActivity("1")
    }
}
