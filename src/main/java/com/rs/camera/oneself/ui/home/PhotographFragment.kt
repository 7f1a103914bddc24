/*
 * Runs a CameraX home screen with three ways to shoot: a single photo, grid collages where each
 * shot fills the next slot of an inflated layout, and 5- or 10-shot bursts that start after a
 * 5-second countdown. initFView sizes cameraSize from the screen width, creates the capture
 * executor, captures the preview's layout params and wires every button. startCamera then binds
 * preview, capture and analysis use cases on the main thread once the provider future resolves.
 * photographType (layout), photographTimes (shot count), currentPhotographNumber (next slot),
 * cameraView and the shared layoutParams are read by the capture callbacks, the view builders and
 * the reset helpers. A save renders the shown photo or the whole grid view into a bitmap and
 * writes it to the gallery.
 */
package com.rs.camera.oneself.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.RSYJPermissionsTipDialog
import com.rs.camera.oneself.dialog.RSYJPopup
import com.rs.camera.oneself.dialog.RSYJUseSpecialEffectDialog
import com.rs.camera.oneself.ui.base.BaseFragment
import com.rs.camera.oneself.ui.camera.RSYJTakeCameraActivity
import com.rs.camera.oneself.ui.mine.RSYJSettingActivity
import com.rs.camera.oneself.util.AuthService
import com.rs.camera.oneself.util.FileUtils
import com.rs.camera.oneself.util.GlideUtils
import com.rs.camera.oneself.util.MediaScannerConnectionUtils
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.PermissionUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.SPUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_photograph.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import vendor.permissions.core.PermissionRequester

import timer.util.countdown.CountDownHelper
import timer.util.countdown.TimerListener

import viewkit.util.helper.ViewHelper

/**
 * Fragment that owns the camera binding and all shooting state. Its views come from
 * fragment_photograph through synthetic accessors, so every view access needs the fragment's view
 * to exist.
 */
class PhotographFragment : BaseFragment() {

    /**
     * Lazy, so requireContext runs on first use, which is the listener registration in initFView.
     * It uses the application context, and onDestroy unregisters the same listener.
     */
    private val displayManager by lazy {
        requireContext().applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * A single thread that runs the image analyzer and every capture callback. Because
     * onImageSaved runs here, each callback hops to the UI thread before it touches views. Created
     * in initFView and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Null until the future in startCamera resolves, so the unbindAll calls in onPause and
     * onHiddenChanged do nothing before the first bind.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    /**
     * A new instance is built on every startCamera call. Both capture methods throw
     * IllegalStateException while it is still null, that is, before the first bind completes.
     */
    private var imageCapture: ImageCapture? = null
    private var isPauese = false
    /**
     * Starts on the front camera and is flipped by toggleCamera. The capture methods also use it
     * to pick the default for the mirror preference.
     */
    private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
    private var intentType = 1
    /**
     * Starts at -1, which no real display uses, so onDisplayChanged ignores every event until the
     * post in initFView stores the preview's display id.
     */
    private var displayId: Int = -1
    val handler: Handler = Handler()
    /**
     * The coroutine started when the countdown finishes. Both the cancel button and hiding the
     * fragment cancel it, which stops a burst that is already shooting.
     */
    private var job:Job?=null
    /**
     * Folder for grid and burst shots: the FileUtils root path plus the app name.
     * takePictureAndSaveImage creates it when it is missing.
     */
    private val outputDirectory by lazy { FileUtils.getRootPath().path + "/" + resources.getString(R.string.app_name) }

    private var pos = 1
    var isOnclick = false
    var isbz = false
    /**
     * 1 means one shot per press. 5 and 10 are burst sizes, reached by the continuous button,
     * which cycles 1 → 5 → 10 → 1. Turning the grid on or off and the tip's close button reset it
     * to 1.
     */
    internal var photographTimes = 1
    /**
     * 0 is the plain single-photo view. Values 1 to 6 pick a grid layout, each with a fixed number
     * of slots: 1 has two, 2 has four, 3 has two, 4 has three, 5 has three and 6 has six.
     */
    internal var photographType = 0
    /**
     * Zero-based index of the next grid slot to fill. Each grid capture increments it, including
     * captures past the last slot; for example, a fifth shot in type 2 fills nothing and leaves it
     * at 5. cleanImageCache and the last shot of a burst set it back to 0.
     */
    internal var currentPhotographNumber = 0
    /**
     * True while grid mode is on. The jigsaw button flips it and so does the grid return button,
     * which is only visible while it is true.
     */
    private var isJigsawed = false
    /**
     * Uri of the latest finished capture. The capture callbacks write it from the executor thread
     * and the UI code reads it to show or load the image.
     */
    var savedUri: Uri? = null
    private var firstTime: Long = 0


    /**
     * Counts down 5000 ms in 1000 ms ticks. Its listener is installed only when the continuous
     * button switches to 5 or 10 shots.
     */
    private var mTimer: CountDownHelper = CountDownHelper(5000, 1000)
    var isTake = false
    /**
     * The preview view's own FrameLayout params object, captured once in initFView. Its width,
     * height, gravity and margin are mutated in place, and the preview only re-measures when it is
     * passed back through setLayoutParams.
     */
    internal var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * The grid layout last inflated by initCameraView. Switching back to type 0 removes it from
     * the frame but keeps the field, and the slot lookups with !! need it to hold the layout of
     * the current type.
     */
    internal var cameraView: View? = null
    internal var currentViewState = 0
    /**
     * Pixel size used both as the CameraX target resolution and for sizing the preview and slots.
     * initFView replaces the 1080x1440 default with width × num.
     */
    internal var cameraSize: Size = Size(1080,1440)
    /**
     * Height factors applied to the screen width: num for the 3:4 frame, num2 for 9:16. Because
     * both are truncated, a width of 1080 gives 1439 and 1919 rather than 1440 and 1920, and the
     * ratio button compares heights with the same expressions so they still match.
     */
    private var num = 1.3333333333
    private var num2 = 1.7777777777

    private var jigsawPopup: RSYJPopup? = null

    private var hqPermissionsDialog: RSYJPermissionsTipDialog? = null

    private var hqUseSpecialEffectDialog: RSYJUseSpecialEffectDialog? = null

    /**
     * Divides the long side by the short side and returns whichever CameraX ratio is closer, with
     * ties going to 4:3. Example: 1080x2340 gives about 2.167, which is 0.389 from 16/9 and 0.833
     * from 4/3, so RATIO_16_9; 1080x1440 gives exactly 4/3, so RATIO_4_3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = Math.max(width, height).toDouble() / Math.min(width, height)
        if (abs(previewRatio - 4.0 / 3) <= abs(previewRatio - 16.0 / 9)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * Keeps the capture rotation in line with the screen without rebinding. Only changes to the
     * preview's own display are acted on, and only the capture use case is updated, not preview or
     * analysis.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // The elvis returns Unit when the synthetic preview view is null, for example after the
        // fragment's view is gone.
        override fun onDisplayChanged(displayId: Int) = home_camera_previewView?.let { view ->
            if (displayId == this@PhotographFragment.displayId) {
                Log.d(
                    "ComicCameraActivity",
                    "Rotation changed: ${view.display.rotation}"
                )
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * ss holds the camera permission and ss1 the two external-storage permissions. Each request
     * and each tip dialog is tied to one of these arrays.
     */
    val ss = arrayOf(Manifest.permission.CAMERA)
    val ss1 =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * The MMKV flag means a request was made before. The first call asks the system directly.
     * Later calls never prompt again: they either proceed, when camera is granted, or show tip
     * dialog type 2.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int, isgo: Boolean) {
        val hasPermission = MmkvUtil.getBoolean("isHomeFragmentReqPer")
        if (hasPermission) {
            if (PermissionUtil.isGran(ss, requireActivity())) {
                toComin(type, isgo)
            } else {
                showPermissionDialog1(2, type, isgo)
            }
        } else {
            // The flag is set before the result arrives, so even a refusal means the next call
            // goes through the dialog path instead of the system prompt.
            MmkvUtil.set("isHomeFragmentReqPer", true)
            isOnclick = true
            PermissionRequester(this).request(*ss).subscribe { permission ->
                pos = type
                when {
                    permission.granted -> toComin(type, isgo)
                    permission.shouldShowRationale -> showPermissionDialog1(1, type, isgo)
                    else -> showPermissionDialog1(2, type, isgo)
                }
            }
        }
    }


