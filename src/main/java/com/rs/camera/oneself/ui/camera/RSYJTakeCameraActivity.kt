/*
 * Shows a CameraX preview and captures one JPEG into the app's cache, then finishes. The lens is
 * kept in a field, so a switch rebinds the preview and capture use cases from scratch. The shutter
 * does nothing until startCamera has bound a capture use case. The intent's extras decide where
 * the file path is sent.
 */
package com.rs.camera.oneself.ui.camera

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity
import java.io.File

/**
 * The effects' camera: a photo taken here goes on to RSYJPictureActivity for effect "type"
 * (isTake true), or back to the picker that started it with RESULT_OK and "imageUri" (isTake
 * false). The album button hands on to RSYJSelectPictureActivity instead.
 */
class RSYJTakeCameraActivity : BaseActivity() {

    /**
     * The effect type passed on to the next screen; it is 1 when the caller sends none.
     */
    private var type = 1
    private var isTake = true
    /**
     * Starts on the front lens; the switch button toggles it and rebinds.
     */
    private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Null until the first bind completes; takePicture returns early while it is null.
     */
    private var imageCapture: ImageCapture? = null

    override fun setLayoutId(): Int = R.layout.activity_take_camera

    override fun initV(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        isTake = intent.getBooleanExtra("isTake", true)
        findViewById<ImageView>(R.id.iv_take_camera_close).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_take_camera_switch).setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA
            else CameraSelector.DEFAULT_FRONT_CAMERA
            startCamera()
        }
        findViewById<TextView>(R.id.tv_take_camera_album).setOnClickListener {
            // The type is forwarded so the picker continues with the same effect. This screen
            // closes, so back does not return to it.
            startActivity(Intent(this, RSYJSelectPictureActivity::class.java).putExtra("type", type))
            finish()
        }
        findViewById<ImageView>(R.id.iv_take_camera_shutter).setOnClickListener { takePicture() }
    }

    override fun initD() {
        startCamera()
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // The provider arrives asynchronously. The listener runs on the main executor, so the
        // binding and the view lookup happen on the UI thread.
        future.addListener({
            val provider = future.get()
            val preview = Preview.Builder().build()
            // Each bind replaces the capture use case with a new one that favours speed over image
            // quality.
            imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
            // Clears the use cases bound for the previous lens, so only the new set is bound to
            // this activity's lifecycle.
            provider.unbindAll()
            provider.bindToLifecycle(this, lensFacing, preview, imageCapture)
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.take_camera_preview).surfaceProvider)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        // Falls back to the internal cache when external storage is unavailable.
        val dir = externalCacheDir ?: cacheDir
        // The file is named after the current time in milliseconds, so successive shots get
        // distinct names.
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Both routes carry the file's absolute path under imageUri; it is a plain
                    // path, not a content URI.
                    if (isTake) {
                        startActivity(Intent(this@RSYJTakeCameraActivity, RSYJPictureActivity::class.java)
                            .putExtra("type", type).putExtra("imageUri", file.absolutePath))
                    } else {
                        setResult(RESULT_OK, Intent().putExtra("imageUri", file.absolutePath))
                    }
                    finish()
                }

                // A failed capture is only logged. The screen stays open, so the user can press
                // the shutter again.
                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                }
            })
    }
}
