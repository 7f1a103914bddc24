package com.rs.camera.oneself.util

/**
 * The bill store. Bills are read here and deleted through SharedPreUtils, so both keep their
 * lists in the same preferences.
 */
class JDSharedPreUtils private constructor() : SharedPreUtils() {
    companion object {
        private val INSTANCE = JDSharedPreUtils()
        @JvmStatic
        fun getInstance(): JDSharedPreUtils = INSTANCE
    }
}
