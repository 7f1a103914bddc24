/*
 * Shows effect entries. Tapping one goes straight on if that effect was unlocked today; otherwise
 * it first shows RSYJUseSpecialEffectDialog. Both dialog choices lead to
 * checkAndRequestPermission, which asks for the storage and camera permissions or offers settings.
 * It then calls toComin, which opens RSYJTakeCameraActivity with the effect number. When
 * YSky.getYIsShow() and YSky.isYTagApp() both hold and isShowVideo is true, a LuckSource loads
 * first, and its close callback records the unlock time and opens the camera.
 */
package com.rs.camera.oneself.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.RSYJPermissionsTipDialog
import com.rs.camera.oneself.dialog.RSYJUseSpecialEffectDialog
import com.rs.camera.oneself.ui.base.BaseFragment
import com.rs.camera.oneself.ui.camera.RSYJChoosePictureActivity
import com.rs.camera.oneself.ui.camera.RSYJTakeCameraActivity
import com.rs.camera.oneself.util.DateUtil
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.PermissionUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.SharedPreUtils
import com.umeng.analytics.MobclickAgent
import vendor.permissions.core.PermissionRequester
import java.util.Date

class EffectsFragment: BaseFragment() {
    /**
     * Created on first need and then reused; only its listener is replaced on each show.
     */
    private var hqPermissionsDialog: RSYJPermissionsTipDialog? = null
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(type: Int, isShowVideo: Boolean) {
        //首次使用这个 MmkvUtil.set("isHomeFragmentReqPer", true)标志 申请系统的读写权限
        if(!MmkvUtil.getBoolean("isHomeFragmentReqPer")){
            // The flag is set before the request, so every later call, including a retry from the
            // rationale dialog, takes the else branch and never prompts the system again.
            MmkvUtil.set("isHomeFragmentReqPer", true)
            isOnclick=true
            // 逐个申请权限，回调每个权限的结果
            PermissionRequester(this).request(*ss).subscribe { response ->
                pos=type
                if (response.granted) {
                    toComin(type,isShowVideo)
                } else {
                    // diff 1 makes the dialog's confirm retry the check; diff 2 makes it open
                    // system settings.
                    if (response.shouldShowRationale) {
                        showPermissionDialog(1,type,isShowVideo)
                    } else {
                        showPermissionDialog(2,type,isShowVideo)
                    }
                }
            }
        }else{
            // Example: a user who denied the camera earlier lands here on every tap and gets the
            // settings dialog until all three permissions in ss are granted.
            if (!PermissionUtil.isGran(ss,requireContext())) {
                //检查权限
               showPermissionDialog(2,type,isShowVideo)
            } else {
                toComin(type,isShowVideo)
            }
        }
    }

    private fun showPermissionDialog(diff:Int,type: Int, isShowVideo: Boolean) {
        if (hqPermissionsDialog == null) {
            hqPermissionsDialog =
                RSYJPermissionsTipDialog(requireContext(), 3)
        }
        // The listener is set on every call so that sure() uses this call's diff, type and
        // isShowVideo, not those of the first call.
        hqPermissionsDialog?.setOnSelectButtonListener(object :
            RSYJPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if(diff==1){
                    checkAndRequestPermission(type,isShowVideo)
                }else{
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        hqPermissionsDialog?.show()
    }
    private var pos:Int=1;
    /**
     * Only the LuckSource path records the unlock time; the direct path leaves
     * home_func_unlock_<type> unchanged, so the next tap shows the dialog again.
     */
    private fun toComin(type: Int, isShowVideo: Boolean){
        if(YSky.getYIsShow()&&YSky.isYTagApp()&&isShowVideo){
            LuckSource.Builder(
                requireActivity(),
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
            ).setPreload(true).setYResultCallBack(object :YResultCallBack{
                // showPopup compares this timestamp with today. For example, closing for effect 3
                // stores the current millis under home_func_unlock_3, so later taps on effect 3
                // that day skip the dialog.
                override fun onClose() {
                    MmkvUtil.set(
                        "home_func_unlock_${type}",
                        System.currentTimeMillis()
                    )
                    startActivity(
                        Intent(
                            requireContext(),
                            RSYJTakeCameraActivity::class.java
                        )
                            .putExtra("type", type)
                            .putExtra(
                                "isTake",
                                true
                            )
                    )
                }

                override fun onSuccess() {
                }

            }).builder().load()
        }else{
            val intent = Intent(requireActivity(), RSYJTakeCameraActivity::class.java)
                .putExtra("type", type)
                .putExtra("isTake", true)
            startActivity(intent)
        }

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_effects
    }

    override fun initFData() {
        // Loads a LuckSource into fl_main only when both YSky checks hold.
        if(YSky.getYIsShow()&&YSky.isYTagApp()){
            LuckSource.Builder(
                requireActivity(),
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            ).setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_main)).setPreload(true).builder().load()
        }
    }

    /**
     * Each entry passes its own effect number (1 to 6) to showPopup, which becomes the type extra
     * and the suffix of the unlock key; tv_pct instead opens the picture chooser with no dialog or
     * permission check.
     */
    override fun initFView() {
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_mhl), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"rwmh")
                pos=1
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_lstxhf), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"hbss")
                pos=2
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_bbfg), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"fgzh")
                pos=4
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_wsfdtx), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"fgzh")
                pos=5
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_txsczq), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"txzq")
                pos=3
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_txqw), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(requireContext(),"txqw")
                pos=6
                showPopup(pos)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_pct), object : RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(requireContext(), RSYJChoosePictureActivity::class.java))
            }
        })
    }

    /**
     * Requested together through PermissionRequester and checked together with
     * PermissionUtil.isGran.
     */
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    var hqUseSpecialEffectDialog: RSYJUseSpecialEffectDialog? = null
    var isOnclick=false;
    /**
     * A same-day unlock skips the dialog and continues with isShowVideo false, so no LuckSource is
     * loaded.
     */
    fun showPopup(index: Int) {
        val lastTime = MmkvUtil.getLong("home_func_unlock_${index}")
        if(DateUtil.isToday(Date(lastTime))){
            //每日免解锁一次
            checkAndRequestPermission(index,false)
            return
        }
        // tryCount counts free tries across launches. The dialog's last argument is true only
        // while the count is below 1; for example, the first tryIt raises it to 1, and later
        // dialogs receive false.
        var welfareCount = SharedPreUtils.getInstance().getParam("tryCount", 0) as Int
        hqUseSpecialEffectDialog =
            RSYJUseSpecialEffectDialog(requireContext(), index, !(YSky.getYIsShow()&&YSky.isYTagApp()), (welfareCount < 1))
        hqUseSpecialEffectDialog?.setOnSelectButtonListener(object :
            RSYJUseSpecialEffectDialog.OnSelectQuitListener {
            // sure() passes isShowVideo true, the only route that can reach the LuckSource in
            // toComin.
            override fun sure() {
                checkAndRequestPermission(index, true)
            }

            override fun tryIt() {
                welfareCount++
                SharedPreUtils.getInstance().setParam("tryCount", welfareCount)
                checkAndRequestPermission(index,false)
            }

        })
        hqUseSpecialEffectDialog?.show()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
