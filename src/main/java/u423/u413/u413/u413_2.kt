package u423.u413.u413

import android.content.Context
import u429.u413.u413.u416_2
import u429.u413.u413.u417_2
import java.io.File

/**
 * Compresses one photo before upload, through the same compressor as the translation screen:
 * [З] sets the size in KB up to which a file is sent as it is, [Ж] sets the listener and starts.
 */
class u413_2 private constructor(private val context: Context, private val file: File?) {
    private var ignoreKb = 100

    fun З(kb: Int): u413_2 {
        ignoreKb = kb
        return this
    }

    fun Ж(listener: u401_2) {
        u416_2.Л(context).Л(file?.path ?: "").Й(ignoreKb).М(object : u417_2 {
            override fun onStart() = listener.onStart()
            override fun onSuccess(file: File) = listener.onSuccess(file)
            override fun onError(e: Throwable) = listener.onError(e)
        }).К()
    }

    companion object {
        @JvmStatic
        fun Д(context: Context, file: File?) = u413_2(context, file)
    }
}
