package com.melrorex.smartsearch.utils.extension

import android.os.SystemClock
import android.view.View

private const val DEFAULT_DEBOUNCE_INTERVAL = 750L

/**
 * A Debounced OnClickListener
 * Rejects clicks that are too close together in time.
 * The timestamp of the last click is shared by all instances.
 */
abstract class DebouncedOnClickListener(private val delayBetweenClicks: Long = 750) : View.OnClickListener {

    /**
     * One timestamp for every instance and canRunAction, so a click on one view blocks other views
     * for the delay.
     */
    companion object {
        // the timestamp when the last click occurred
        @JvmStatic
        var lastClickTimestamp = -1L
    }

    @Suppress("DEPRECATION")
    @Deprecated("onDebouncedClick should be overridden instead.", ReplaceWith("onDebouncedClick(v)"))
    override fun onClick(v: View) {
        // check if the click occurred too soon (based on the set delay limit)
        if (SystemClock.elapsedRealtime() - lastClickTimestamp < delayBetweenClicks) return

        onDebouncedClick(v)

        // mark the time of this click
        lastClickTimestamp = SystemClock.elapsedRealtime()
    }

    abstract fun onDebouncedClick(v: View)

}

fun View.onDebouncedClick(delayBetweenClicks: Long = 750, click: (View) -> Unit) {
    setOnClickListener(object : DebouncedOnClickListener(delayBetweenClicks) {
        override fun onDebouncedClick(v: View) {
            click(v)
        }
    })
}

/**
 * Passing this check uses up the shared window, so a debounced click within the delay is rejected.
 */
fun canRunAction(delayBetweenClicks: Long = 750): Boolean {
    // check if the click occurred too soon (based on the set delay limit)
    if (SystemClock.elapsedRealtime() - DebouncedOnClickListener.lastClickTimestamp < delayBetweenClicks) return false

    // mark the time of this click
    DebouncedOnClickListener.lastClickTimestamp = SystemClock.elapsedRealtime()
    return true
}


fun View.onItemEditClick(delayBetweenClicks: Long = 750, click: (View) -> Unit) {
    setOnClickListener(object : EditOnClickListener(delayBetweenClicks) {
        override fun onDebouncedClick(v: View) {
            click(v)
        }
    })
}
