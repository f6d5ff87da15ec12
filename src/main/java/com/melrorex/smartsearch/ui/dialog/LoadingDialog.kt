/*
 * Shows a loading dialog that touches outside the dialog and the back key cannot close, with a
 * shimmer running over its loading text. Each show configures and starts the shared Shimmer, and
 * the dismiss listener cancels it. The same instance is therefore reused across show and dismiss
 * cycles.
 */
package com.melrorex.smartsearch.ui.dialog

import android.animation.Animator
import android.content.Context

import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.ui.BaseDialog
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView

class LoadingDialog(context: Context) : BaseDialog(context) {
    override fun setAnimation() {

    }

    override val layout: Int
        get() = R.layout.dialog_loading

    /**
     * Created once per dialog and shared by show and the dismiss listener.
     */
    private val shimmer = Shimmer()

    override fun initView() {
        setCanceledOnTouchOutside(false)
        // Cancelling here stops the animation from running on after the dialog is gone.
        setOnDismissListener { shimmer.cancel() }
    }

    override fun show() {
        // super.show() runs first so the dialog's views exist before tvLoading is looked up.
        super.show()
        // 100 repeats of 3000 ms after a 200 ms delay come to about five minutes of left-to-right
        // shimmer. After that the text stops shimmering even if the dialog is still open.
        shimmer.setRepeatCount(100).setDuration(3000).setStartDelay(200)
            .setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
            .setAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
        shimmer.start(findViewById<ShimmerTextView>(R.id.tvLoading))
    }

    // The loading dialog can't be dismissed with the back key
    override fun onBackPressed() {
    }

}
