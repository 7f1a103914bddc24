/*
 * Settings screen that shows the app version, links to the agreement pages, feedback and about
 * screens, checks for updates, lets the user revoke consent or close the account, and shows one
 * row per system permission with its current state. Each permission row's label and clickability
 * are recomputed in onResume and after returns from settings pages. A granted permission therefore
 * becomes a disabled "already on" row. Tapping a row that is not yet granted opens the matching
 * system page, then starts AppUsageDialogActivity 500 ms later. Update checks leave through
 * MainViewModel.checkUpdate and come back through the updateData observer, while the revoke and
 * cancel flows share one delayed reset task on mHandler2.
 */
package com.rs.camera.oneself.ui.mine

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YIActivityUtil
import com.talrevo.base.ywall.ybean.YWallMsg
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJUpdateInfoBean
import com.rs.camera.oneself.bean.RSYJUpdateRequest
import com.rs.camera.oneself.dialog.NewVersionDialog
import com.rs.camera.oneself.dialog.RSYJBZDialog
import com.rs.camera.oneself.dialog.RSYJDeleteDialog
import com.rs.camera.oneself.dialog.RSYJDeleteUserDialog
import com.rs.camera.oneself.model.MainViewModel
import com.rs.camera.oneself.ui.base.BaseVMActivity
import com.rs.camera.oneself.ui.webview.WebConfig
import com.rs.camera.oneself.util.AppRomutils
import com.rs.camera.oneself.util.AppSizeUtils
import com.rs.camera.oneself.util.AppUtils
import com.rs.camera.oneself.util.ChannelUtil
import com.rs.camera.oneself.util.DeviceUtils
import com.rs.camera.oneself.util.LockUtil
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.NotificationsUtils
import com.rs.camera.oneself.util.PermissionUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.SharedPreUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.settings.AgreementPrefs
import app.permission.runtime.core.PermissionRequester
import app.permission.runtime.core.model.PermissionGroup
import app.permission.runtime.core.model.PermissionItem
import app.permission.runtime.core.callback.PermissionResultListener
import lib.inject.android.viewmodel.ext.owner.getViewModel

class RSYJSettingActivity : BaseVMActivity<MainViewModel>() {


    /**
     * Holds the update dialog from the latest result that reported a newer version; each such
     * result builds a new instance into this field.
     */
    var versionDialogHq: NewVersionDialog? = null


    /**
     * Request codes for startActivityForResult. onActivityResult refreshes the notification row
     * for this code and the usage row for RESULT_ACTION_USAGE_ACCESS_SETTINGS, and does nothing
     * for the other two.
     */
    val REQUEST_NOTIFA: Int = 1

    val REQUEST_BACKRUN = 2

    val REQUEST_CODE_SET_WALLPAPER = 3

    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4

    /**
     * Carries the delayed AppUsageDialogActivity launches; onDestroy removes all its pending
     * callbacks, so none of them fire after the screen is destroyed.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * Written by getStatu and read by getNotification, so a tap on the notification row acts on
     * the state from the last getStatu run (onResume always runs it first).
     */
    var notificationEnabled: Boolean = false

    /**
     * Only assigned on API 26 and above; below that it stays false and getNotification does not
     * read it.
     */
    var channelEnabled: Boolean = false

    /**
     * First step of account cancellation (mode 0), created on the first tap and reused afterwards.
     */
    var unRegistAccountDialog: RSYJDeleteDialog ?= null

    /**
     * Second step of account cancellation (mode 1), created on first use by showUnRegistAccoutTwo
     * and reused.
     */
    var unRegistAccountDialogTwo: RSYJDeleteDialog? = null

    var deleteUserDialog:RSYJDeleteUserDialog ?= null

    /**
     * Used only for mGoUnlockTask, kept apart from mHandler so that the task clearing this queue
     * cannot drop the pending dialog launches.
     */
    var mHandler2: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs 3 s after a confirmed revoke or cancellation. It first removes any other queued copy of
     * itself, since both flows post it and repeated confirms can queue it twice. It then sets the
     * "permission" value to 0L, clears the agreement flag and the person_p switch, wipes shared
     * preferences, and pops every activity so the app closes.
     */
    val mGoUnlockTask = Runnable {
        mHandler2.removeCallbacksAndMessages(null)
        MmkvUtil.set("permission", 0L)
        //清除协议同意标志
        AgreementPrefs.setAgreementStatus(false)
        MmkvUtil.set("person_p", false)
        //删除sp里面所有数据
        SharedPreUtils.getInstance().clearAllData()
        YIActivityUtil.getInstance().popAllActivity()
    }
    /**
     * Read once in initV. onResume and the row handlers compare it by exact, case-sensitive string
     * to choose vendor pages and which rows to show.
     */
    var manufacturer: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Registers for the YWallMsg events handled in onEvent; onDestroy unregisters.
     */
    override fun initD() {
        EventBus.getDefault().register(this)
    }

