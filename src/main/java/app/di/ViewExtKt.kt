/*
 * Adds a typed click helper for views, and saves or reads the diary id under the diary_id key
 * through MmkvUtil.
 */
package app.di

import android.view.View
import com.rs.camera.oneself.util.MmkvUtil

/**
 * 设置点击事件
 * @receiver T
 * @param block 点击回调
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(it as T) }
}

fun setDiaryId(id: Int) {
    MmkvUtil.set("diary_id", id)
}

fun getDiaryId(): Int {
    return MmkvUtil.getInt("diary_id")
}
