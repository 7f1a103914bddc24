/*
 * Drives app start-up: first consent, then permission prompts that depend on the channel, then a
 * delayed jump to MainActivity. initZMView starts a background fetch of document URLs. If consent
 * is already stored, it goes straight to checkAndRequestPermission; otherwise it shows
 * AgreementDialog, and onAgree saves consent and continues down the same path. Every path ends in
 * next(), which posts mGoMainTask on mHandler. onDestroy removes that task, so a destroyed splash
 * screen never opens the main screen.
 */
package com.rs.camera.oneself.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import app.settings.AgreementPrefs
import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.dst.aty.base.ZMSplashActivity
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.PermissionDialog
import com.rs.camera.oneself.global.MApplication
import com.rs.camera.oneself.net.RetrofitClient
import com.rs.camera.oneself.ui.MainActivity
import com.rs.camera.oneself.util.ChannelUtil
import com.rs.camera.oneself.util.MmkvUtil

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import vendor.permissions.core.PermissionRequester

class SplashActivityZs : ZMSplashActivity() {

    /**
     * Holds the explanation dialog of the current permission step. Each step replaces it, and it
     * is dismissed when a request completes and again in next().
     */
    private var premissDia: PermissionDialog? = null

    /**
     * Created while the activity is constructed on the main thread, so it runs mGoMainTask on the
     * main looper.
     */
    private val mHandler = Handler()
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Requested in the first permission step; ss2 is requested in the second.
     */
    val ss = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    val ss2 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    override fun setZMLayoutId(): Int {
        return R.layout.activity_first
    }

    override fun initZMData() {}

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Requests the server config only for channels without "lm"; the getZMAllConfig override
        // covers "lm" channels.
        getZMAllConfig1()
        // Channels with this prefix skip every permission prompt.
        if (ChannelUtil.getChannel(this@SplashActivityZs).startsWith("vivo")) {
            next()
            return
        }
        // "lm" channels are asked at most once per 48 hours (48*60*60*1000 = 172,800,000 ms). The
        // timestamp is saved before requesting, so the window starts even if the request never
        // finishes.
        if (ChannelUtil.getChannel(this@SplashActivityZs).contains("lm") && Date().time - MmkvUtil.getLong(
                "permission"
            ) > 48 * 60 * 60 * 1000
        ) {
            MmkvUtil.set("permission", Date().time)
            // The persisted flag means the explanation dialog appears only the first time ever; it
            // is shown 500 ms after being posted.
            if (!MmkvUtil.getBoolean("permissdialog_isShow")) {
                premissDia = PermissionDialog(this@SplashActivityZs, "0")
                Handler(Looper.getMainLooper()).postDelayed({ premissDia?.show() }, 500)
                MmkvUtil.set("permissdialog_isShow", true)
            }
            PermissionRequester(this@SplashActivityZs)
                .request(*ss)
                .subscribe {
                    premissDia?.dismiss()
                    checkAndRequestPermission2()
                }
        } else {
            next()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        // A separate flag gives this step its own one-time explanation dialog.
        if (!MmkvUtil.getBoolean("permissdialog_isShow1")) {
            premissDia = PermissionDialog(this@SplashActivityZs, "1")
            Handler(Looper.getMainLooper()).postDelayed({ premissDia?.show() }, 500)
            MmkvUtil.set("permissdialog_isShow1", true)
        }
        PermissionRequester(this@SplashActivityZs)
            .request(*ss2)
            .subscribe { permission ->
                premissDia?.dismiss()
                // Both outcomes continue start-up, so a denial does not block the app.
                if (permission.granted) {
                    next()
                } else {
                    next()
                }
            }
    }

    /**
     * 接口：协议列表
     */
    private fun getAgreementList() {
            // Any failure is swallowed, so start-up never waits on this call. Keys that are not
            // refreshed keep whatever was stored before.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val retrofitClient = RetrofitClient(2)
                    val createService = retrofitClient.service
                    val result = createService.getAgreementConfig()
                    // Only a 200 reply with data is used. Protocol types 1, 2, 7 and 8 map to
                    // their storage keys, other types are ignored, and a later entry of the same
                    // type overwrites an earlier one.
                    if (result.code == 200 && result.data != null) {
                        for (entity in result.data!!) {
                            if (entity != null && entity.protocolType == 1) {
                                //隐私协议
                                MmkvUtil.set("privacy_agreement", entity.protocolUrl)
                            }
                            if (entity != null && entity.protocolType == 2) {
                                //用户协议
                                MmkvUtil.set("user_agreement", entity.protocolUrl)
                            }
                            if (entity != null && entity.protocolType == 7) {
                                //第三方手机sdk列表
                                MmkvUtil.set("sdk_list_agreement", entity.protocolUrl)
                            }
                            if (entity != null && entity.protocolType == 8) {
                                //收集手机权限列表
                                MmkvUtil.set("detailed_list_agreement", entity.protocolUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
        }

    }

    private fun getZMAllConfig1(){
        if (!ChannelUtil.getChannel(this@SplashActivityZs).contains("lm")) {
            // When the config request finishes, initZMSplsh runs; the flag is true on Android 12
            // (API 31, S) and later.
            YSky.reqYFirstSerConfig(object : YOkCallBack() {
                override fun finish() {
                    this@SplashActivityZs.initZMSplsh()
                }
            }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        }
    }

    private fun setReportAndBj() {
        // Writes the file only when the marker is set and the file is absent, so it is written
        // once per install state.
        if (!YSky.isYBjFileExistx() && YSky.isYMarker()) {
            YSky.writeYBjFilex(this@SplashActivityZs)
        }
    }

    override fun getZMAllConfig() {
        if (ChannelUtil.getChannel(this@SplashActivityZs).contains("lm")) {
            // Counterpart of getZMAllConfig1 for "lm" channels; 31 is the API level of
            // Build.VERSION_CODES.S.
            YSky.reqYFirstSerConfig(object : YOkCallBack() {
                override fun finish() {
                    this@SplashActivityZs.initZMSplsh()
                }
            }, Build.VERSION.SDK_INT >= 31)
        }
    }

    override fun initZMView(bundle: Bundle?) {
        getAgreementList()
        // Consent saved on an earlier run skips the dialog.
        if (AgreementPrefs.getAgreementStatus()){
            checkAndRequestPermission()
            return
        }else{
            AgreementDialog.showAgreementDialog(this@SplashActivityZs, object : AgreementDialog.AgreementCallBack {
                override fun onDelay() {
                    finish()
                }

                override fun onAgree() {
                    AgreementPrefs.setAgreementStatus(true)
                    // For channels without "lm", the click is reported only if the user opened a
                    // link in the dialog, and third-party SDKs start only after consent.
                    if (!ChannelUtil.getChannel(this@SplashActivityZs).contains("lm")) {
                        if (MmkvUtil.getBoolean("agreementDialogIsClick")) {
                            YSky.reportAgreementClick()
                        }
                        //初始化第三方sdk
                        (MApplication.instance as MApplication).initThirdPartySdks()
                    }
                    checkAndRequestPermission()
                }
            })
        }
    }

    fun next() {
        premissDia?.dismiss()
        setReportAndBj()
        // The main screen opens 4000 ms later; the device-activation call is made right away.
        mHandler.postDelayed(mGoMainTask, 4000)
        YSky.deviceYActive()
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Removing the pending task stops a finished or destroyed splash screen from starting
        // MainActivity.
        mHandler.removeCallbacks(mGoMainTask)
    }

    private val mGoMainTask = Runnable {
        val intent = Intent(this@SplashActivityZs, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity back to the top, clearing the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed during the splash; this assumes a non-null event.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
