package u422.u413

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object u401_2 {
    /** Launches [block] in [scope]. */
    @JvmStatic
    fun Д(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): h = h(scope.launch(block = block))
}
