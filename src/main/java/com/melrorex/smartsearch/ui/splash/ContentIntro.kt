/*
 * Lists the intro pages in order, each tied to the layout it inflates.
 */
package com.melrorex.smartsearch.ui.splash

import androidx.annotation.LayoutRes
import com.melrorex.smartsearch.R

enum class ContentIntro(@LayoutRes val layoutResId: Int) {
    FIRST(R.layout.layout_intro_1),
    SECOND(R.layout.layout_intro_2),
    THIRD(R.layout.layout_intro_3)
}
