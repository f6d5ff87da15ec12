/*
 * Shows a yes/no dialog for deleting search data, with one flag choosing between "delete
 * everything" and "delete one entry" wording for the title, message and confirm button. The Yes
 * and No buttons call the listener's onAgree and onCancel. setListener returns the dialog, so it
 * can be chained after the constructor.
 */
package com.melrorex.smartsearch.ui.dialog

import android.content.Context
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.interfaces.IOnSimpleDialogListener
import com.melrorex.smartsearch.ui.BaseDialog

class ClearDialog : BaseDialog {

    interface IOnClearDialogListener : IOnSimpleDialogListener

    private var listener: IOnClearDialogListener? = null
    /**
     * Stays true unless the constructor passes false. True selects the clear-all strings in each
     * when below.
     */
    private var mClearAll = true

    constructor(context: Context, clearAll: Boolean = true) : super(context) {
        mClearAll = clearAll
    }

    override val layout: Int
        get() = R.layout.dialog_clear

    override fun initView() {
        // The safe call skips a view the layout lacks instead of throwing.
        findViewById<TextView>(R.id.tvMessage)?.text = context.getString(
            when (mClearAll) {
                true -> R.string.text_delete_all_search
                false -> R.string.text_delete_search
            }
        )
        findViewById<TextView>(R.id.btnYes)?.text =
            context.getString(
                when (mClearAll) {
                    true -> R.string.clear
                    false -> R.string.delete
                }
            )
        findViewById<TextView>(R.id.tvTitle)?.text = context.getString(
            when (mClearAll) {
                true -> R.string.clear_all_data
                false -> R.string.clear_history
            }
        )
        // The listener is read when the click happens, not when initView runs, so setListener may
        // be called after the views are set up. With no listener the click does nothing, and
        // neither handler calls dismiss itself.
        findViewById<TextView>(R.id.btnNo)?.setOnClickListener {
            listener?.onCancel()
        }
        findViewById<TextView>(R.id.btnYes)?.setOnClickListener {
            listener?.onAgree()
        }
    }

    override fun setAnimation() {
        Utils.animateDialog(findViewById<ConstraintLayout>(R.id.vgr_dialog_delete))
    }

    fun setListener(listener: IOnClearDialogListener): ClearDialog {
        this.listener = listener
        return this
    }
}
