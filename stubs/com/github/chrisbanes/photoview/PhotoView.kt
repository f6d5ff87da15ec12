/*
 * Stand-in for chrisbanes' PhotoView, which no registry here serves: the preview only sets its
 * scale type and picture, which an image view does.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
