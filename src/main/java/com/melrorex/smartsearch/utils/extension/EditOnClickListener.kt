/*
 * Debounces clicks with a wall-clock timestamp that all EditOnClickListener instances share, kept
 * apart from DebouncedOnClickListener's timestamp.
 */
package com.melrorex.smartsearch.utils.extension

import android.view.View

abstract class EditOnClickListener(private val delayBetweenClicks: Long = 750) : View.OnClickListener {

    companion object {
        private var mLastClickTime = -1L
    }

    @Suppress("DEPRECATION")
    @Deprecated("onDebouncedClick should be overridden instead.", ReplaceWith("onDebouncedClick(v)"))
    override fun onClick(v: View) {
        // check if the click occurred too soon (based on the set delay limit)
        val currentClickTime = System.currentTimeMillis()
        if (mLastClickTime == -1L || currentClickTime >= mLastClickTime + delayBetweenClicks) onDebouncedClick(v)
        // Updated even for rejected clicks, so steady tapping keeps blocking: with 750 ms, taps at
        // 0, 500 and 1000 run only the first.
        mLastClickTime = currentClickTime
    }

    abstract fun onDebouncedClick(v: View)

}
