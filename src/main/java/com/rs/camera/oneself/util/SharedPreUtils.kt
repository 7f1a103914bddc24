/*
 * Stores single values and Gson-encoded lists in the private "share_data" preferences file.
 * setParam and getParam choose the typed accessor from the runtime type of the value or default.
 * So a value must be read back with a default of the same type. Lists are stored as JSON under a
 * tag and rebuilt with the element type given at the call site.
 */
package com.rs.camera.oneself.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.camera.oneself.global.MApplication

/** Values and JSON lists in SharedPreferences ("share_data"). */
open class SharedPreUtils {
    /**
     * Looked up on each access. The platform returns the same SharedPreferences for the same name.
     */
    val sp: SharedPreferences
        get() = MApplication.appContext.getSharedPreferences("share_data", Context.MODE_PRIVATE)

    fun setParam(key: String, value: Any) {
        val editor = sp.edit()
        // Types other than Int, Boolean, Long and Float are stored as their toString text. For
        // example, a Double 1.5 can be read back only as the string "1.5".
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * SharedPreferences throws ClassCastException when the stored type differs from the default's
     * type. An Int stored under a key and read with 0L is one such case.
     */
    fun getParam(key: String, defaultValue: Any): Any? = when (defaultValue) {
        is Int -> sp.getInt(key, defaultValue)
        is Boolean -> sp.getBoolean(key, defaultValue)
        is Long -> sp.getLong(key, defaultValue)
        is Float -> sp.getFloat(key, defaultValue)
        else -> sp.getString(key, defaultValue.toString())
    }

    fun <T> setDataList(tag: String, dataList: List<T>?) {
        // A null list is stored as "[]", so a later read gives an empty list.
        sp.edit().putString(tag, Gson().toJson(dataList ?: emptyList<T>())).apply()
    }

    inline fun <reified T> getDataList(tag: String): MutableList<T> {
        // A missing tag gives a new empty ArrayList.
        val json = sp.getString(tag, null) ?: return ArrayList()
        // The reified T goes into the TypeToken, so Gson builds T objects instead of generic maps.
        // A stored JSON "null" ends as an empty list.
        return Gson().fromJson<MutableList<T>>(json, object : TypeToken<ArrayList<T>>() {}.type) ?: ArrayList()
    }

    fun clearAllData() {
        // Removes every key in "share_data", both single values and lists under any tag.
        sp.edit().clear().apply()
    }

    companion object {
        /**
         * sp doesn't depend on the instance, so every instance, including those of subclasses,
         * uses the same file.
         */
        private val INSTANCE = SharedPreUtils()
        @JvmStatic
        fun getInstance(): SharedPreUtils = INSTANCE
    }
}
