package u423.u413.u413

import java.io.File

/** Hears how a compression of u413_2 went. */
interface u401_2 {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable)
}
