/*
 * Lets the user pick one photo from the device's image library, or take a new one, and passes the
 * chosen path on to RSYJPictureActivity. initV reads the launch extras, builds a three-column grid
 * over dataList, then calls checkAndRequestPermission, which leads to getSystemPhotoList refilling
 * dataList from MediaStore. Grid taps keep choosePicture and chooseOnePicUrlList to at most one
 * entry, and the confirm button forwards that entry. A photo returned from RSYJTakeCameraActivity
 * is registered with the media store, the list is reloaded after a delay, and the selection is
 * reset.
 */
package com.rs.camera.oneself.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.adapter.RSYJChoosePicAdapter
import com.rs.camera.oneself.bean.RSYJChoosePictureBean
import com.rs.camera.oneself.dialog.RSYJPermissionsTipDialog
import com.rs.camera.oneself.model.HsAiViewModel
import com.rs.camera.oneself.ui.base.BaseVMActivity
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.PermissionUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RSYJSelectPictureActivity : BaseVMActivity<HsAiViewModel>() {

    /**
     * Request code for the camera screen; onActivityResult acts only on results carrying it.
     */
    val TAKEPICTURE = 0x1
    private var hqPermissionsDialog: RSYJPermissionsTipDialog? = null
    /**
     * Launch "type" extra, default 1; given to the adapter, forwarded on confirm, and a value of 5
     * sends type -1 to the camera screen.
     */
    var intentType = 1
    var choosePicAdapter: RSYJChoosePicAdapter? = null
    private val dataList = mutableListOf<RSYJChoosePictureBean>()
    /**
     * Keys are adapter positions; the tap handler clears it before each insert, so it holds at
     * most one entry, and its size drives the count label.
     */
    var choosePicture = mutableMapOf<Int, Boolean>()
    val chooseTwoPicUrlList = mutableListOf<String>()
    /**
     * Path of the selected photo, at most one; the confirm button reads index 0.
     */
    val chooseOnePicUrlList = mutableListOf<String>()
    var again: String? = null
    /**
     * When true, both opening the camera and confirming post the string "111" on the default
     * EventBus.
     */
    var isCameraToGallery = false
    val ss = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
    )

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The flag is stored before requesting, so every later call takes the else branch, which
        // checks only the two storage permissions. requestEach emits one result per permission, so
        // the photo list can be loaded up to three times and the dialog shown for each denied one.
        if (!MmkvUtil.getBoolean("isHomeFragmentReqPer")) {
            MmkvUtil.set("isHomeFragmentReqPer", true)
            RxPermissions(this).requestEach(*ss)
                .subscribe { permission ->
                    if (permission.granted) {
                        getSystemPhotoList(this)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Code 1 means the system would still show a rationale; the dialog's
                        // confirm then retries, which now goes straight to the storage check.
                        showPermissionDialog(1)
                    } else {
                        showPermissionDialog(2)
                    }
                }
        } else {
            if (PermissionUtil.isGran(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), this)) {
                getSystemPhotoList(this)
            } else {
                showPermissionDialog(2)
            }
        }
    }

    /**
     * The dialog is created once and reused; its listener is replaced on every call, so the latest
     * code decides whether confirm retries.
     */
    private fun showPermissionDialog(i: Int) {
        if (hqPermissionsDialog == null) {
            hqPermissionsDialog = RSYJPermissionsTipDialog(this, 1)
        }

        hqPermissionsDialog!!.setOnSelectButtonListener(object :
            RSYJPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (i == 1) {
                    checkAndRequestPermission()
                }
            }

        })
        hqPermissionsDialog!!.show()
    }

    // 获取系统相册中的照片
    fun getSystemPhotoList(context: Context): List<String>? {
        // Query runs over all columns of external images; each path's text after its last dot is
        // lowercased and compared, so "/a/IMG.JPG" gives "jpg" and is kept, while a path with no
        // dot yields the whole path and is rejected. Only files that still exist are added.
        dataList.clear()
        val photoPathList = ArrayList<String>()
        val externalContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        val cursor = mContentResolver.query(externalContentUri, null, null, null, null)

        // On a null or empty cursor the method returns null with dataList already cleared and the
        // adapter not notified.
        if (cursor == null || cursor.count <= 0) {
            return null
        }
        while (cursor.moveToNext()) {
            // 获取图片的路径
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            val mimeType =
                path.substring(path.indexOfLast { it == '.' } + 1, path.length).lowercase()
            if (mimeType.equals("jpg") || mimeType.equals("png") || mimeType.equals("jpeg") || mimeType.equals(
                    "bmp"
                )
            ) {
                if (File(path).exists()) {
                    photoPathList.add(path)
                }
            }
        }

        // Beans are added in reverse of the query order, each with view type 1, which the span
        // lookup maps to one column.
        for (i in photoPathList.reversed()) {
            dataList.add(RSYJChoosePictureBean(i, 1))
        }
        // Safe-call because the adapter is null until initV creates it.
        choosePicAdapter?.notifyDataSetChanged()
        return photoPathList
    }

    override fun initD() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_take_photo), object : RxUtils.OnEvent {
            override fun onEventClick() {

                // The event is posted before the camera screen is opened.
                if (isCameraToGallery) {
                    EventBus.getDefault().post("111")
                }
                startActivityForResult(Intent(this@RSYJSelectPictureActivity, RSYJTakeCameraActivity::class.java).apply {
                    // Camera screen gets -1 only for intentType 5, otherwise 0.
                    putExtra("type", if (intentType == 5) -1 else 0)
                    putExtra("isTake", false)
                }, TAKEPICTURE)
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_sure), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Confirm requires a selection; this screen finishes before the event is posted.
                if (chooseOnePicUrlList.size > 0) {
                    startActivity(Intent(this@RSYJSelectPictureActivity, RSYJPictureActivity::class.java).apply {
                        putExtra("type", intentType)
                        putExtra("imageUri", chooseOnePicUrlList?.get(0))
                    })
                    finish()
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                } else {
                    ToastUtils.showLong("未选择照片")
                }

            }
        })
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl))
        StatusBarUtil.darkMode(this) // 设置状态栏
        // All three extras are read before the adapter is built, since intentType is passed into
        // its constructor.
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)

        val layoutManage = GridLayoutManager(this, 3).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManage
        // Without an item animator, selection changes redraw at once without change animations.
        findViewById<RecyclerView>(R.id.rv).itemAnimator = null
        choosePicAdapter = RSYJChoosePicAdapter(
            this,
            dataList, intentType = intentType
        )
        // The adapter holds dataList itself, so later clears and adds in getSystemPhotoList show
        // up on notifyDataSetChanged; the permission check follows so the adapter exists first.
        findViewById<RecyclerView>(R.id.rv).adapter = choosePicAdapter
        //申请权限后获取系统相册中的照片
        checkAndRequestPermission()

        choosePicAdapter!!.setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(
                gridLayoutManager: GridLayoutManager,
                viewType: Int,
                position: Int
            ): Int {
                // View type 2 fills a whole row of three columns; every other type takes one cell.
                return if (viewType == 1) {
                    1
                } else if (viewType == 2) {
                    3
                } else {
                    1
                }
            }
        })
        choosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val choosePicData = adapter.data[position] as RSYJChoosePictureBean

            when (view.id) {
                // Tapping the selected position clears the selection and redraws only that cell;
                // tapping another clears everything and selects the new one, redrawing all so the
                // old tick disappears. Example: with 4 selected, tapping 7 leaves choosePicture
                // {7=true} and the URL list holding only photo 7's path.
                R.id.constraint -> {
                    //点击 照片
                    if (choosePicture.containsKey(position)) {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        adapter.notifyItemChanged(position)
                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        choosePicture[position] = true
                        chooseOnePicUrlList.add(choosePicData.url)
                        choosePicAdapter!!.setChooseOnePicture(position, true)
                        adapter.notifyDataSetChanged()
                    }
                    // With at most one entry the label shows either "未选择照片" or "已选择1项".
                    if (choosePicture.size == 0) {
                        findViewById<TextView>(R.id.tv_choose_number).text = "未选择照片"
                        setSureBg(false)
                    } else {
                        setSureBg(true)
                        findViewById<TextView>(R.id.tv_choose_number).text =
                            "已选择${choosePicture.size}项"
                    }
                }
            }

        }

        // Only when both YSky checks return true is a preloading LuckSource built into
        // fl_container.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            ).setViewGroup(findViewById<FrameLayout>(R.id.fl_container)).setPreload(true).builder()
                .load()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful camera result with an "imageUri" extra is handled; anything else is
        // ignored.
        if (requestCode == TAKEPICTURE && resultCode == RESULT_OK && data != null) {
            val path2 = data.getStringExtra("imageUri")
            if (path2 != null) {
                val contentValues = ContentValues()
                // On OPPO or Xiaomi with Android Q or later no row is inserted; other devices
                // insert one with the absolute path and a JPEG MIME type, and a null insert result
                // throws. The scan broadcast below is sent in every case.
                if (Build.MANUFACTURER.uppercase(Locale.getDefault()).equals("OPPO") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                } else if (Build.MANUFACTURER.uppercase(Locale.getDefault())
                        .equals("XIAOMI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ) {
                } else {
                    contentValues.put(MediaStore.Images.Media.DATA, path2) //文件绝对路径
                    contentValues.put(
                        MediaStore.Images.Media.MIME_TYPE, "image/jpeg"
                    )
                    val contentUri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )!!
                }

                //发送广播，通知刷新图库的显示
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + path2)
                    )
                )
                // After 1000 ms the reload goes through checkAndRequestPermission again, so
                // storage permission is rechecked before the list is rebuilt on the main thread.
                Handler().postDelayed({
                    checkAndRequestPermission()
                },
                    1000L
                )

                // The list is rebuilt from scratch, so stored positions would point at other
                // photos; the selection is cleared right away.
                choosePicAdapter!!.deleteAllChoosePicture()
                choosePicture.clear()
                chooseTwoPicUrlList.clear()
                chooseOnePicUrlList.clear()
                findViewById<TextView>(R.id.tv_choose_number).text = "未选择照片"

            }
        }
    }

    /**
     * Changes only the button's look; the confirm handler does its own empty check.
     */
    fun setSureBg(isCanClick: Boolean) {
        if (isCanClick) {
            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.bg_button)
            findViewById<TextView>(R.id.tv_sure).setTextColor(resources.getColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.bg_button_unselected)
            findViewById<TextView>(R.id.tv_sure).setTextColor(resources.getColor(R.color.c_3e3e3e))
        }
    }

    override fun startObserve() {
    }

    /**
     * View model comes from Koin's getViewModel.
     */
    override fun initVM(): HsAiViewModel = getViewModel()

    override fun setLayoutId(): Int = R.layout.activity_select_picture

}
