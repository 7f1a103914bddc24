/*
 * Reads image rows from the MediaStore and keeps only files with a jpg, jpeg or png extension,
 * then hands them to the grid adapter. The adapter keeps the isChoose flags, and the confirm
 * button returns the chosen file's path.
 */
package com.rs.camera.oneself.ui.translate

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity

/**
 * The album: the device's pictures, newest first; one is chosen and sent back as "photos" with
 * result code 701.
 */
class ZJPhotoAlbumActivity : BaseActivity() {

    private lateinit var adapter: ZJZmChoosePictureAdapter

    override fun setLayoutId(): Int = R.layout.activity_photo_album

    override fun initV(savedInstanceState: Bundle?) {
        adapter = ZJZmChoosePictureAdapter(this)
        val list = findViewById<RecyclerView>(R.id.rv_album)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // Tapping a cell and tapping one of its child views both call updateSingleItems with the
        // position. Confirm later reads the choice back from the isChoose flags.
        adapter.setOnItemClickListener { _, _, position -> adapter.updateSingleItems(position) }
        adapter.setOnItemChildClickListener { _, _, position -> adapter.updateSingleItems(position) }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_album_sure).setOnClickListener {
            // With nothing chosen, confirm does nothing and the album stays open. If several items
            // are flagged, the first in list order wins.
            val chosen = adapter.data.firstOrNull { it.isChoose } ?: return@setOnClickListener
            setResult(701, Intent().putExtra("photos", chosen.path))
            finish()
        }
    }

    override fun initD() {
        val photos = mutableListOf<ZJPhotoAlbumBean>()
        // A null cursor leaves the list empty; use closes the cursor when the loop ends.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the path, 1 the name, 2 the
                // date added. Rows without a path are skipped.
                val path = cursor.getString(0) ?: continue
                // The extension is the text after the last dot, lowercased: IMG.JPG gives jpg. A
                // name with no dot gives an empty string and is dropped.
                val format = path.substringAfterLast('.', "").lowercase()
                if (format !in listOf("jpg", "jpeg", "png")) continue
                photos.add(ZJPhotoAlbumBean().apply {
                    this.path = path
                    name = cursor.getString(1)
                    this.format = format
                    time = cursor.getString(2)
                })
            }
        }
        adapter.setList(photos)
    }
}
