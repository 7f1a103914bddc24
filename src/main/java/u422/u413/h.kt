package u422.u413

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * A launched coroutine, as the screens keep it to cancel it on teardown.
 */
class h(val job: Job) {
    object u413_2 {
        /** Cancels [h]'s coroutine; the last two arguments are the default-argument mask. */
        @JvmStatic
        fun Д(h: h, cause: CancellationException?, mask: Int, marker: Any?) {
            h.job.cancel(cause)
        }
    }
}
