package u423.u413.u413

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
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
        Luban.with(context).load(file?.path ?: "").ignoreBy(ignoreKb).setCompressListener(object : OnCompressListener {
            override fun onStart() = listener.onStart()
            override fun onSuccess(file: File) = listener.onSuccess(file)
            override fun onError(e: Throwable) = listener.onError(e)
        }).launch()
    }

    companion object {
        @JvmStatic
        fun Д(context: Context, file: File?) = u413_2(context, file)
    }
}
