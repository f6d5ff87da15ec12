/*
 * Two callbacks, onAgree and onCancel, that report a simple dialog's outcome.
 */
package com.melrorex.smartsearch.interfaces

interface IOnSimpleDialogListener {
    fun onAgree()
    fun onCancel()
}
