package u422.u413

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the screens launch on. */
object u3a1 {
    /** The main thread. */
    @JvmStatic
    fun Е(): CoroutineDispatcher = Dispatchers.Main
}
