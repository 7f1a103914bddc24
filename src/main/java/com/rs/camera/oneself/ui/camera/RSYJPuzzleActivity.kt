/*
 * Combines the image files passed in the intent under "imageUriList" into one puzzle bitmap and
 * saves it to a DCIM album folder named after the app label. The list is shown in a RecyclerView.
 * The close button, the save button and the back key each open a PuzzleDialog, and its agree
 * action goes through toLoadVideo, which runs save either at once or after a LuckSource load is
 * closed. save does the work in Future.runAsync and writes through MediaStore on Android Q and
 * later, or as a direct file before Q. It turns a failure flag into a thrown IOException so that
 * the onFailure branch shows the error toast, while success returns RESULT_OK and finishes.
 */
package com.rs.camera.oneself.ui.camera

import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.adapter.RSYJPuzzleAdapter
import com.rs.camera.oneself.dialog.PuzzleDialog
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.Future
import com.rs.camera.oneself.util.MediaScannerConnectionUtils
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import com.rs.camera.oneself.util.puzzle.BitmapUtils
import com.rs.camera.oneself.util.puzzle.PuzzleCallback

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class RSYJPuzzleActivity : BaseActivity(){

    private var puzzleAdapter= RSYJPuzzleAdapter()
    private var puzzleDialog: PuzzleDialog?=null
    /**
     * These are plain file paths, which save wraps with Uri.fromFile; the field stays null when
     * the intent lacks the extra, and save then passes an empty list.
     */
    private var imageUrisList: ArrayList<String>?=null

    private fun save(){
        showProgressDialog(R.string.puzzle_progress)
        // The puzzle and the write run off the calling thread; the chained onSuccess, onCompleted
        // and onFailure handlers each dismiss the progress dialog, so it closes whichever way the
        // block ends.
        Future.runAsync {
            // Set by the callback when the puzzle or the write fails; it is read only after
            // puzzleUri has returned, so it reflects only what the callback reported by then.
            var failed = false
            val uris = ArrayList<Uri>()
            imageUrisList?.forEach {
                val fromFile = Uri.fromFile(File(it))
                uris.add(fromFile)
            }
            BitmapUtils.puzzleUri(this, uris,object : PuzzleCallback() {
                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    failed = true
                    dismissProgressDialog()
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    super.onSuccess(bitmap)
                    // A null bitmap writes nothing and leaves failed false, so the block still
                    // ends on the success path.
                    if (bitmap!=null){
                        try {
                            //应用名称，作为照片存放的文件夹名称
                            val packageManager: PackageManager = packageManager
                            // The label names the album folder on both paths, e.g. a label "Cam"
                            // gives DCIM/Cam.
                            val applicationLabel: String = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)) as String
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                                saveBitmapBeforeAndroidQ(applicationLabel ,bitmap)
                            }else{
                                saveBitmapAndroidQ(this@RSYJPuzzleActivity,applicationLabel ,bitmap)
                            }
                        } catch ( e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            failed = true
                        }
                    }
                }
            })
            // Throwing here sends the outcome to onFailure instead of onSuccess.
            if (failed) {
                throw IOException("puzzle image not saved")
            }
        }.onSuccess {
            dismissProgressDialog()
            ToastUtils.showShort("图片保存成功")
            setResult(RESULT_OK)
            finish()
        }.onCompleted {
            dismissProgressDialog()
        }.onFailure {
            dismissProgressDialog()
            ToastUtils.showShort("图片过大，请重新选择图片")
        }

    }

    /**
     * Q and later need MediaStore with RELATIVE_PATH; the new row is named IMG_ plus the current
     * milliseconds, e.g. IMG_1234.jpg at time 1234 ms.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveBitmapAndroidQ(activity: Activity, applicationLabel: String, bitmap: Bitmap){
        //文件名为当前时间
        val substring = "IMG_" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, substring)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + applicationLabel)
        val resolver = activity.contentResolver
        val insertUri: Uri?
        insertUri = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values)
        }
        // insert returns null when the provider refuses the row; the save fails then.
        if (insertUri == null) {
            throw IOException("media row refused")
        }
        try {
            val outputStream = resolver.openOutputStream(insertUri)
            // JPEG at quality 100, unlike the PNG written before Q.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            if (outputStream != null) {
                outputStream.flush()
                outputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The row inserted above is removed so that no empty gallery entry remains, then the
            // error is rethrown to save's callback, which sets failed.
            resolver.delete(insertUri, null, null)
            throw e
        }
    }

    /**
     * Writes straight into the public DCIM/<label> folder, creating it first if needed.
     */
    private fun saveBitmapBeforeAndroidQ(applicationLabel: String, bitmap: Bitmap){
        val imageRootDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString() +
                File.separator + applicationLabel
        val file = File(imageRootDir)
        // mkdirs is only tried when the path is missing or is not a directory. If it fails, the
        // save fails.
        if ((!file.exists() || !file.isDirectory) && !file.mkdirs()) {
            throw IOException("album folder not made")
        }
        try {
            // createTempFile puts generated characters between IMG_ and .png, so repeated saves do
            // not overwrite each other; nothing here deletes the file afterwards.
            val fileNew = File.createTempFile(
                "IMG_",  /* prefix */
                ".png",  /* suffix */
                file /* directory */
            )
            val outputStream = FileOutputStream(fileNew)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // This path inserts no MediaStore row, so the scanner refresh is what lets the gallery
            // list the new file.
            MediaScannerConnectionUtils.refresh(applicationContext, fileNew)
        } catch (e: IOException) {
            throw e
        }
    }

    /**
     * When both YSky checks hold, save is called only from the LuckSource load's onClose, since
     * onSuccess is empty; otherwise save runs at once.
     */
    private fun toLoadVideo(){
        if (YSky.getYIsShow()&&YSky.isYTagApp()){
            LuckSource.Builder(this,YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO)))
                    .setPreload(true)
                    .setYResultCallBack(object : YResultCallBack {
                        override fun onSuccess() {}
                        override fun onClose() {
                            save()
                        }
                    }).builder().load()
        }else{
            save()
        }
    }
    override fun initD() {
        findViewById<RecyclerView>(R.id.puzzle_recycler).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.puzzle_recycler).itemAnimator=null
        findViewById<RecyclerView>(R.id.puzzle_recycler).adapter=puzzleAdapter
        // Takes whatever imageUrisList holds when initD runs; initV fills it from the intent.
        puzzleAdapter.setList(imageUrisList)
    }

    override fun initV(savedInstanceState: Bundle?) {
        imageUrisList=intent?.getStringArrayListExtra("imageUriList")
        StatusBarUtil.setPaddingSmart(this,findViewById<LinearLayout>(R.id.puzzle_rl))
        StatusBarUtil.darkMode(this)
        RxUtils.doubleClick(findViewById<ImageView>(R.id.puzzle_close),object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Dialog type 1: agree saves through toLoadVideo, cancel leaves without saving.
                puzzleDialog=PuzzleDialog(this@RSYJPuzzleActivity,1)
                if (puzzleDialog!=null){
                    puzzleDialog?.setOnSureListener(object :PuzzleDialog.OnClickListener{
                        override fun onClickAgree(){
                            toLoadVideo()
                        }

                        override fun onClickCancel() {
                            finish()
                        }
                    })
                    puzzleDialog?.show()
                }
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.puzzle_save),object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Dialog type 0: cancel only closes the dialog and keeps the user on this screen.
                puzzleDialog=PuzzleDialog(this@RSYJPuzzleActivity,0)
                if (puzzleDialog!=null){
                    puzzleDialog?.setOnSureListener(object :PuzzleDialog.OnClickListener{
                        override fun onClickAgree(){
                            toLoadVideo()
                        }

                        override fun onClickCancel() {
                        }
                    })
                    puzzleDialog?.show()
                }
            }
        })
    }

    /**
     * super is not called, so back never finishes directly; it opens the same type-1 dialog as the
     * close button.
     */
    override fun onBackPressed() {
        puzzleDialog=PuzzleDialog(this,1)
        if (puzzleDialog!=null){
            puzzleDialog?.setOnSureListener(object :PuzzleDialog.OnClickListener{
                override fun onClickAgree(){
                    toLoadVideo()
                }

                override fun onClickCancel() {
                    finish()
                }
            })
            puzzleDialog?.show()
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_puzzle
    }

}
