/*
 * Stand-in for Anko commons (org.jetbrains.anko), which no registry here serves: the two helpers
 * the app calls, bundleOf and doAsync, written from their callers.
 */
package org.jetbrains.anko

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** A Bundle holding each pair under its key; the app passes strings and Serializable models. */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
    for ((key, value) in params) {
        when (value) {
            null -> putString(key, null)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Unsupported bundle value for '$key': ${value.javaClass}")
        }
    }
}

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs [task] on a background thread with the receiver in reach; an exception goes to [exceptionHandler]. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: T.() -> Unit): Future<Unit> =
    asyncExecutor.submit<Unit> {
        try {
            task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
    }
