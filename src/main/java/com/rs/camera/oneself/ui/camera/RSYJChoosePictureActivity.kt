package com.rs.camera.oneself.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.adapter.RSYJCheckedPicAdapter
import com.rs.camera.oneself.adapter.RSYJChoosePicAdapter2
import com.rs.camera.oneself.bean.RSYJChoosePictureBean
import com.rs.camera.oneself.dialog.RSYJPermissionsTipDialog
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.PermissionUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vendor.permissions.core.PermissionRequester
import java.io.File

class RSYJChoosePictureActivity: BaseActivity() {
    /**
     * Request code for the puzzle screen, compared in onActivityResult so that only a successful
     * puzzle result closes this picker.
     */
    val PUZZLEPICTURE = 2

    /**
     * Set from the "type" extra in initV (default 1) and passed to RSYJChoosePicAdapter2 when
     * initD builds the grid adapter.
     */
    var intentType = 1
    var again: String? = null
    var isCameraToGallery = false

    var jigsawChoosePicAdapter: RSYJChoosePicAdapter2? = null

    /**
     * Beans for the image grid, rebuilt on every scan; each bean's isChecked is meant to mirror
     * whether its url is in choosePicUrlList.
     */
    private val dataList = mutableListOf<RSYJChoosePictureBean>()
    /**
     * Selected paths in the order they were checked; it feeds the strip adapter, the count label
     * and the puzzle intent, and it survives rescans because only dataList is rebuilt.
     */
    val choosePicUrlList = arrayListOf<String>() //拼图照片地址

    /**
     * Horizontal strip of selected paths; the index its delete callback reports is a position in
     * choosePicUrlList.
     */
    var jigsawCheckedPicAdapter = RSYJCheckedPicAdapter()

