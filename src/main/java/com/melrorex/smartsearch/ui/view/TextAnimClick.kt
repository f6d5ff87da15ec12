/*
 * A text view that shrinks to 90% while pressed, using ImageAnimClick's animatePress.
 */
package com.melrorex.smartsearch.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/** A text button that shrinks a little while pressed. */
class TextAnimClick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        animatePress(this, event)
        // Returns the normal touch result, so click handling works as usual.
        return super.onTouchEvent(event)
    }
}