    /**
     * Camera request behind the preview controls. isgo is not used: the dialog always gets false,
     * so a grant made through the dialog rebinds the preview and never opens the camera screen.
     */
    @SuppressLint("CheckResult")
    internal fun checkAndRequestPermission1(type: Int, isgo: Boolean) {
        isOnclick = true
        // A grant rebinds the preview. A refusal shows the tip dialog: type 1 when the system
        // reports a rationale, type 2 otherwise; a grant there rebinds the preview too.
        PermissionRequester(this).request(*ss).subscribe { permission ->
            pos = type
            when {
                permission.granted -> startCamera()
                permission.shouldShowRationale -> showPermissionDialog1(1, type, false)
                else -> showPermissionDialog1(2, type, false)
            }
        }
    }

    /**
     * Storage counterpart of checkAndRequestPermission1, used by the continuous and save buttons.
     * A grant still calls startCamera, and a refusal opens showPermissionDialog2 with the same
     * rationale rule.
     */
    @SuppressLint("CheckResult")
    internal fun checkAndRequestPermission2(type: Int, isgo: Boolean) {
        isOnclick = true
        PermissionRequester(this).request(*ss1).subscribe { permission ->
            pos = type
            when {
                permission.granted -> startCamera()
                permission.shouldShowRationale -> showPermissionDialog2(1, type, false)
                else -> showPermissionDialog2(2, type, false)
            }
        }
    }

