/*
 * Reports the soft keyboard's height to one observer. A zero-width, full-height popup resizes with
 * the keyboard, and every layout of its view calls measure. measure compares the bottom of the
 * visible frame with the screen height. start shows the popup; close stops the callbacks and
 * dismisses it.
 */
package com.melrorex.smartsearch.utils.keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard: an invisible full-height popup resizes with the keyboard, and the
 * part of the screen it no longer covers is the keyboard's height.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    private val popupView = View(activity)
    private var observer: KeyboardHeightObserver? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { measure() }

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup out of sight, while full height lets it reach down to the
        // keyboard's top edge.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Call once the activity's window is laid out. */
    fun start() {
        val parent = activity.findViewById<View>(android.R.id.content)
        // The token is null until the activity window is attached, and the popup can't be shown
        // before then; the isShowing check stops a second showing.
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun close() {
        // The observer is cleared first, so a layout pass during dismissal reports to no one.
        observer = null
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    private fun measure() {
        val visible = Rect()
        popupView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // Example: a screen height of 2000 and a visible bottom of 1200 give 800. A bottom past
        // the screen height gives 0 rather than a negative number.
        observer?.onKeyboardHeightChanged(
            (screenHeight - visible.bottom).coerceAtLeast(0),
            activity.resources.configuration.orientation
        )
    }
}
