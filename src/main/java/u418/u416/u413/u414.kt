package u418.u416.u413

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Image loading through Glide: Х(context).Х(path).Ι(imageView). */
class u414 private constructor(private val manager: RequestManager) {
    fun Х(path: String?): Request = Request(manager.load(path))

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun Ι(imageView: ImageView) {
            builder.into(imageView)
        }
    }

    companion object {
        @JvmStatic
        fun Х(context: Context): u414 = u414(Glide.with(context))
    }
}