    override fun initV(savedInstanceState: Bundle?) {
        val rl = findViewById<RelativeLayout>(R.id.rl_pro_top)
        // Pads the top bar below the status bar and switches the status bar to dark mode.
        StatusBarUtil.setPaddingSmart(this, rl)
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getAppVersionName()
        manufacturer = DeviceUtils.getManufacturer()
        // The ll_set block is shown only when YSky.isYMarker() returns true.
        if (YSky.isYMarker()) {
            findViewById<LinearLayout>(R.id.ll_set).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_set).visibility = View.GONE
        }
        RxUtils.doubleClick(findViewById(R.id.rl_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@RSYJSettingActivity, RSYJAboutUsActivity::class.java))
            }
        })
        // The switch starts from the stored person_p value and writes every change straight back;
        // mGoUnlockTask resets it to false.
        findViewById<CheckBox>(R.id.cb_switch).isChecked = MmkvUtil.getBoolean("person_p")
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            MmkvUtil.set("person_p", isChecked)
        }
        RxUtils.doubleClick(findViewById(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebConfig.showWeb(this@RSYJSettingActivity, "privacy_agreement", "隐私政策", 0)
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_xy), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebConfig.showWeb(this@RSYJSettingActivity, "user_agreement", "用户协议", 0)
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_fb), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@RSYJSettingActivity, RSYJFeedbackActivity::class.java))
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The request carries the fixed app source, the build channel and the config key.
                // The reply is not handled here; it arrives through updateData in startObserve.
                var request = RSYJUpdateRequest()
                request.setAppSource("yjxjC")
                request.setChannelName(ChannelUtil.getChannel(this@RSYJSettingActivity))
                request.setConfigKey("version_message_info")
                mViewModel.checkUpdate(request)
            }
        })
        findViewById<LinearLayout>(R.id.pro_bz).setOnClickListener {
            // Only the very first tap, tracked by isHomeFragmentReqPer, asks for storage through
            // PermissionRequester. Later taps only check the current grant and never ask again, so
            // a denied permission then goes straight to RSYJBZDialog.
            if (!MmkvUtil.getBoolean("isHomeFragmentReqPer")) {
                MmkvUtil.set("isHomeFragmentReqPer", true)
                PermissionRequester.getInstance().checkAndRequest(PermissionGroup.of(READ_EXTERNAL_STORAGE),
                    object : PermissionResultListener {
                        override fun onAllPermissionOk(allPermissions: Array<PermissionItem>) {
                            // Storage granted: calls YSky.showYWallWgX1 with false.
                            YSky.showYWallWgX1(this@RSYJSettingActivity, false)
                        }

                        override fun onPermissionDenied(refusedPermissions: Array<PermissionItem>) {
                            RSYJBZDialog(this@RSYJSettingActivity).show()
                        }
                    })
            } else {
                if (PermissionUtil.isGran(arrayOf(READ_EXTERNAL_STORAGE), this)) {
                    YSky.showYWallWgX1(this, false)
                } else {
                    RSYJBZDialog(this).show()
                }
            }
        }
        findViewById<LinearLayout>(R.id.pro_safe_notifa).setOnClickListener {
            // getNotification decides from the cached flags whether a settings page is opened at
            // all.
            getNotification()
        }
        //去手机管家
        findViewById<LinearLayout>(R.id.pro_xfc).setOnClickListener {
            // For one manufacturer this opens its manager page; every other manufacturer gets the
            // generic overlay-permission request. Either way AppUsageDialogActivity starts 500 ms
            // later on mHandler.
            if ("vivo" == manufacturer) {
                AppRomutils.goVivoMainager(this)
            } else {
                AppRomutils.requestFloatPermission(this)
            }
            mHandler.postDelayed({
                val intent = Intent(this, AppUsageDialogActivity::class.java)
                startActivity(intent)
            }, 500L)
        }
        findViewById<LinearLayout>(R.id.pro_nitifa).setOnClickListener {
            // For a manufacturer matching neither string, no page opens and only the dialog
            // activity starts. onResume hides this row for such devices.
            if ("Xiaomi" == manufacturer) {
                AppRomutils.goMiMainager(this)
            }
            if ("vivo" == manufacturer) {
                AppRomutils.goVivoMainager(this)
            }
            mHandler.postDelayed({
                val intent = Intent(this, AppUsageDialogActivity::class.java)
                startActivity(intent)
            }, 500L)
        }
        findViewById<LinearLayout>(R.id.pro_sp).setOnClickListener {
            // Same shape as the background-start row: a vendor page for the two matched
            // manufacturers, then the delayed dialog activity.
            if ("Xiaomi" == manufacturer) {
                AppRomutils.goMiMainager(this)
            }
            if ("vivo" == manufacturer) {
                AppRomutils.goVivoMainager(this)
            }
            mHandler.postDelayed({
                val intent = Intent(this, AppUsageDialogActivity::class.java)
                startActivity(intent)
            }, 500L)
        }
        RxUtils.doubleClick(findViewById(R.id.pro_usage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The return comes back under RESULT_ACTION_USAGE_ACCESS_SETTINGS, which re-runs
                // getUsage so the row reflects the new grant.
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                startActivityForResult(intent, RESULT_ACTION_USAGE_ACCESS_SETTINGS)
                mHandler.postDelayed({
                    val intent = Intent(this@RSYJSettingActivity, AppUsageDialogActivity::class.java)
                    startActivity(intent)
                }, 500L)
            }
        })
        // Sets the usage row once at creation, since onResume does not refresh it.
        getUsage()

        // Two-step cancellation: agreeing in the first dialog opens the second, and agreeing in
        // the second posts mGoUnlockTask.
        RxUtils.doubleClick(findViewById(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = RSYJDeleteDialog(this@RSYJSettingActivity, 0)
                }
                // Set again on every tap on the reused dialog, replacing the previous listener
                // with an identical one.
                unRegistAccountDialog!!.setSurekListen(object : RSYJDeleteDialog.OnClickListen {
                    override fun onClickAgree() {
                      showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })
        // Revoking the agreement is a single confirmation that leads to the same reset task as
        // account cancellation.
        RxUtils.doubleClick(findViewById(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = RSYJDeleteUserDialog(this@RSYJSettingActivity)
                }
                deleteUserDialog!!.setSureListen(object :RSYJDeleteUserDialog.OnClickListen{
                    override fun onClickSure() {
                        Toast.makeText(
                            this@RSYJSettingActivity,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The 3000 ms delay matches the "3s" in the toast. mHandler2 is not
                        // cleared in onDestroy, so the reset still runs if this screen finishes
                        // before then.
                        mHandler2.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Uses the showWeb form without the trailing 0 that the privacy and user agreement
                // links pass.
                WebConfig.showWeb(
                    this@RSYJSettingActivity,
                    "sdk_list_agreement",
                    "第三方SDK列表"
                )
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebConfig.showWeb(
                    this@RSYJSettingActivity,
                    "detailed_list_agreement",
                    "收集个人信息明示清单"
                )
            }
        })
    }

    /**
     * Confirming this second dialog shows the cancellation toast and queues mGoUnlockTask on
     * mHandler2 with the same 3 s delay as the revoke flow.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = RSYJDeleteDialog(this,1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : RSYJDeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(
                    this@RSYJSettingActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                mHandler2.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }


    override fun initVM(): MainViewModel {
        // Obtained through getViewModel with this activity as owner and both trailing arguments
        // null.
        return getViewModel(this, MainViewModel::class, null, null)
    }

    /**
     * configValue is parsed into RSYJUpdateInfoBean before status is checked. A newer version is
     * offered only when status is 1, the parsed bean and its versionId are present, and
     * AppSizeUtils.isUpdata says the installed version name is older than versionId. Otherwise the
     * "already latest" toast appears. With status 1 but no bean or no versionId, nothing is shown.
     */
    override fun startObserve() {
        mViewModel?.let {
            it.updateData.observe(this, Observer {
                var data = Gson().fromJson(it.configValue, RSYJUpdateInfoBean::class.java)
                if (it.status == 1) {
                    if (data != null && data.versionId != null) {
                        // Only versionId is checked above; versionBody, downloadUrl and mustUpdate
                        // must also be non-null here because of the !! operators.
                        if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), data.versionId!!)) {
                            versionDialogHq = NewVersionDialog(
                                this,
                                data.versionId!!,
                                data.versionBody!!,
                                data.downloadUrl!!,
                                data.mustUpdate!!
                            )
                            versionDialogHq!!.show()
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                } else {
                    ToastUtils.showShort("您已是最新版本")
                }
            })
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception from super or a row refresh is caught and dropped, leaving the row as it
        // was.
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {


            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {


            } else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: java.lang.Exception) {

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only mHandler is cleared here; a reset already queued on mHandler2 is left to run.
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Delivered on the main thread because it updates views. Only code 111 is handled. If
     * isBzEnabled is then true, the row is marked on and disabled and analytics event "yy" is
     * logged; otherwise "fh" is logged and the row is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {
        if (wallMsg.code == 111) {
            if (AppRomutils.isBzEnabled(this)) {
                findViewById<TextView>(R.id.tv_bz).setText("已开启")
                findViewById<LinearLayout>(R.id.pro_bz).isEnabled = false
                findViewById<TextView>(R.id.tv_bz).setSelected(true)
                //友盟
                MobclickAgent.onEvent(this, "yy")
            } else {
                //友盟
                MobclickAgent.onEvent(this, "fh")
            }
        }
    }

    /**
     * Runs on every return to the screen. tv_num is set to 6 for the two manufacturers that also
     * get the background-start and lock-screen rows, and to 4 otherwise with both rows hidden. The
     * third branch sets the same values as the fallback. All shown row states are then refreshed.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        //判断是否是小米 vivo
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            findViewById<TextView>(R.id.tv_num).setText("6")
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.VISIBLE
        } else if ("OPPO" == manufacturer) {
            findViewById<TextView>(R.id.tv_num).setText("4")
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_num).setText("4")
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.GONE
        }
        getStatu()
        //是vivo
        if ("vivo" == manufacturer) {
            // One manufacturer reads its overlay state through getVivo's status code; every other
            // device uses the generic check in getFloat.
            getVivo()
        } else {
            getFloat()
        }
        if ("Xiaomi" == manufacturer) {
            // These two rows are refreshed only for the manufacturer that shows them and whose
            // checks they use; the next block does the same for the other one.
            getMiStatu() //后台
            getMiSp() //锁屏
        }
        if ("vivo" == manufacturer) {
            getVivoHt() //后台
            getVivoSp() //锁屏
        }
        // The wallpaper row is refreshed here as well as in onEvent, so it is correct after
        // returning from any page.
        getbz()
    }

    //请求忽略电池优化
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each row helper below writes the same three things: the label text, the label's selected
     * state for styling, and the row's isEnabled. A row that counts as on becomes untappable. The
     * usage row counts as on only when both LockUtil checks pass.
     */
    private fun getUsage() {
        if (LockUtil.isNoOption(this) && LockUtil.isStatAccessPermissionSet(this)) {
            findViewById<TextView>(R.id.tv_bat_usage).setText("已开启")
            findViewById<TextView>(R.id.tv_bat_usage).setSelected(true)
            findViewById<LinearLayout>(R.id.pro_usage).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_bat_usage).setText("去开启")
            findViewById<TextView>(R.id.tv_bat_usage).setSelected(false)
            findViewById<LinearLayout>(R.id.pro_usage).isEnabled = true
        }
    }

    /**
     * On API 26 and above, the "Notifa" channel must also be enabled for the row to count as
     * fixed. Below API 26 only the app-level switch counts, and any exception while updating views
     * is dropped.
     */
    private fun getStatu() {
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(this);
        //判断sdk版本是否大于等于8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查通知渠道是否开启
            channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa");
            if (notificationEnabled && channelEnabled) {
                findViewById<TextView>(R.id.tv_safe_nit).setText("已修复")
                findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = false
                findViewById<TextView>(R.id.tv_safe_nit).setSelected(true)
            } else {
                findViewById<TextView>(R.id.tv_safe_nit).setText("去修复")
                findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = true
                findViewById<TextView>(R.id.tv_safe_nit).setSelected(false)
            }
        } else {
            try {
                if (notificationEnabled) {
                    findViewById<TextView>(R.id.tv_safe_nit).setText("已修复")
                    findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = false
                    findViewById<TextView>(R.id.tv_safe_nit).setSelected(true)
                } else {
                    findViewById<TextView>(R.id.tv_safe_nit).setText("去修复")
                    findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = true
                    findViewById<TextView>(R.id.tv_safe_nit).setSelected(false)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * If the cached flags say notifications are already on, a tap does nothing. The extras differ
     * by API level: the standard package extra on 26 and above, package name plus uid below.
     */
    private fun getNotification() {
        // 判断是否开启推送
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationEnabled && channelEnabled) {
            } else {
                val intent = Intent();
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                startActivityForResult(intent, REQUEST_NOTIFA);
                mHandler.postDelayed({
                    val intent = Intent(this, AppUsageDialogActivity::class.java)
                    startActivity(intent)
                }, 500L)
            }
        } else {
            if (notificationEnabled) {
            } else {
                val intent = Intent();
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", applicationInfo.uid);
                startActivityForResult(intent, REQUEST_NOTIFA);
                mHandler.postDelayed({
                    val intent = Intent(this, AppUsageDialogActivity::class.java)
                    startActivity(intent)
                }, 500L)
            }
        }
    }


    /**
     * Background-start row for one manufacturer, driven by AppRomutils.canBackgroundStart.
     */
    private fun getMiStatu() {
        if (AppRomutils.canBackgroundStart(this)) {
            findViewById<TextView>(R.id.tv_ht).setText("已开启")
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = false
            findViewById<TextView>(R.id.tv_ht).setSelected(true)
        } else {
            findViewById<TextView>(R.id.tv_ht).setText("去开启")
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = true
            findViewById<TextView>(R.id.tv_ht).setSelected(false)
        }
    }

    /**
     * Lock-screen display row for the same manufacturer, driven by AppRomutils.canShowLockView.
     */
    private fun getMiSp() {
        if (AppRomutils.canShowLockView(this)) {
            findViewById<TextView>(R.id.tv_sp).setText("已开启")
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = false
            findViewById<TextView>(R.id.tv_sp).setSelected(true)
        } else {
            findViewById<TextView>(R.id.tv_sp).setText("去开启")
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = true
            findViewById<TextView>(R.id.tv_sp).setSelected(false)
        }
    }

    /**
     * Overlay row for all devices except the one manufacturer that getVivo handles.
     */
    private fun getFloat() {
        if (AppRomutils.checkFloatPermission(this)) {
            findViewById<TextView>(R.id.tv_xfc).setText("已修复")
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).setSelected(true)
        } else {
            findViewById<TextView>(R.id.tv_xfc).setText("去修复")
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).setSelected(false)
        }
    }

    /**
     * Status 1 marks the row as not fixed and 0 as fixed; any other value leaves the row exactly
     * as it was. The status is read a second time before the 0 check.
     */
    private fun getVivo() {
        if (AppRomutils.getFloatPermissionStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_xfc).setText("去修复")
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).setSelected(false)
        } else if (AppRomutils.getFloatPermissionStatus(this) == 0) {
            findViewById<TextView>(R.id.tv_xfc).setText("已修复")
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).setSelected(true)
        }
    }

    /**
     * Only status 1 counts as not enabled; every other value, including 0, marks the
     * background-start row on and disabled.
     */
    private fun getVivoHt() {
        if (AppRomutils.getvivoBgStartActivityPermissionStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_ht).setText("去开启")
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = true
            findViewById<TextView>(R.id.tv_ht).setSelected(false)
        } else {
            findViewById<TextView>(R.id.tv_ht).setText("已开启")
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = false
            findViewById<TextView>(R.id.tv_ht).setSelected(true)
        }
    }

    /**
     * Same rule for the lock-screen row: 1 means not enabled, and any other value marks it on.
     */
    private fun getVivoSp() {
        if (AppRomutils.getVivoLockStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_sp).setText("去开启")
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = true
            findViewById<TextView>(R.id.tv_sp).setSelected(false)
        } else {
            findViewById<TextView>(R.id.tv_sp).setText("已开启")
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = false
            findViewById<TextView>(R.id.tv_sp).setSelected(true)
        }
    }

    /**
     * Reads the current state from AppRomutils.isBzEnabled; onEvent applies the same "on" marking
     * when a code-111 event arrives.
     */
    private fun getbz() {
        if (AppRomutils.isBzEnabled(this)) {
            findViewById<TextView>(R.id.tv_bz).setText("已开启")
            findViewById<LinearLayout>(R.id.pro_bz).isEnabled = false
            findViewById<TextView>(R.id.tv_bz).setSelected(true)
        } else {
            findViewById<TextView>(R.id.tv_bz).setText("去开启")
            findViewById<LinearLayout>(R.id.pro_bz).isEnabled = true
            findViewById<TextView>(R.id.tv_bz).setSelected(false)
        }
    }
}
