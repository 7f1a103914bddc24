package com.rs.camera.oneself.util.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri

object BitmapUtils {
    /**
     * Stitches the pictures one under another at the first one's width, each scaled to that
     * width, and hands the result to [callback]. A picture that can't be read fails the puzzle.
     */
    @JvmStatic
    fun puzzleUri(context: Context, uris: ArrayList<Uri>, callback: PuzzleCallback) {
        try {
            val bitmaps = uris.map { uri ->
                context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalArgumentException("not a picture: $uri")
            }
            if (bitmaps.isEmpty()) throw IllegalArgumentException("no pictures")
            val width = bitmaps[0].width
            val heights = bitmaps.map { it.height * width / it.width }
            val result = Bitmap.createBitmap(width, heights.sum(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(Color.WHITE)
            var top = 0
            bitmaps.forEachIndexed { i, bitmap ->
                canvas.drawBitmap(bitmap, null, Rect(0, top, width, top + heights[i]), null)
                top += heights[i]
                bitmap.recycle()
            }
            callback.onSuccess(result)
        } catch (e: Exception) {
            callback.onFail(e)
        } catch (e: OutOfMemoryError) {
            callback.onFail(RuntimeException(e))
        }
    }
}
