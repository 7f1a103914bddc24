/*
 * Runs a back-camera CameraX screen that captures a photo, or takes one picked from an album, and
 * hands its file path with the chosen source and target languages to TranslationActivity.
 * initFView wires the buttons and calls initCameta, which creates the worker executor and starts
 * the camera only if camera permission is already granted. startCamera gets the process camera
 * provider asynchronously and binds preview, capture and analysis use cases to this fragment's
 * lifecycle. onPause and hiding unbind them, and onResume and showing bind them again. Both a
 * saved capture and an album result end in toPreview.
 */
package com.rs.camera.oneself.ui.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseFragment
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.properties.Delegates

class CameraNewFragement : BaseFragment() {
    /**
     * Stays null until startCamera binds the use cases; takePicture throws IllegalStateException
     * while it is still null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Kept so onPause and onHiddenChanged can unbind without fetching the provider again; it is
     * null until the first provider future completes.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set in onPause so that onResume restarts the camera only after a real pause, not on the
     * first resume after initFView has already started it.
     */
    private var isPauese = false
    private var permissionDialog: ZmPermissionsTipDialogZm? = null
    private var preview: Preview? = null
    /**
     * Created in initCameta and shared by the analyzer and the capture callback; onDestroy shuts
     * it down, so initCameta must run before any of these.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var translationDialog: TranslationDialog? = null
    /**
     * Spread into requestEachCombined by checkAndRequestPermission; only camera access is needed
     * for capture.
     */
    val ss = arrayOf(
        Manifest.permission.CAMERA
    )
    /*在清单文件声明权限并使用它*/
    val ss1 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,

    )


    override fun setLayoutResId(): Int {
        return R.layout.fragment_camera_new
    }

    override fun initFView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ly_top_title))
        // Runs before any click listener is attached, so cameraExecutor exists by the time
        // takePhoto can be reached.
        initCameta()
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        // isSelected records whether the grid overlay is shown; it starts false with the grid
        // assumed hidden.
        requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected = false
        requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setOnClickListener {
            // The branch reads the old state and then flips it, so the first click (false) shows
            // the grid with the ic_cameta_gir icon and leaves isSelected true.
            if(requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected){
                requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_cameta_gir_no)
                requireView().findViewById<GridView>(R.id.gridview).visibility = View.GONE
            }else {
                requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_cameta_gir)
                requireView().findViewById<GridView>(R.id.gridview).visibility = View.VISIBLE
            }

            requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected = !requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
        }
        requireView().findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener {
            // Toggles only between OFF and ON; each assignment fires the observable delegate,
            // which swaps the flash icon.
            if(flashMode== ImageCapture.FLASH_MODE_OFF){
                flashMode= ImageCapture.FLASH_MODE_ON
            }else{
                flashMode=ImageCapture.FLASH_MODE_OFF
            }
            // If the camera is not bound yet, the value is only kept in flashMode and applied
            // later by setFlashMode in startCamera.
            imageCapture?.flashMode=flashMode
        }
        RxUtils.doubleClick(requireView().findViewById(R.id.album_button), object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission2()
            }
        })
        RxUtils.doubleClick(requireView().findViewById(R.id.take_photo_button), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Without permission the tap only requests it; a grant starts the camera, and the
                // user must tap again to shoot.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhoto()
                }else{
                    checkAndRequestPermission()
                }

            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ly_translation), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is created once and reused, but its listener is registered again on
                // every show.
                if(translationDialog==null){
                    translationDialog= TranslationDialog(requireActivity())
                }
                translationDialog!!.showDialog(requireActivity().supportFragmentManager)
                translationDialog!!.setOnSelectButtonListener(object : TranslationDialog.OnSelectContentListener {
                    // The codes are sent as intent extras in toPreview, and the labels are shown
                    // in the top bar.
                    override fun sure(mfrom:String,mto:String,mfromTxt:String,mtoTxt:String) {
                        from = mfrom
                        to = mto
                        fromTxt = mfromTxt
                        toTxt = mtoTxt
                        requireView().findViewById<TextView>(R.id.tv_form).text = mfromTxt
                        requireView().findViewById<TextView>(R.id.tv_to).text = mtoTxt
                    }

                })
            }
        })

    }

    /**
     * Default language codes, used until the translation dialog reports a selection; the two text
     * fields hold the matching display labels.
     */
    private var from = "auto"
    private var to = "en"
    private var fromTxt = "自动检测"
    private var toTxt = "英语"
    override fun initFData() {
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one combined result, granted only when every listed permission
        // is granted; both denial branches show the same settings dialog.
        rxPermissions.requestEachCombined(*ss).subscribe { permission ->
            if (permission.granted) {
                // 所有权限都被授予
                startCamera()
            } else if (permission.shouldShowRequestPermissionRationale) {
                // 一些权限被拒绝时
                showWaringDialog()
            } else {
                // 用户选择了"拒绝并不再询问"时
               showWaringDialog()
            }
        }
    }
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        val rxPermissions = RxPermissions(this)
        // With storage permission granted, the album opens with request code 700, which
        // onActivityResult checks together with result code 701.
        rxPermissions.requestEachCombined(*ss1).subscribe { permission ->
            if (permission.granted) {
                    // 所有权限都被授予
                    startActivityForResult(Intent(requireActivity(), ZJPhotoAlbumActivity::class.java),700)

            } else if (permission.shouldShowRequestPermissionRationale) {
                // 一些权限被拒绝时
                showWaringDialog()
            } else {
                // 用户选择了"拒绝并不再询问"时
                showWaringDialog()
            }
        }
    }
    private fun initCameta() {
        // A single thread keeps analyzer frames and capture callbacks in order, off the main
        // thread.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // This assignment also triggers the delegate, so the flash icon starts in the off state;
        // the view must already exist here.
        flashMode=ImageCapture.FLASH_MODE_OFF
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        }
    }
    private fun showWaringDialog() {

        // Lazily created and reused; its sure button opens this app's system settings page so the
        // user can grant permissions by hand.
        if (permissionDialog == null) {
            permissionDialog =
                ZmPermissionsTipDialogZm(requireActivity())
        }
        permissionDialog!!.setOnSelectButtonListener(object :
            ZmPermissionsTipDialogZm.OnSelectQuitListener {
            override fun sure() {
                permissionDialog!!.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                // onActivityResult ignores 799; after returning from settings, onResume rechecks
                // the camera permission and starts the camera.
                startActivityForResult(intent, 799)
            }

        })
        permissionDialog!!.show()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The listener runs on the main executor, so view lookups and binding below happen on the
        // UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            try {
                // get() is called only after the future completes; a failure shows a toast and
                // returns without binding anything.
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                // 处理中断异常
                Toast.makeText(requireActivity(), "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(requireActivity(), "启动相机失败", Toast.LENGTH_SHORT).show()
                return@addListener
            }

            // 相机预览
            val rotation = requireView().findViewById<PreviewView>(R.id.camera_view).display?.rotation
                ?: Surface.ROTATION_0
            // A non-null local copy of the field, so the calls below need no safe calls.
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")
            // Preview, capture and analysis all ask for a 1080x1920 portrait target at the same
            // rotation.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(flashMode)
            .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
            .build()

            // Set up the image analysis use case; the analyzer only reads each frame's rotation
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()
            // Each frame is closed at once; without close, ImageAnalysis stops delivering new
            // frames.
            imageAnalysis.setAnalyzer(cameraExecutor) { image ->
                image.imageInfo.rotationDegrees
                image.close()
            }

            // Must unbind the use-cases before rebinding them.
            cameraProvider.unbindAll()

            // A binding failure is only logged, which leaves the preview blank and imageCapture
            // unusable.
            try {
                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo
                cameraProvider.bindToLifecycle(
                    this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture,  imageAnalysis
                )

                // The surface provider is attached after binding, so frames appear in camera_view.
                preview?.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (ex: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", ex)
            }
        }, ContextCompat.getMainExecutor(requireActivity()))
    }

  /**
   * Every assignment, even with an unchanged value, calls requireView, so flashMode may only be
   * set while the fragment's view exists.
   */
  private var flashMode by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        // 更新闪光灯图标
      requireView().findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(
          if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.ic_cameta_lights_open
          else R.mipmap.ic_cameta_lights_off
      )
    }


    private fun takePhoto() {
        takePicture()
    }

    private fun takePicture(){
            val imageCapture: ImageCapture = imageCapture
                ?: throw IllegalStateException("Camera initialization failed.")
            // Setup image capture metadata
            // 用于EXIF元数据保存,包括图片的方向、GPS信息等,这里用于是否翻转给前置摄像头用
            val metadata = ImageCapture.Metadata().apply {

                // Mirror image when using the front camera
                // If the preview is mirrored, the picture will be opposite.
                // This flag is useful when case, e.g. taking the selfie. In the case
                // the saved image will be a regular picture instead of a 'mirror'.

                // 镜像图片当使用前置摄像头时
                // 如果预览是镜像的，那么图片将会是相反的
                // 当保存图片的时候，这个旗帜被定义来决定一些东西，比如在自拍的时候
                // EXIF将会保存一个普通的图片，而不是镜像图片

                isReversedHorizontal = false
            }


            // Create output file to hold the image
            val photoFile: File = FileUtilSup.getSaveFile(requireActivity(), "${System.currentTimeMillis()}.png")
            // The file is named by the current time in milliseconds with a .png extension, and the
            // metadata keeps the image unmirrored.
            val outputFileOptions =
                OutputFileOptions
                    .Builder(photoFile)
                    .setMetadata(metadata)
                    .build()



            // Setup image capture 监听器
            imageCapture.takePicture(
                outputFileOptions,
                cameraExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    // Failures are only logged, with no message shown to the user.
                    override fun onError(exception: ImageCaptureException) {
                        // 失败回调
                        Log.e(
                            "ComicCameraActivity",
                            "Photo capture failed: ${exception.message}"
                        )
                        exception.printStackTrace()
                    }

                    // This runs on cameraExecutor, so work moves to the UI thread, and the isAdded
                    // check drops the result if the fragment has been detached in the meantime.
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        // 拍照成功的回调
                        activity?.runOnUiThread{
                            if (!isAdded) return@runOnUiThread
                            val path: String? = photoFile.absolutePath
                            if (path != null && !path.isEmpty())toPreview(path)
                        }

                    }

                })


    }

     /**
      * Null or empty paths are ignored; the result for request code 998 is not handled in
      * onActivityResult.
      */
     fun toPreview(path: String? = null) {

        if (path == null || path.isEmpty()) return

            startActivityForResult(
                Intent(requireActivity(), TranslationActivity::class.java).putExtra("photos", path)
                    .putExtra("from", from).putExtra("to", to).putExtra("fromTxt", fromTxt)
                    .putExtra("toTxt", toTxt),
                998
            )



    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an album return with result code 701 and data is handled; its "photos" extra goes
        // to toPreview, which drops a missing path.
        if(requestCode == 700 && resultCode == 701 && data != null){
            val path = data.getStringExtra("photos")
           toPreview(path)
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the worker thread; tasks already queued may still finish.
        cameraExecutor.shutdown()
    }
    /**
     * When shown again it rebinds only if camera permission is held; when hidden it unbinds to
     * release the camera.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCamera()
            }
        }else{
            cameraProvider?.unbindAll()
        }
    }
    override fun onPause() {
        super.onPause()
        isPauese=true
        // Unbinding releases the camera while the fragment is in the background; onResume binds
        // again.
        cameraProvider?.unbindAll()
    }
    override fun onResume() {
        super.onResume()
        // After a pause the camera is started again only if permission still holds, which also
        // covers returning from the system settings page.
        if(isPauese){
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCamera()
            }
            isPauese=false
        }
    }
}
