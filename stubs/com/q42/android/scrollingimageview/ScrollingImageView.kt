/*
 * Stand-in for Q42's ScrollingImageView, which no registry here serves: the subscription screen
 * only shows or hides it.
 */
package com.q42.android.scrollingimageview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ScrollingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
