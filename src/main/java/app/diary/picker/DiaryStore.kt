/*
 * Keeps all diaries as one JSON array under the MMKV key "diary". Each change loads the whole
 * list, edits it in memory and writes all of it back.
 */
package app.diary.picker

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.camera.oneself.util.MmkvUtil

object DiaryStore {
    @JvmStatic
    fun loadDiaries(): ArrayList<DiaryBean> {
        val diary = MmkvUtil.getString("diary")
        if (TextUtils.isEmpty(diary)) {
            return ArrayList()
        }
        val type = object : TypeToken<List<DiaryBean>>() {}.type
        return Gson().fromJson(diary, type)
    }

    /**
     * An empty list is stored as an empty string, which loadDiaries turns back into an empty list.
     */
    fun saveDiaries(list: List<DiaryBean>) {
        if (list.isEmpty()) {
            MmkvUtil.set("diary", "")
        } else {
            MmkvUtil.set("diary", Gson().toJson(list))
        }
    }

    fun deleteDiary(item: DiaryBean) {
        val list = loadDiaries()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        saveDiaries(list)
    }

    fun upsertDiary(item: DiaryBean) {
        val list = loadDiaries()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        // Every entry with the same id was removed above, so an edited diary moves to the end of
        // the list.
        list.add(item)
        saveDiaries(list)
    }
}
