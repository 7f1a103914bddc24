/*
 * Shows the photo at the path passed as "savePath", adds that file to MediaStore and puts its path
 * at the front of the stored "templates" list. The tv_complte label serves as the state: while it
 * reads the save label, a click saves once, and after mGoUnlockTask changes the label, a click
 * finishes the activity. isSavePic blocks a second save during the two-second delay before that
 * task runs. onDestroy clears the handler so the task cannot run after the activity is gone.
 */
package com.rs.camera.oneself.ui.camera

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.RSYJQuitTipDialog
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.SharedPreUtils
import com.rs.camera.oneself.util.StatusBarUtil

class RSYJResultCameraActivity : BaseActivity(){

    private var hqQuitTipDialog: RSYJQuitTipDialog? = null
    /**
     * Set at the start of savePicture, so clicks during the delay do not save again.
     */
    var isSavePic = false
    private val mHandler = Handler()
    var mImageUri //返回的文件路径
        : String? = null

    private fun savePicture() {
        isSavePic = true
        if (mImageUri != null) {
            showProgressDialog(R.string.save_progress)
            try {
                val values = ContentValues()
                // The row points at the existing file by its DATA path, with no bytes written. A
                // null insert result throws at !! and falls into the catch, which only closes the
                // progress dialog. The list update and the delayed task still run after that.
                values.put(MediaStore.Images.Media.DATA, mImageUri)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )!!
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$mImageUri")
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                dismissProgressDialog()
            }
            val dataList: MutableList<String?> = ArrayList<String?>()
            var templates = SharedPreUtils.getInstance().getDataList<String?>("templates")
            // The newest path goes first, e.g. [a, b] becomes [path, a, b]; an empty list is
            // replaced by a new one-item list.
            if (templates?.size!! > 0) {
                templates.add(0, mImageUri!!)
            } else {
                templates = ArrayList<String?>()
                templates.add(mImageUri!!)
            }
            SharedPreUtils.getInstance().setDataList("templates", templates)
            // Removing first keeps at most one pending task, so the progress dialog stays up for
            // about 2000 ms before the task closes it.
            mHandler.removeCallbacks(mGoUnlockTask)
            mHandler.postDelayed(mGoUnlockTask,2000)
        }
    }

    private val mGoUnlockTask = Runnable{
        dismissProgressDialog()
        (findViewById<TextView>(R.id.tv_complte)).setText("完成")
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()
    }

    override fun initD() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // One dialog is created lazily and reused; its listener is set again on each click.
            if (hqQuitTipDialog == null) {
                hqQuitTipDialog = RSYJQuitTipDialog(this@RSYJResultCameraActivity)
            }
            hqQuitTipDialog!!.setOnSelectButtonListener(object : RSYJQuitTipDialog.OnSelectQuitListener{
                override fun sure() {
                    finish()
                }
            })
            hqQuitTipDialog!!.show()
        }
        RxUtils.doubleClick(findViewById(R.id.tv_complte), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Only the initial save label triggers saving; any other text, such as the one set
                // by mGoUnlockTask, closes the screen.
                if ((findViewById<TextView>(R.id.tv_complte)).getText().equals("保存")) {
                    if (mImageUri != null) {
                        if (!isSavePic) {
                            savePicture()
                        }
                    }
                } else {
                    finish()
                }
            }
        })
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_title))
        mImageUri=intent.getStringExtra("savePath")
        Glide.with(this)
            .load(mImageUri).into(findViewById<ImageView>(R.id.iv_now_picture))
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_result_camera
    }
}