    //存储权限
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    //权限提示框
    private var hqPermissionsDialog: RSYJPermissionsTipDialog? = null

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // On grant the gallery is rescanned and check marks restored; a rationale case opens the
        // dialog in mode 1, which asks again, and a permanent denial opens it in mode 2, which
        // leads to settings.
        val rxPermission = PermissionRequester(this)
        //申请存储权限
        rxPermission.request(*ss)
            .subscribe { pp ->
                if (pp.granted) {
                    getSystemPhotoList(this)
                    // The scan creates fresh beans, so check state is copied back from
                    // choosePicUrlList to keep selections made before a restart.
                    dataList.forEach { it.isChecked = choosePicUrlList.contains(it.url) }
                    jigsawChoosePicAdapter?.setList(dataList)
                } else if (pp.shouldShowRationale) {  //拒绝了当前请求的一个或多个权限
                    showPermissionDialog(1)
                } else {  //拒绝且不再询问一个或多个权限
                    showPermissionDialog(2)
                }
            }
    }

    @SuppressLint("Recycle")
    private fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        val resultList: MutableList<String> = mutableListOf()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = mContentResolver.query(mImageUri, null, null, null, null)
        cursor?.let {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    // Throws if the cursor has no DATA column.
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val path: String = it.getString(columnIndex)
                    // Takes everything after the last dot of the path, so "/sdcard/a.JPG" gives
                    // "JPG", lower-cased to "jpg". Only the listed suffixes are kept.
                    val pathParts = path.substring(path.lastIndexOf(".") + 1, path.length)
                    val pathPart = pathParts.lowercase()
                    when (pathPart) {
                        "jpg", "jpeg", "png", "bmp", -> {
                            val photoFile = File(path)
                            // A row is listed only when a file exists at its path.
                            if (photoFile.exists()) {
                                resultList.add(path)
                            }
                        }
                    }
                }
                // Reversal puts the last cursor row first; no sort order is given to query, so the
                // resulting order depends on the provider's default.
                for (url in resultList.reversed()) {
                    val bean = RSYJChoosePictureBean(url, 1)
                    dataList.add(bean)
                }
                return resultList
            }
        }
        return null
    }

    /**
     * Mode 1 retries the request and any other mode opens app settings; the dialog is created once
     * and reused, but its listener is replaced on each call so the latest mode decides.
     */
    private fun showPermissionDialog(mode: Int) {
        if (hqPermissionsDialog == null) {
            hqPermissionsDialog = RSYJPermissionsTipDialog(this, 2)
        }
        if (hqPermissionsDialog != null) {
            hqPermissionsDialog!!.setOnSelectButtonListener(object :
                RSYJPermissionsTipDialog.OnSelectQuitListener {
                override fun sure() {
                    if (mode == 1) {
                        checkAndRequestPermission()
                    } else {
                        PermissionUtil.GoToSetting(this@RSYJChoosePictureActivity)
                    }
                }
            })
            hqPermissionsDialog!!.show()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_choose_picture
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.choose_picture_rl))//设置状态栏高度空白
        StatusBarUtil.darkMode(this)//黑色状态栏字体

        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)

        // Three columns; the span lookup set in initD lets viewType 2 items fill a whole row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager =
            gridLayoutManager
        // Without an item animator, notifyItemChanged on a toggle redraws the cell without a
        // change animation.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null


        val checkedLayoutManager = LinearLayoutManager(this)
        checkedLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager =
            checkedLayoutManager
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter =
            jigsawCheckedPicAdapter


        // Also called from onRestart, so the grid picks up gallery changes made while the screen
        // was in the background.
        checkAndRequestPermission()

        val closeButton: ImageView = findViewById(R.id.choose_picture_close)
        RxUtils.doubleClick(closeButton, object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })


        val startPuzzleButton: TextView = findViewById(R.id.choose_picture_start_puzzle)

        RxUtils.doubleClick(startPuzzleButton, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // A puzzle needs 2 to 6 pictures: 1 or 7 selected shows a toast, while 4 proceeds.
                if (choosePicUrlList.size < 2) {
                    ToastUtils.showShort("请选择至少2张图片")
                } else if (choosePicUrlList.size > 6) {
                    ToastUtils.showShort("图片不能超过6张")
                } else {
                    showProgressDialog(R.string.puzzle_progress)
                    // Waits a fixed 1200 ms behind the progress dialog, then returns to the UI
                    // thread; the isFinishing/isDestroyed check stops it from touching the dialog
                    // or starting an activity after this screen has closed.
                    GlobalScope.launch {
                        delay(1200L)
                        runOnUiThread {
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            dismissProgressDialog()
                            val startIntent = Intent(
                                this@RSYJChoosePictureActivity,
                                RSYJPuzzleActivity::class.java
                            )
                            // The extra holds file-system paths from the DATA column, not content
                            // URIs.
                            startIntent.putStringArrayListExtra("imageUriList", choosePicUrlList)
                            startActivityForResult(startIntent, PUZZLEPICTURE)
                        }
                    }
                }
            }
        })


        jigsawCheckedPicAdapter.setOnDeleteButtonListener(object :
            RSYJCheckedPicAdapter.OnDeleteButtonListener {
            // The url is read at index before removeAt so the matching grid bean can be found; its
            // grid position is unknown, so the whole grid is refreshed.
            override fun delete(index: Int) {
                val bean = dataList.firstOrNull {
                    it.url == choosePicUrlList[index]
                }
                bean!!.isChecked = false
                jigsawChoosePicAdapter!!.notifyDataSetChanged()
                choosePicUrlList.removeAt(index)
                jigsawCheckedPicAdapter.setList(choosePicUrlList)
                findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                    choosePicUrlList.size.toString()
            }
        })

    }

    override fun initD() {
        jigsawChoosePicAdapter = RSYJChoosePicAdapter2(dataList, intentType)
        // viewType 1 takes one of the three spans, viewType 2 takes all three, and any other type
        // takes one.
        jigsawChoosePicAdapter!!.setGridSpanSizeLookup { _, viewType, _ ->
            when (viewType) {
                1  -> 1 // 根据实际情况设置每个Item的分割因子
                2  -> 3
                else -> 1
            }
        }
        jigsawChoosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as RSYJChoosePictureBean
            // Every child click decodes the full image to reject unreadable files or images taller
            // than 3000 px (for example, a height of 3200 is refused); the check comes before the
            // view id switch, so it also blocks unchecking such an item.
            val bitmap = BitmapFactory.decodeFile(data.url)
            //判断图片不能为null
            if (bitmap == null) {
                ToastUtils.showShort("该图片显示错误，请选择其他图片")
                return@setOnItemChildClickListener
            } else if (bitmap.height > 3000) {
                ToastUtils.showShort("该图片过大，请选择其他图片")
                return@setOnItemChildClickListener
            }

            when (view.id) {
                R.id.picture_isChecked_View -> {
                    // The toggle is mirrored into choosePicUrlList: checking appends the url, and
                    // unchecking removes its first equal entry.
                    data.isChecked = !data.isChecked
                    if (data.isChecked) {
                        choosePicUrlList.add( data.url)
                    } else {
                        choosePicUrlList.remove(data.url)
                    }
                    jigsawChoosePicAdapter!!.notifyItemChanged(position)
                    jigsawCheckedPicAdapter.setList(choosePicUrlList)
                    // Scrolls the strip to the newest selection; the guard avoids position -1 when
                    // the list is empty.
                    if (choosePicUrlList.size > 0) {
                        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(choosePicUrlList.size - 1)
                    }
                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        choosePicUrlList.size.toString()
                }
            }
        }
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter =
            jigsawChoosePicAdapter
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel from the puzzle screen, leaves the picker open with
        // its selection intact.
        if (resultCode == RESULT_OK) {
            if (requestCode == PUZZLEPICTURE) {
                finish()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The rescan rebuilds dataList while choosePicUrlList is kept, so earlier selections are
        // checked again in the fresh grid.
        checkAndRequestPermission()
    }

}
