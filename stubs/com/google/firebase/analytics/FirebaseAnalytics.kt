/*
 * Stand-in for Firebase Analytics, which no registry here serves: logEvent records each event in
 * memory and in the log, where a real build would send it to the server.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(name to params) }
        Log.i("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        /** Every event logged in this process, oldest first. */
        @JvmStatic
        val events = ArrayList<Pair<String, Bundle?>>()
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
