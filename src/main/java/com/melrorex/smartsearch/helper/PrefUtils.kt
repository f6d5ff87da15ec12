/*
 * A single shared instance reads and writes typed values in the app's default SharedPreferences.
 * Writes go through apply(), which updates the in-memory values at once and saves to disk in the
 * background. The getters return nullable types because the preferences field is nullable.
 */
package com.melrorex.smartsearch.helper

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PrefUtils private constructor(context: Context?) {
    /**
     * Uses the application context, so an Activity passed in is not kept alive by this object.
     */
    private var pref: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context?.applicationContext)

    fun putBoolean(key: String, value: Boolean) {
        pref?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return pref?.getBoolean(key, defaultValue)
    }

    fun putString(key: String, value: String) {
        pref?.edit()?.putString(key, value)?.apply()
    }

    fun getString(key: String, defaultValue: String): String? {
        return pref?.getString(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        pref?.edit()?.putInt(key, value)?.apply()
    }

    fun getInt(key: String, defaultValue: Int): Int? {
        return pref?.getInt(key, defaultValue)
    }

    companion object {
        private var instance: PrefUtils? = null
        /**
         * Only the context from the first call is used; later calls return the existing instance
         * and ignore their argument.
         */
        fun getInstance(context: Context?): PrefUtils {
            if (instance == null) {
                instance = PrefUtils(context?.applicationContext)
            }
            return instance!!
        }
    }
}
