package com.melrorex.smartsearch.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** AsyncTask's shape on coroutines: onPreExecute and onPostExecute on the main thread, the work on IO. */
abstract class CoroutineAsyncTask<Params, Progress, Result> {

    open fun onPreExecute() {}

    abstract fun doInBackground(vararg params: Params?): Result?

    open fun onPostExecute(result: Result?) {}

    fun execute(vararg params: Params?) {
        CoroutineScope(Dispatchers.Main).launch {
            onPreExecute()
            val result = withContext(Dispatchers.IO) { doInBackground(*params) }
            onPostExecute(result)
        }
    }
}