    /**
     * Puts the current mode back to an empty starting state, so the next shot begins at slot 0.
     * Grid slots are made visible again but keep their images. The gravity and margin changes on
     * the shared params take effect at the next setLayoutParams, and only type 5 reapplies them at
     * once. Each !! requires cameraView to hold the layout of the current type.
     */
    internal fun cleanImageCache() {
        when (photographType) {
            0 -> {
                // Hides the shown photo so the live preview is seen again.
                ViewHelper.setVisibility(home_camera_image_show,View.GONE)
            }
            1 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.two_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.two_img_02)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            2 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_02)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_03)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_04)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.START or Gravity.TOP
                layoutParams?.topMargin = 0
            }
            3 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_img_02)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.START
                layoutParams?.topMargin = 0
            }
            4 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_02)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_03)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
            }
            5 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_02)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_03)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.topMargin = 0
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                home_camera_previewView.setLayoutParams(layoutParams)
            }
            6 -> {
                currentPhotographNumber = 0
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_01)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_02)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_03)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_04)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_05)!!,View.VISIBLE)
                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_06)!!,View.VISIBLE)
                layoutParams?.gravity = Gravity.START or Gravity.TOP
                layoutParams?.topMargin = 0
            }
        }
    }

    /**
     * Height reported by the default display's DisplayMetrics. The ratio button uses it as the
     * full-screen step.
     */
    private fun getScreenHeight(): Int {
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        return dm.heightPixels
    }

    /**
     * Width reported by the default display's DisplayMetrics. Every cameraSize width is taken from
     * it.
     */
    private fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * Sizes the preview to one slot of the chosen grid and gives each slot ImageView that size
     * over the full cameraSize. Example with 1080x1439: type 2 makes the preview and four slots
     * 540x719, type 6 makes them 540x479, and type 5 gives a 1080x719 top slot plus two 540x719
     * slots. It relies on layoutParams having been captured first.
     */
    private fun initCameraView() {
        // Made visible for every type, but it is only resized in type 0, where it covers the same
        // area as the preview.
        ViewHelper.setVisibility(home_camera_image_show,View.VISIBLE)
        when (photographType) {
            0 -> {
                // Removes any grid overlay, so plain mode shows only the preview and the photo
                // view.
                home_camera_frame_show.removeAllViews()
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height
                home_camera_previewView.setLayoutParams(layoutParams)
                val params = home_camera_image_show.layoutParams
                params.width = cameraSize.width
                params.height = cameraSize.height
                home_camera_image_show.setLayoutParams(params)
            }
            1 -> {
                home_camera_frame_show.removeAllViews()
                // Inflated without a parent, so the root attributes in the XML give no layout
                // params, and addView supplies the frame's default ones instead.
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_two, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.two_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.two_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 2))
            }
            2 -> {
                home_camera_frame_show.removeAllViews()
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_four, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 2
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.four_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.four_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.four_img_03)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.four_img_04)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
            }
            3 -> {
                home_camera_frame_show.removeAllViews()
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_three, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.three_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height))
                cameraView?.findViewById<ImageView>(R.id.three_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height))
            }
            4 -> {
                home_camera_frame_show.removeAllViews()
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_nine, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 3
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.nine_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.nine_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.nine_img_03)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 3))
            }
            5 -> {
                home_camera_frame_show.removeAllViews()
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_three_2, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.three_2_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.three_2_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
                cameraView?.findViewById<ImageView>(R.id.three_2_img_03)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 2))
            }
            6 -> {
                home_camera_frame_show.removeAllViews()
                cameraView = LayoutInflater.from(requireContext()).inflate(R.layout.camera_view_six, null)
                home_camera_frame_show.addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 3
                home_camera_previewView.setLayoutParams(layoutParams)
                cameraView?.findViewById<ImageView>(R.id.six_img_01)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.six_img_02)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.six_img_03)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.six_img_04)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.six_img_05)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
                cameraView?.findViewById<ImageView>(R.id.six_img_06)?.setLayoutParams(LinearLayout.LayoutParams(cameraSize.width / 2,cameraSize.height / 3))
            }
        }
    }

    /**
     * Restores the shooting controls after a burst is cancelled or the fragment is hidden. The
     * burst tip stays visible only when 5 or 10 shots are still selected, and the countdown text
     * and cancel button are hidden.
     */
    internal fun initContinuousModelView() {
        home_camera_image_mine.visibility = View.VISIBLE
        home_camera_image_proportion.visibility = View.VISIBLE
        home_camera_image_switch.visibility = View.VISIBLE
        home_camera_image_mine.visibility = View.VISIBLE
        home_camera_image_proportion.visibility = View.VISIBLE
        home_camera_image_switch.visibility = View.VISIBLE
        home_camera_left_all.visibility = View.VISIBLE
        home_camera_previewView.visibility = View.VISIBLE
        home_camera_chronometer.visibility = View.GONE
        home_camera_image_take_picture.visibility = View.VISIBLE
        home_camera_complete_all.visibility = View.GONE
        if (photographTimes > 1) {
            home_camera_tip_continuous.visibility = View.VISIBLE
        } else {
            home_camera_tip_continuous.visibility = View.GONE
        }
        home_camera_image_cancel.visibility = View.GONE
    }

    /**
     * Installed when switching to 5 or 10 shots. onTick shows whole seconds left, truncated, so
     * 4999 ms shows 4. onFinish takes the burst, photographTimes shots.
     */
    private fun initCountDownTimerListener() {
        mTimer.setListener(object : TimerListener {
            override fun onTick(millisUntilFinished: Long) {
                home_camera_chronometer.visibility = View.VISIBLE
                home_camera_chronometer.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                home_camera_chronometer.visibility = View.GONE
                job = CoroutineScope(Dispatchers.Main).launch {
                    takePicturesAfterCountDown()
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Brings the main controls back and hides the post-shot bar 200 ms later, on the main thread.
     * It is used after save and after return.
     */
    private fun initHomeCameraView() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            home_camera_image_mine.visibility = View.VISIBLE
            home_camera_image_proportion.visibility = View.VISIBLE
            home_camera_image_switch.visibility = View.VISIBLE
            home_camera_left_all.visibility = View.VISIBLE
            home_camera_previewView.visibility = View.VISIBLE
            home_camera_complete_all.visibility = View.GONE
            home_camera_image_take_picture.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the grid chooser once. Picking a type rebuilds the views for it and sets the matching
     * icon for types 1 to 6; any other value only rebuilds the views.
     */
    private fun initPopWindow() {
        jigsawPopup = RSYJPopup(requireActivity())
        jigsawPopup?.setCallBack(object : RSYJPopup.CallBack {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onClick(type: Int) {
                photographType = type
                initCameraView()
                when (type) {
                    1 -> {
                        // setBounds is needed because setCompoundDrawables draws using the
                        // drawable's own bounds, which are empty unless set. The same step repeats
                        // wherever an icon is swapped.
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_1, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                    2 -> {
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_2, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                    3 -> {
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_3, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                    4 -> {
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_4, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                    5 -> {
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_5, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                    6 -> {
                        var drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_6, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                    }
                }
            }
        })
    }

    /**
     * On Android 10 and later, inserts a MediaStore row named IMG_<millis>.jpg under
     * DCIM/<picName> and streams a quality-100 JPEG into it. It uses the external volume when
     * storage is mounted and the internal one otherwise, and returns silently when the insert
     * gives no Uri.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapAndroidQ(mActivity: Activity, picName: String, mBit: Bitmap) {
        val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$picName")
        val contentResolver = mActivity.contentResolver
        val uri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values)
        }
        if (uri == null) {
            return
        }
        try {
            val outputStream = contentResolver.openOutputStream(uri)
            mBit.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream?.let {
                it.flush()
                it.close()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Before Android 10, writes into DCIM/<picName> on shared storage, creating the folder first
     * and giving up silently if that fails. createTempFile picks a unique IMG_…png name, and the
     * media scanner refresh makes the file show in the gallery. IO errors are swallowed.
     */
    private fun saveBitmapBeforeAndroidQ(picName: String, bitmap: Bitmap) {
        val storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                File.separator + picName
        val appDir = File(storePath)
        if (!appDir.exists() || !appDir.isDirectory) {
            if (!appDir.mkdirs()) {
                return
            }
        }
        try {
            val file: File = File.createTempFile("IMG_", ".png", appDir)
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)

            fos.flush()
            fos.close()
            MediaScannerConnectionUtils.refresh(requireContext().applicationContext, file)
        } catch (e: IOException) {

        }
    }

    /**
     * Saves what is on screen, not a file: it draws the view into an ARGB_8888 bitmap of the
     * view's size, so a grid is saved as one composite image. A null or zero-sized view makes
     * createBitmap throw, and the outer catch then skips the toast and the reset.
     */
    private fun saveImage(uri: Uri?, view: View? = null) {
        try {
            val bitmap = Bitmap.createBitmap(view?.width ?: 0, view?.height ?: 0, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view?.draw(canvas)
            bitmap?.let {
                try {
                    val applicationInfo = requireActivity().packageManager.getApplicationInfo(requireActivity().packageName, 0)
                    // The app label becomes the DCIM folder name for both save paths.
                    val applicationName = requireActivity().packageManager.getApplicationLabel(applicationInfo) as String
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        saveBitmapBeforeAndroidQ(applicationName, it)
                    } else {
                        saveBitmapAndroidQ(requireActivity(), applicationName, it)
                    }
                    // The bitmap is recycled right after the write, so neither save path may keep
                    // a reference to it.
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                    System.gc()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            // The toast, reset and control restore run even when the inner name lookup failed and
            // nothing was written.
            ToastUtils.showShort("已保存到相册")
            cleanImageCache()
            initHomeCameraView()
        } catch (e: Exception) {
        }
    }

    /**
     * Camera tip dialog (style 1). type decides what the agree button does: only type 1 asks the
     * system again, and the dialog closes on a grant; type 2 runs no request. pos and isgo only
     * matter after a grant.
     */
    private fun showPermissionDialog1(type: Int, pos: Int, isgo: Boolean) {
        hqPermissionsDialog = RSYJPermissionsTipDialog(requireActivity(), 1)
        hqPermissionsDialog!!.setOnSelectButtonListener(object : RSYJPermissionsTipDialog.DialogOnListener {
            @SuppressLint("CheckResult")
            override fun onUserMayAgree() {
                when (type) {
                    1 -> {
                        isOnclick = true
                        PermissionRequester(this@PhotographFragment).request(*ss).subscribe { permission ->
                            if (permission.granted) {
                                // With isgo (checkAndRequestPermission) a grant opens the
                                // camera screen, as that request's own grant does; otherwise it
                                // rebinds the preview.
                                if (pos == 0 && isgo) {
                                    toComin(0, true)
                                } else {
                                    startCamera()
                                }
                                hqPermissionsDialog?.dismiss()
                            }
                        }
                    }
                }
            }

            override fun onCloseDialog() {
                hqPermissionsDialog?.dismiss()
            }

            override fun onUserCancelAgree() {
                hqPermissionsDialog?.dismiss()
            }
        })
        hqPermissionsDialog!!.show()
    }

    /**
     * Storage tip dialog (style 2), built like showPermissionDialog1 but requesting ss1. It only
     * closes on a grant or through its close and cancel buttons.
     */
    private fun showPermissionDialog2(type: Int, pos: Int, isgo: Boolean) {
        hqPermissionsDialog = RSYJPermissionsTipDialog(requireActivity(), 2)
        hqPermissionsDialog!!.setOnSelectButtonListener(object : RSYJPermissionsTipDialog.DialogOnListener {
            @SuppressLint("CheckResult")
            override fun onUserMayAgree() {
                when (type) {
                    1 -> {
                        isOnclick = true
                        PermissionRequester(this@PhotographFragment).request(*ss1).subscribe { permission ->
                            if (permission.granted) {
                                // Here any pos is passed on when isgo is set; without it a
                                // grant rebinds the preview.
                                if (isgo) {
                                    toComin(pos, true)
                                } else {
                                    startCamera()
                                }
                                hqPermissionsDialog?.dismiss()
                            }
                        }
                    }
                }
            }

            override fun onCloseDialog() {
                hqPermissionsDialog?.dismiss()
            }

            override fun onUserCancelAgree() {
                hqPermissionsDialog?.dismiss()
            }
        })
        hqPermissionsDialog!!.show()
    }

    /**
     * Rebinds the camera from scratch. It runs on the main executor once the provider is ready,
     * builds preview, capture and analysis at cameraSize with the preview display's current
     * rotation, then binds them to the fragment's lifecycle with lensFacing. It is called at
     * start, after a ratio or lens change, on resume and show, and after a permission grant; every
     * call replaces the earlier use cases.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        Log.e("startCamera", "....")
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
        cameraProviderFuture.addListener(
            {
                // Used to bind the lifecycle of cameras to the lifecycle owner
                try {
                    // An interrupted or failed future returns quietly, so the previous provider
                    // and use cases, if any, stay in place.
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    return@addListener
                } catch (e: ExecutionException) {
                    return@addListener
                }
                // The preview view must be attached here, because its display is read for metrics
                // and rotation.
                val dm = DisplayMetrics().also { home_camera_previewView!!.display.getRealMetrics(it) }
                aspectRatio(dm.widthPixels, dm.heightPixels)
                val rotation = home_camera_previewView.display.rotation

                val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
                // CameraX treats the target resolution as a hint and picks the closest size the
                // device supports, so the stream may not exactly match cameraSize.
                preview = Preview.Builder().setTargetRotation(rotation).setTargetResolution(cameraSize).build()
                imageCapture =
                    ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).setFlashMode(
                        ImageCapture.FLASH_MODE_OFF).setTargetRotation(rotation).setTargetResolution(cameraSize).build()
                val imageAnalyzer = ImageAnalysis.Builder().setTargetResolution(cameraSize)
                    .setTargetRotation(rotation).build()
                imageAnalyzer.setAnalyzer(cameraExecutor) { image ->
                    image.imageInfo.rotationDegrees
                }
                // Unbinding first releases the use cases from an earlier call before the new set
                // is bound.
                cameraProvider.unbindAll()
                try {
                    cameraProvider.bindToLifecycle(
                        this, lensFacing, preview, imageCapture, imageAnalyzer
                    )
                    // The surface is attached after binding, and bind errors are only logged,
                    // leaving the preview blank.
                    preview?.setSurfaceProvider(home_camera_previewView.surfaceProvider)
                } catch (e: Exception) {
                    Log.e("ComicCameraActivity", "Failed to bind use cases", e)
                }
            }, ContextCompat.getMainExecutor(requireActivity())
        )
    }


    /**
     * Single plain shot. It writes a JPEG named by the current time down to milliseconds into the
     * external cache dir, and does nothing at all when that dir is missing. The callback runs on
     * cameraExecutor; on the UI thread, a single shot is shown with its controls, while a burst
     * shot shows the complete bar and a thumbnail.
     */
    private fun takePicture() {
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        val metadata = ImageCapture.Metadata()

        // The stored mirror flag is inverted into isReversedHorizontal, with a default that
        // depends on the lens. Example: the front camera with nothing stored reads false, so the
        // image is reversed; the back camera reads true, so it is not.
        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            metadata.isReversedHorizontal = SPUtils.getInstance().getBoolean("camera_mirror", true).not()
        } else {
            metadata.isReversedHorizontal = SPUtils.getInstance().getBoolean("camera_mirror", false).not()
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
        val cacheDir = requireContext().externalCacheDir
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory) {
            val absolutePath = cacheDir.absolutePath
            val fileDirectory = absolutePath
            var file = File(fileDirectory + String.format("/%s.jpg", dateFormat.format(System.currentTimeMillis())))
            file.createNewFile()
            if (file.exists()) {
                val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
                    .setMetadata(metadata)
                    .build()

                imageCapture.takePicture(
                    outputOptions, // the options needed for the final image
                    cameraExecutor, // the executor, on which the task will run
                    object : ImageCapture.OnImageSavedCallback {

                        override fun onError(exception: ImageCaptureException) {
                            exception.printStackTrace()
                        }

                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            // Falls back to the target file's Uri when the result carries none.
                            savedUri = output.savedUri ?: Uri.fromFile(file)
                            activity?.runOnUiThread {
                                if (photographTimes == 1) {
                                    ViewHelper.setVisibility(home_camera_image_show,View.VISIBLE)
                                    home_camera_image_show.setImageURI(savedUri)
                                    // The shot's controls: return and save (upload).
                                    PhotographUiRunnable(this@PhotographFragment).run()
                                } else if (photographTimes > 1) {
                                    home_camera_complete_all.visibility = View.VISIBLE
                                    val path = FileUtils.getPath(requireActivity(), savedUri)
                                    GlideUtils.load(requireContext(), path, home_camera_complete_left_image)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Shot for a grid slot or one shot of a burst. currTimes is the shot's index in the burst, and
     * a grid press passes -1. The file goes to outputDirectory with a millisecond name. On success
     * it fills slot currentPhotographNumber of the current grid, asks the media scanner to index
     * the file and, on the burst's last index, resets the slot counter and reloads the slots.
     */
    internal fun takePictureAndSaveImage(currTimes: Int) {
        val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        val metadata = ImageCapture.Metadata()

        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            metadata.isReversedHorizontal = SPUtils.getInstance().getBoolean("camera_mirror", true).not()
        } else {
            metadata.isReversedHorizontal = SPUtils.getInstance().getBoolean("camera_mirror", false).not()
        }
        if (!File(outputDirectory).exists()) {
            File(outputDirectory).mkdirs()
        }
        val file = File(outputDirectory, System.currentTimeMillis().toString() + ".png")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()

        imageCapture.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // When the fragment is no longer attached, the callback stops here: nothing is
                    // shown and no scan is sent.
                    val activity = activity ?: return
                    savedUri = output.savedUri ?: Uri.fromFile(file)
                    activity.runOnUiThread {
                        // Type 0 fills no slot and leaves the counter unchanged; every grid type
                        // fills the slot at the counter and then increments it.
                        if (photographType == 1) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.two_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.two_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.two_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.two_img_02)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        } else if (photographType == 2) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.four_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.four_img_02)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 2) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_03)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.four_img_03)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 3) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.four_img_04)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.four_img_04)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        } else if (photographType == 3) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.three_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.three_img_02)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        } else if (photographType == 4) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.nine_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.nine_img_02)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 2) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.nine_img_03)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.nine_img_03)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        } else if (photographType == 5) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.three_2_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.three_2_img_02)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 2) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.three_2_img_03)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.three_2_img_03)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        } else if (photographType == 6) {
                            if (currentPhotographNumber == 0) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_01)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_01)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 1) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_02)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_02)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 2) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_03)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_03)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 3) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_04)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_04)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 4) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_05)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_05)?.setImageURI(savedUri)
                            } else if (currentPhotographNumber == 5) {
                                ViewHelper.setVisibility(cameraView?.findViewById<ImageView>(R.id.six_img_06)!!, View.VISIBLE)
                                cameraView?.findViewById<ImageView>(R.id.six_img_06)?.setImageURI(savedUri)
                            }
                            currentPhotographNumber++
                        }
                        // A filled slot brings up the grid's return and save (upload) controls.
                        if (photographType != 0) home_camera_complete_all.visibility = View.VISIBLE
                    }
                    // Runs on the capture thread. The scan intent points at the real file path
                    // resolved from savedUri.
                    val path = FileUtils.getPath(activity, savedUri)
                    activity.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                                ("file://$path")
                            )
                        )
                    )
                    // True only for the last shot of a burst, for example index 4 when
                    // photographTimes is 5. The -1 passed by a grid press never matches.
                    if (currTimes == photographTimes - 1) {
                        activity.runOnUiThread {
                            if (photographType == 1) {
                                currentPhotographNumber = 0
                                // Each slot is reloaded through Glide from its own current
                                // drawable; the counter goes back to 0 so the next capture starts
                                // at the first slot.
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.two_img_01)!!, cameraView?.findViewById<ImageView>(R.id.two_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.two_img_02)!!, cameraView?.findViewById<ImageView>(R.id.two_img_02)?.drawable)
                            } else if (photographType == 2) {
                                currentPhotographNumber = 0
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.four_img_01)!!, cameraView?.findViewById<ImageView>(R.id.four_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.four_img_02)!!, cameraView?.findViewById<ImageView>(R.id.four_img_02)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.four_img_03)!!, cameraView?.findViewById<ImageView>(R.id.four_img_03)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.four_img_04)!!, cameraView?.findViewById<ImageView>(R.id.four_img_04)?.drawable)
                            } else if (photographType == 3) {
                                currentPhotographNumber = 0
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.three_img_01)!!, cameraView?.findViewById<ImageView>(R.id.three_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.three_img_02)!!, cameraView?.findViewById<ImageView>(R.id.three_img_02)?.drawable)
                            } else if (photographType == 4) {
                                currentPhotographNumber = 0
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.nine_img_01)!!, cameraView?.findViewById<ImageView>(R.id.nine_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.nine_img_02)!!, cameraView?.findViewById<ImageView>(R.id.nine_img_02)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.nine_img_03)!!, cameraView?.findViewById<ImageView>(R.id.nine_img_03)?.drawable)
                            } else if (photographType == 5) {
                                currentPhotographNumber = 0
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.three_2_img_01)!!, cameraView?.findViewById<ImageView>(R.id.three_2_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.three_2_img_02)!!, cameraView?.findViewById<ImageView>(R.id.three_2_img_02)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.three_2_img_03)!!, cameraView?.findViewById<ImageView>(R.id.three_2_img_03)?.drawable)
                            } else if (photographType == 6) {
                                currentPhotographNumber = 0
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_01)!!, cameraView?.findViewById<ImageView>(R.id.six_img_01)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_02)!!, cameraView?.findViewById<ImageView>(R.id.six_img_02)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_03)!!, cameraView?.findViewById<ImageView>(R.id.six_img_03)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_04)!!, cameraView?.findViewById<ImageView>(R.id.six_img_04)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_05)!!, cameraView?.findViewById<ImageView>(R.id.six_img_05)?.drawable)
                                GlideUtils.load(context, cameraView?.findViewById<ImageView>(R.id.six_img_06)!!, cameraView?.findViewById<ImageView>(R.id.six_img_06)?.drawable)
                            }
                        }
                    }
                }
            })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initFView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), home_camera_ll_bg)
        ImmersionBar.with(requireActivity()).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        // Starts in 3:4. A width of 1080 gives Size(1080, 1439).
        cameraSize = Size(getScreenWidth(),(num*getScreenWidth()).toInt())
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        // The view's display is only available once it is attached, so the display id and the
        // first bind wait for this post.
        home_camera_previewView.post {
            displayId = home_camera_previewView.display.displayId
            startCamera()
        }
        Thread {
            // Runs on its own thread, outside the main thread.
            AuthService.getAuth()
        }.start()
        initPopWindow()
        layoutParams = home_camera_previewView.layoutParams as FrameLayout.LayoutParams
        initCameraView()
        // Opens the settings screen and logs the setting event first.
        RxUtils.doubleClick(home_camera_image_mine, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "setting")
                startActivity(Intent(requireActivity(), RSYJSettingActivity::class.java))
            }
        })

        // Cycles the frame by comparing the current height: 3:4 → 1:1 → 9:16 → full screen height
        // → 3:4. With a width of 1080 the heights go 1439, 1080, 1919, the screen height, then
        // 1439. The full-screen step leaves the label unchanged. Every change rebinds at the new
        // resolution and resizes the views; without camera permission it asks instead.
        RxUtils.doubleClick2(home_camera_image_proportion,100,object  : RxUtils.OnEvent{
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.CAMERA)){
                    if(cameraSize.height == (num*getScreenWidth()).toInt()){
                        cameraSize = Size(getScreenWidth(),(getScreenWidth()).toInt())
                        home_camera_image_proportion.text = "1:1"
                    }else if(cameraSize.height == (getScreenWidth()).toInt()){
                        cameraSize = Size(getScreenWidth(),(num2*getScreenWidth()).toInt())
                        home_camera_image_proportion.text = "9:16"
                    }else if(cameraSize.height == (num2*getScreenWidth()).toInt()){
                        cameraSize = Size(getScreenWidth(),getScreenHeight())
                    }else{
                        cameraSize = Size(getScreenWidth(),(num*getScreenWidth()).toInt())
                        home_camera_image_proportion.text = "3:4"
                    }
                    startCamera()
                    initCameraView()
                }else{
                    checkAndRequestPermission1(0,true)
                }
            }
        })

        // Flips between front and back lenses, but only while the camera permission is granted.
        RxUtils.doubleClick(home_camera_image_switch, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.CAMERA)){
                    toggleCamera()
                }else{
                    checkAndRequestPermission1(0,true)
                }
            }
        })

        // Turns grid mode on or off, and always drops any burst setting back to single shots.
        // Turning it on starts at type 1, hides the continuous button and shows the grid chooser
        // and return button; turning it off restores plain type 0. The views are rebuilt
        // afterwards.
        RxUtils.doubleClick2(home_camera_image_jigsaw, 500, object : RxUtils.OnEvent {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.CAMERA)){
                    isJigsawed = !isJigsawed
                    photographTimes = 1
                    var drawable = resources.getDrawable(R.mipmap.camera_continuous, null)
                    drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                    home_camera_tip_continuous.visibility = View.GONE
                    home_camera_tip_continuous_model.text = ""
                    if (isJigsawed) {
                        photographType = 1
                        drawable = resources.getDrawable(R.mipmap.icon_choice_select, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_jigsaw.setCompoundDrawables(null, drawable, null, null)
                        home_camera_image_continuous.visibility = View.GONE
                        drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_1, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_palaces.setCompoundDrawables(null, drawable, null, null)
                        home_camera_image_palaces.visibility = View.VISIBLE
                        home_camera_jigsaw_return.visibility = View.VISIBLE
                    } else {
                        photographType = 0
                        drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_1, null)
                        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        home_camera_image_jigsaw.setCompoundDrawables(null, drawable, null, null)
                        home_camera_image_continuous.visibility = View.VISIBLE
                        home_camera_image_palaces.visibility = View.GONE
                        home_camera_jigsaw_return.visibility = View.GONE
                    }
                    initCameraView()
                }else{
                    checkAndRequestPermission1(0,true)
                }
            }
        })

        // Leaves grid mode by the same steps as the off branch of the jigsaw button. Since this
        // button is only visible while grid mode is on, the flip always lands on false.
        RxUtils.doubleClick(home_camera_jigsaw_return, object : RxUtils.OnEvent {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onEventClick() {
                isJigsawed = !isJigsawed
                photographTimes = 1
                var drawable = resources.getDrawable(R.mipmap.camera_continuous, null)
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                home_camera_tip_continuous.visibility = View.GONE
                home_camera_tip_continuous_model.text = ""
                photographType = 0
                drawable = resources.getDrawable(R.mipmap.camera_jigsaw_uncheck_1, null)
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                home_camera_image_jigsaw.setCompoundDrawables(null, drawable, null, null)
                home_camera_image_continuous.visibility = View.VISIBLE
                home_camera_image_palaces.visibility = View.GONE
                home_camera_jigsaw_return.visibility = View.GONE
                initCameraView()
            }
        })

        // Opens the chooser anchored to its button and pre-selects the current type.
        RxUtils.doubleClick(home_camera_image_palaces, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (jigsawPopup != null) {
                    jigsawPopup?.showPopupWindow(home_camera_image_palaces)
                    jigsawPopup?.setDefaultCheck(photographType)
                }
            }
        })

        RxUtils.doubleClick2(home_camera_image_take_picture, 1000, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.CAMERA)){
                    if (photographTimes == 1 && photographType != 0) {
                        // A grid shot fills the next slot; it is no burst, so it never takes the
                        // burst's last-shot reset.
                        takePictureAndSaveImage(-1)
                    } else if (photographTimes == 1) {
                        takePicture()
                    } else {
                        // Burst path: hides every control except cancel and starts the 5-second
                        // countdown, whose finish launches the shots.
                        currentViewState = 2
                        home_camera_image_mine.visibility = View.GONE
                        home_camera_image_proportion.visibility = View.GONE
                        home_camera_image_switch.visibility = View.GONE
                        home_camera_left_all.visibility = View.GONE
                        home_camera_image_take_picture.visibility = View.GONE
                        home_camera_complete_all.visibility = View.GONE
                        home_camera_tip_continuous.visibility = View.GONE
                        home_camera_image_cancel.visibility = View.VISIBLE
                        mTimer.start()
                    }
                }else{
                    checkAndRequestPermission1(0,true)
                }
            }
        })

        // Stops a countdown that has not finished and any burst already running, then resets the
        // shown results and restores the controls.
        RxUtils.doubleClick(home_camera_image_cancel, object : RxUtils.OnEvent {
            override fun onEventClick() {
                mTimer.cancel()
                if(job!=null){
                    job?.cancel()
                }
                CoroutineScope(Dispatchers.Main).launch {
                    cleanImageCache()
                    initContinuousModelView()
                }
            }
        })

        // Needs both storage permissions. Each press moves through 1 → 5 → 10 → 1, and the
        // countdown listener is installed when 5 or 10 is chosen.
        RxUtils.doubleClick2(home_camera_image_continuous, 500, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                    PermissionRequester(requireActivity()).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    when (photographTimes) {
                        1 -> {
                            photographTimes = 5
                            initCountDownTimerListener()
                            var drawable = resources.getDrawable(R.mipmap.camera_continuous_5, null)
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                            home_camera_tip_continuous.visibility = View.VISIBLE
                            home_camera_tip_continuous_model.text = "5张连拍模式"
                        }
                        5 -> {
                            photographTimes = 10
                            initCountDownTimerListener()
                            var drawable = resources.getDrawable(R.mipmap.camera_continuous_10, null)
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                            home_camera_tip_continuous.visibility = View.VISIBLE
                            home_camera_tip_continuous_model.text = "10张连拍模式"
                        }
                        10 -> {
                            photographTimes = 1
                            var drawable = resources.getDrawable(R.mipmap.camera_continuous, null)
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                            home_camera_tip_continuous.visibility = View.GONE
                            home_camera_tip_continuous_model.text = ""
                        }
                    }
                }else{
                    checkAndRequestPermission2(0,true)
                }
            }
        })

        // Closing the burst tip returns to single shots and resets the continuous icon.
        RxUtils.doubleClick(home_camera_tip_close, object : RxUtils.OnEvent {
            override fun onEventClick() {
                photographTimes = 1
                var drawable = resources.getDrawable(R.mipmap.camera_continuous, null)
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                home_camera_image_continuous.setCompoundDrawables(null, drawable, null, null)
                home_camera_tip_continuous.visibility = View.GONE
                home_camera_tip_continuous_model.text = ""
            }
        })

        // Discards the shown result without saving and brings back the shooting controls.
        RxUtils.doubleClick(home_camera_image_return, object : RxUtils.OnEvent {
            override fun onEventClick() {
                cleanImageCache()
                initHomeCameraView()
            }
        })

        // Saves the view for the current type: the single photo view, or the grid's whole
        // container so all slots become one image. Both storage permissions must be granted first.
        RxUtils.doubleClick(home_camera_image_upload, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if(PermissionRequester(requireActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                    PermissionRequester(requireActivity()).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    when (photographType) {
                        0 -> saveImage(savedUri, home_camera_image_show)

                        1 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.two_saveview)!!)

                        2 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.four_saveview)!!)

                        3 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.three_saveview)!!)

                        4 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.nine_saveview)!!)

                        5 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.three_2_saveview)!!)

                        6 -> saveImage(savedUri, cameraView?.findViewById<LinearLayout>(R.id.six_saveview)!!)
                    }
                }else{
                    checkAndRequestPermission2(0,true)
                }
            }
        })
    }

    override fun initFData() {
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_photograph
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Releases what initFView set up: the capture thread, the display listener and the countdown.
     * Pending handler messages are dropped too.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        mTimer.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A tab being hidden gives up the camera: it stops the countdown and any burst, resets the
     * views and unbinds every use case. Showing it again rebinds through startCamera.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startCamera()
        } else {
            mTimer.cancel()
            if(job!=null){
                job?.cancel()
            }
            CoroutineScope(Dispatchers.Main).launch {
                cleanImageCache()
                initContinuousModelView()
            }
            cameraProvider?.unbindAll()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinds so the camera is released while paused. onResume rebinds only after a pause has
        // happened, because the first bind comes from the post in initFView. The flag is never
        // cleared, so every later resume rebinds, unless the tab is hidden; showing it binds again.
        isPauese = true
        cameraProvider?.unbindAll()
    }

    override fun onResume() {
        super.onResume()
        if(isPauese && !isHidden){
            startCamera()
        }
    }

    /**
     * The lens only takes effect at bind time, so the flip is followed by a full rebind, and the
     * mirror default used by later shots changes with it.
     */
    fun toggleCamera() {
        lensFacing =
            if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        startCamera()
    }

    /**
     * Opens RSYJTakeCameraActivity with type = state and isTake = true. When the three YSky
     * conditions hold, it goes through LuckSource first, and the activity opens when the ad
     * closes (PhotographFragmentToComin1Callback).
     */
    private fun toComin(state: Int, isGoTo: Boolean) {
        if (YSky.getYIsShow() && YSky.isYTagApp() && isGoTo) {
            LuckSource.Builder(requireActivity(), YSky.findXBeanByPositionId(YSky.decode(
                YSky.XT_FULLVIDEO))).setPreload(true).setYResultCallBack(PhotographFragmentToComin1Callback(state, this)).builder().load()
        } else {
            val intent = Intent(requireActivity(), RSYJTakeCameraActivity::class.java)
            intent.putExtra("type", state)
            intent.putExtra("isTake", true)
            startActivity(intent)
        }
    }

}
