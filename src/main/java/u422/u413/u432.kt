package u422.u413

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object u432 {
    /** A scope on that context. */
    @JvmStatic
    fun Г(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
