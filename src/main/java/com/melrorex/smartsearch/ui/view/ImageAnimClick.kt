/*
 * An image view that scales itself down while pressed, plus the press animation that TextAnimClick
 * shares.
 */
package com.melrorex.smartsearch.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** An image button that shrinks a little while pressed. */
class ImageAnimClick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The animation runs first and the normal touch handling follows, so click listeners still
        // fire.
        animatePress(this, event)
        return super.onTouchEvent(event)
    }
}

/** The press animation the app's animated views share. */
internal fun animatePress(view: View, event: MotionEvent) {
    // Down scales the view to 90% over 80 ms. Up or cancel restores full size, so a press that
    // ends by scrolling away doesn't leave the view shrunk. Other actions change nothing.
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).start()
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
    }
}
