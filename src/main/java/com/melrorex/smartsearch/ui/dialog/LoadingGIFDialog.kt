/*
 * Shows a loading dialog with an animated GIF loaded through Glide and a shimmering caption taken
 * from a string resource. setTextId must run before initView, because initView copies title into
 * the text view once. The shimmer starts in the show listener, once the views are on screen, and
 * the dismiss listener cancels it. Touching outside the dialog does not close it.
 */
package com.melrorex.smartsearch.ui.dialog

import android.animation.Animator
import android.content.Context
import android.widget.ImageView

import androidx.annotation.StringRes

import com.bumptech.glide.Glide
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.ui.BaseDialog
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

class LoadingGIFDialog(context: Context) : BaseDialog(context) {

    private val shimmer = Shimmer()
    /**
     * Set only through setTextId and read once by initView.
     */
    private var title = ""

    override val layout: Int
        get() = R.layout.dialog_loading_gif

    fun setTextId(@StringRes stringId: Int) {
        title = context.getString(stringId)
    }

    override fun setAnimation() {
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        // Glide loads the loadinggif drawable into the ImageView and plays its frames.
        Glide.with(context).load(R.drawable.loadinggif).into(findViewById<ImageView>(R.id.ivLoadingGif))
        findViewById<ShimmerTextView>(R.id.tvLoadingGif)?.text = title
        shimmer.setRepeatCount(100).setDuration(3000).setStartDelay(200)
            .setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
            .setAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        // This replaces any show listener set earlier on this dialog, because a Dialog holds only
        // one.
        setOnShowListener {
            findViewById<ShimmerTextView>(R.id.tvLoadingGif)?.run {
                shimmer.start(this@LoadingGIFDialog.findViewById<ShimmerTextView>(R.id.tvLoadingGif))
            }
        }
        // This also replaces any earlier dismiss listener, and it stops the shimmer when the
        // dialog closes.
        setOnDismissListener { shimmer.cancel() }
    }
}
