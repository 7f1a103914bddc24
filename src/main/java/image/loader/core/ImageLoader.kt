package image.loader.core

import android.app.Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Loads pictures into views through Glide: `with(activity).load(resId).into(imageView)`.
 */
object ImageLoader {
    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)
}
