package com.rs.camera.oneself.util.puzzle

import android.graphics.Bitmap

/**
 * Hears how a puzzle went: the stitched bitmap, or why it failed.
 */
open class PuzzleCallback {
    open fun onSuccess(bitmap: Bitmap?) {
    }

    open fun onFail(e: Exception?) {
    }
}
