/*
 * Single-method callback that an implementer supplies to handle a back action.
 */
package com.melrorex.smartsearch.interfaces

interface OnBackListener {
    fun onBack()
}
