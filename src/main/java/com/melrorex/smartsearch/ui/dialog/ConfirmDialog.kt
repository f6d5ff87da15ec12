/*
 * Shows a two-button confirmation dialog whose message, button labels and button colours are set
 * through chainable setters that only store fields. initView reads those fields once: it fills
 * defaults for anything unset, then binds text, colours and click handlers to the views. A setter
 * called after initView has run therefore changes the field but not the screen. The left button
 * calls the listener's onCancel and the right button calls onAgree.
 */
package com.melrorex.smartsearch.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.interfaces.IOnSimpleDialogListener
import com.melrorex.smartsearch.ui.BaseDialog

class ConfirmDialog : BaseDialog {

    interface IOnConfirmDialogListener : IOnSimpleDialogListener

    private var listener: IOnConfirmDialogListener? = null

    private var message: String? = null
    private var mTextLeft: String? = null
    private var mTextRight: String? = null
    private var mColorLeft: Int? = null
    private var mColorRight: Int? = null

    constructor(context: Context) : super(context)

    override val layout: Int
        get() = R.layout.dialog_confirm

    override fun initView() {
        // Labels fall back on both null and empty. For example, setTextLeft("") still gives the
        // cancel_up string.
        if (mTextLeft.isNullOrEmpty()) {
            mTextLeft = context.getString(R.string.cancel_up)
        }

        if (mTextRight.isNullOrEmpty()) {
            mTextRight = context.getString(R.string.accept_up)
        }

        // Colours fall back only on null, so an explicit 0 passed to setColorLeft is kept as the
        // colour.
        if (mColorLeft == null) {
            mColorLeft = context.resources.getColor(R.color.colorBlack_87)
        }

        if (mColorRight == null) {
            mColorRight = context.resources.getColor(R.color.colorAccent)
        }
        // These lookups have no safe call, so the layout must contain tvNegative, tvPositive and
        // tvMessageDialog, or this throws.
        findViewById<TextView>(R.id.tvNegative).text = mTextLeft
        findViewById<TextView>(R.id.tvPositive).text = mTextRight
        // The null checks above fill any missing colour, so these !! assertions cannot fail here.
        findViewById<TextView>(R.id.tvNegative).setTextColor(mColorLeft!!)
        findViewById<TextView>(R.id.tvPositive).setTextColor(mColorRight!!)

        // message stays null unless setListener was called, and a null text shows an empty
        // message.
        findViewById<TextView>(R.id.tvMessageDialog).text = message

        findViewById<TextView>(R.id.tvNegative).setOnClickListener {
            listener?.onCancel()
        }

        findViewById<TextView>(R.id.tvPositive).setOnClickListener {
            listener?.onAgree()
        }
    }

    override fun setAnimation() {
        Utils.animateDialog(findViewById<LinearLayout>(R.id.llConfirmParent))
    }

    /**
     * The message can only be set together with the listener, through this method.
     */
    fun setListener(listener: IOnConfirmDialogListener, message: String): ConfirmDialog {
        this.listener = listener
        this.message = message
        return this
    }

    fun setTextLeft(text: String?): ConfirmDialog {
        mTextLeft = text
        return this
    }

    fun setTextRight(text: String?): ConfirmDialog {
        mTextRight = text
        return this
    }

    fun setColorLeft(color: Int?): ConfirmDialog {
        mColorLeft = color
        return this
    }

    fun setColorRight(color: Int?): ConfirmDialog {
        mColorRight = color
        return this
    }
}
