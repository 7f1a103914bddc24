/*
 * Rows live in a list whose index plus one is the row's id. insert returns that id, openFile reads
 * it back and query lists every row; install registers the provider under the media store
 * authority.
 */
package com.rs.camera.oneself

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for tests (Robolectric has none): rows inserted into it, each with a
 * file that openOutputStream writes and _data names.
 */
class AlbumProvider : ContentProvider() {
    val rows = mutableListOf<ContentValues>()
    /**
     * Lazy, because context is set only after the provider is attached.
     */
    private val dir by lazy { File(context!!.cacheDir, "album").apply { mkdirs() } }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // A copy, so the caller's values are left unchanged.
        val row = ContentValues(values)
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // Without _data the row gets a numbered file; for example, the third insert becomes
            // album/3.img in the cache dir.
            row.put(MediaStore.MediaColumns.DATA, File(dir, "${rows.size + 1}.img").path)
        }
        rows.add(row)
        // Returns the uri with id equal to rows.size, e.g. .../1 for the first insert.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    fun file(index: Int) = File(rows[index].getAsString(MediaStore.MediaColumns.DATA))

    /**
     * Id 1 is index 0; parseMode turns the mode string into open flags.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(ContentUris.parseId(uri).toInt() - 1), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Projection, selection, args and sort are ignored; every row comes back as _id and _data.
        val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA))
        rows.forEachIndexed { i, row -> cursor.addRow(arrayOf(i + 1, row.getAsString(MediaStore.MediaColumns.DATA))) }
        return cursor
    }

    override fun getType(uri: Uri): String = "image/jpeg"
    /**
     * delete and update change nothing and report zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        fun install(): AlbumProvider = Robolectric.setupContentProvider(AlbumProvider::class.java, MediaStore.AUTHORITY)
    }
}
