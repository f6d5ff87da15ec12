package com.melrorex.smartsearch.ui.dialog

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import kotlinx.android.synthetic.main.dialog_rate.*

class RateDialog(context: Context) : AlertDialog(context), View.OnClickListener {
    // Inflates the rating layout, lets the window take focus and keyboard input, underlines the
    // "maybe later" text, and sends every star click and the "maybe later" click to onClick.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate)
        if (window != null) {
            // Let the dialog take focus and input
            window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Any exception here is only printed, so the dialog still finishes setting up its
            // views.
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // OR-ing in the underline flag keeps whatever paint flags the view already had.
        maybeLater.paintFlags = maybeLater.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // All six views share this one handler, which tells them apart by view id.
        imgStar1.setOnClickListener(this)
        imgStar2.setOnClickListener(this)
        imgStar3.setOnClickListener(this)
        imgStar4.setOnClickListener(this)
        imgStar5.setOnClickListener(this)
        maybeLater.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            com.ehteco.smartsearch.R.id.imgStar1 -> {
                // Every star is first reset to empty and then filled up to the one tapped. Tapping
                // star 3, for example, leaves stars 1 to 3 filled and 4 to 5 empty before the
                // dialog closes. Ratings of 1 to 3 only close the dialog and save nothing.
                hideStar()
                imgStar1.setImageResource(R.drawable.ic_star2)
                dismiss()
            }
            com.ehteco.smartsearch.R.id.imgStar2 -> {
                hideStar()
                imgStar2.setImageResource(R.drawable.ic_star2)
                imgStar1.setImageResource(R.drawable.ic_star2)
                dismiss()
            }
            com.ehteco.smartsearch.R.id.imgStar3 -> {
                hideStar()
                imgStar3.setImageResource(R.drawable.ic_star2)
                imgStar2.setImageResource(R.drawable.ic_star2)
                imgStar1.setImageResource(R.drawable.ic_star2)
                dismiss()
            }
            // Star 5 takes the same path as star 4, so it fills only the first four stars.
            com.ehteco.smartsearch.R.id.imgStar4, com.ehteco.smartsearch.R.id.imgStar5 -> {
                hideStar()
                imgStar4.setImageResource(R.drawable.ic_star2)
                imgStar3.setImageResource(R.drawable.ic_star2)
                imgStar2.setImageResource(R.drawable.ic_star2)
                imgStar1.setImageResource(R.drawable.ic_star2)
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY.or(
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    ).or(
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                )
                // If no app handles the market URI, the catch opens the same details page as a web
                // URL instead. That second startActivity has no catch of its own.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                        )
                    )
                }

                // "is_rate" is stored as true only on the 4 and 5 star path, after whichever store
                // page was launched.
                SharePreferenceUtils.putBooleanValue("is_rate", true, context)
                dismiss()
            }
            // "Maybe later" closes the dialog without writing any preference.
            com.ehteco.smartsearch.R.id.maybeLater -> {
                dismiss()
            }
        }
    }

    // Sets all five stars to the ic_star1 image, and onClick calls it before filling the tapped
    // range.
    private fun hideStar() {
        imgStar1.setImageResource(R.drawable.ic_star1)
        imgStar2.setImageResource(R.drawable.ic_star1)
        imgStar3.setImageResource(R.drawable.ic_star1)
        imgStar4.setImageResource(R.drawable.ic_star1)
        imgStar5.setImageResource(R.drawable.ic_star1)
    }
}
