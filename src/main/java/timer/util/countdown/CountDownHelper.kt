/*
 * Each start cancels the running timer directly, not through cancel, so a restart sends no
 * onCancel; onFinish clears the field before it tells the listener, so a later cancel finds
 * nothing to stop.
 */
package timer.util.countdown

import android.os.CountDownTimer

/**
 * A restartable countdown of [millisInFuture], ticking every [countDownInterval], that reports to
 * its listener.
 */
class CountDownHelper(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var listener: TimerListener? = null
    private var timer: CountDownTimer? = null

    fun setListener(listener: TimerListener) {
        this.listener = listener
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        // With no countdown running, cancel returns here, so onCancel is only heard for a
        // countdown stopped before its end.
        val running = timer ?: return
        timer = null
        running.cancel()
        listener?.onCancel()
    }
}
