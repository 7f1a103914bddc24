@file:JvmName("SafeApiCall")
package com.rs.camera.oneself.util

import com.rs.camera.oneself.bean.RSYJCommonResultData
import java.io.IOException

/** Runs a request; a failure becomes Error instead of an exception. */
suspend fun <T : Any> safeApiCall(call: suspend () -> RSYJCommonResultData<T>): RSYJCommonResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        RSYJCommonResultData.Error(IOException(e.message, e))
    }
}
