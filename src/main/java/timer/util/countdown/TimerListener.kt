/*
 * Callbacks of CountDownHelper: the time left at each tick, the end, or an early cancel.
 */
package timer.util.countdown

interface TimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
