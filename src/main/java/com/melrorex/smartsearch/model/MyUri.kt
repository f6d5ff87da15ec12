/*
 * Mutable data class that pairs a string path with an Android Uri.
 */
package com.melrorex.smartsearch.model

import android.net.Uri

data class MyUri(var path: String, var uri: Uri)
