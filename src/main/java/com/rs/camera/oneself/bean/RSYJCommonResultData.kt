package com.rs.camera.oneself.bean

/** The outcome of a server call: its data, or the error that stopped it. */
sealed class RSYJCommonResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : RSYJCommonResultData<T>()
    data class Error(val exception: Exception) : RSYJCommonResultData<Nothing>()
}
