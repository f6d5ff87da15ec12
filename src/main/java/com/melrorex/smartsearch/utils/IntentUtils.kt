package com.melrorex.smartsearch.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object IntentUtils {
    /** Starts [intent]; nothing happens without a context or an app that handles it. */
    fun startOtherActivity(context: Context?, intent: Intent) {
        try {
            context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
