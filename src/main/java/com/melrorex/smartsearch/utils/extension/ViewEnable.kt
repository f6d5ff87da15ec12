/*
 * View helpers for toggling interactivity and for throttling callbacks through one file-level
 * timestamp.
 */
package com.melrorex.smartsearch.utils.extension

import android.os.SystemClock
import android.view.View

private var mLastClickTime = 0L

fun View.enable(isEnable: Boolean) {
    this.isEnabled = isEnable
    this.isClickable = isEnable
    this.isFocusable = isEnable
}

fun View.singleClick(callBack: () -> Unit) {
    // The timestamp is shared with singleClickCamera across all views, so a camera call 1200 ms
    // after singleClick is still rejected.
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
        return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    callBack()
}

fun View.singleClickCamera(callBack: () -> Unit) {
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
        return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    callBack()
}
