/*
 * Shows one of two images passed in by intent, lets the user switch between them, and saves on
 * request. initV reads the "savePath" extra into nowImageUri and the "firstImage" extra into
 * firstImg, highlights fl_txzq and loads nowImageUri. In initD, tapping a frame sets type, swaps
 * the image and moves the selected background to that frame. The save tap calls savePicture, which
 * branches on type, puts nowImageUri at the front of the "templates" list in SharedPreUtils and
 * posts mGoUnlockTask two seconds later to end the progress state.
 */
package com.rs.camera.oneself.ui.camera

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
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

import java.util.ArrayList

import viewext.core.core.setBackgroundRes

class RSYJImgEnhanceActivity : BaseActivity() {
    /**
     * Created on the first close tap and reused on later taps.
     */
    private var hqQuitTipDialog: RSYJQuitTipDialog? = null
    var nowImageUri: String? = null
    var firstImg: String? = null
    private val mHandler = Handler()
    /**
     * Set to 0 when fl_now is tapped and to 1 when fl_txzq is tapped. It starts at 1 to match the
     * highlight set in initV, and savePicture branches on it.
     */
    var type = 1
    override fun setLayoutId() = R.layout.activity_img_enhance

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl))
        // Either extra may be null. Glide is handed whatever is read here, and only the type 1
        // save branch checks for null.
        nowImageUri = intent.getStringExtra("savePath")
        firstImg = intent.getStringExtra("firstImage")
        findViewById<FrameLayout>(R.id.fl_now).setBackgroundRes(R.color.enhance_frame_normal)
        findViewById<FrameLayout>(R.id.fl_txzq).setBackgroundRes(R.drawable.bg_enhance_frame_selected)
        Glide.with(this).load(nowImageUri)
            .into(findViewById<ImageView>(R.id.iv_image_enhance_activity))
    }

    override fun initD() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (hqQuitTipDialog == null) {
                hqQuitTipDialog = RSYJQuitTipDialog(this)
            }
            // The listener is set again on every tap. Confirming through sure() finishes the
            // activity, while the completion text below finishes it without asking.
            hqQuitTipDialog!!.setOnSelectButtonListener(object :
                RSYJQuitTipDialog.OnSelectQuitListener {
                override fun sure() {
                    finish()
                }
            })
            hqQuitTipDialog!!.show()
        }
        findViewById<TextView>(R.id.tv_complte_image_enhance_activity).setOnClickListener { finish() }
        RxUtils.doubleClick(findViewById<FrameLayout>(R.id.fl_now), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Shows firstImg and moves the selected background to fl_now, the mirror of the
                // fl_txzq handler below.
                type = 0
                Glide.with(this@RSYJImgEnhanceActivity).load(firstImg)
                    .into(findViewById<ImageView>(R.id.iv_image_enhance_activity))
                findViewById<FrameLayout>(R.id.fl_now).setBackgroundRes(R.drawable.bg_enhance_frame_selected)
                findViewById<FrameLayout>(R.id.fl_txzq).setBackgroundRes(R.color.enhance_frame_normal)
            }
        })
        RxUtils.doubleClick(findViewById<FrameLayout>(R.id.fl_txzq), object : RxUtils.OnEvent {
            @SuppressLint("CheckResult")
            override fun onEventClick() {
                type = 1
                findViewById<FrameLayout>(R.id.fl_now).setBackgroundRes(R.color.enhance_frame_normal)
                findViewById<FrameLayout>(R.id.fl_txzq).setBackgroundRes(R.drawable.bg_enhance_frame_selected)
                Glide.with(this@RSYJImgEnhanceActivity).load(nowImageUri)
                    .into(findViewById<ImageView>(R.id.iv_image_enhance_activity))
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                savePicture()
            }
        })
    }


    private fun savePicture() {
        // Type 0 skips the MediaStore insert and only broadcasts a scan request. Both branches
        // record nowImageUri in the list, whichever image is on screen.
        if (type == 0) {
            showProgressDialog(R.string.save_progress)
            sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse("file://$nowImageUri")
                )
            )
            var lineUpList: MutableList<String> = ArrayList<String>()
            // The stored list replaces the empty ArrayList made above. A non-empty list gets the
            // path at index 0, so the newest save comes first: [a, b] becomes [now, a, b].
            lineUpList = SharedPreUtils.getInstance().getDataList<String>("templates")
            if (lineUpList.size > 0) {
                lineUpList.add(0, nowImageUri!!)
            } else {
                // When the stored list is empty, a fresh list is built that holds only this path.
                lineUpList = ArrayList<String>()
                lineUpList.add(nowImageUri!!)
            }
            SharedPreUtils.getInstance().setDataList("templates", lineUpList)
            // Removing the callback before posting leaves at most one completion pending, so a
            // second save within two seconds restarts the delay.
            mHandler.removeCallbacks(mGoUnlockTask)
            mHandler.postDelayed(mGoUnlockTask, 2000)
        } else {
            if (nowImageUri != null) {
                showProgressDialog(R.string.save_progress)
                try {
                    // Adds a JPEG row whose DATA column is the file path. The insert result is
                    // force-unwrapped, so a null return throws and is caught below.
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, nowImageUri)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )!!
                    sendBroadcast(
                        Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.parse("file://$nowImageUri")
                        )
                    )
                } catch (e: Exception) {
                    // A failure is only logged. The list update and the delayed completion still
                    // run afterwards.
                    e.printStackTrace()
                }
                var lineUpList: MutableList<String> = ArrayList<String>()
                lineUpList = SharedPreUtils.getInstance().getDataList<String>("templates")
                if (lineUpList.size > 0) {
                    lineUpList.add(0, nowImageUri!!)
                } else {
                    lineUpList = ArrayList<String>()
                    lineUpList.add(nowImageUri!!)
                }
                SharedPreUtils.getInstance().setDataList("templates", lineUpList)
                mHandler.removeCallbacks(mGoUnlockTask)
                mHandler.postDelayed(mGoUnlockTask, 2000)
            } else {
                // Reached only for type 1 with a null nowImageUri. No progress dialog is shown and
                // nothing is stored.
                Toast.makeText(this, "合成失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * Handler() binds to the looper of the thread that creates the activity, so this task runs on
     * that thread. It closes the dialog opened in savePicture.
     */
    private val mGoUnlockTask = Runnable {
        dismissProgressDialog()
        findViewById<TextView>(R.id.tv_complte_image_enhance_activity).visibility = View.VISIBLE
        // Swaps the save area for the completion text.
        findViewById<RelativeLayout>(R.id.rl_save).visibility = View.GONE
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }
}
