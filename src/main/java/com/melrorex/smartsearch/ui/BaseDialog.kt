package com.melrorex.smartsearch.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog with no title over a transparent window: the subclass gives its layout, then finds its
 * views in initView and starts its entry animation in setAnimation.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract val layout: Int

    abstract fun initView()

    abstract fun setAnimation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(layout)
        initView()
        setAnimation()
    }
}
