package com.melrorex.smartsearch.utils

import androidx.lifecycle.MutableLiveData

/**
 * Sets an initial value on this MutableLiveData and returns it.
 */
fun <T> MutableLiveData<T>.default(initialValue: T) = apply { setValue(initialValue) }
