package com.rs.camera.oneself.ui.translate

import android.app.Activity
import java.io.File

object FileUtilSup {
    /**
     * A file of that name in the app's own pictures folder, which needs no storage permission.
     */
    @JvmStatic
    fun getSaveFile(activity: Activity, name: String): File {
        val dir = activity.getExternalFilesDir("photos") ?: File(activity.filesDir, "photos")
        dir.mkdirs()
        return File(dir, name)
    }
}
