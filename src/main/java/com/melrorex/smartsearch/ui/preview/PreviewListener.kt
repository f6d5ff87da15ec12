/*
 * Back, continue and crop actions of the preview screen, implemented by PreviewFragment.
 */
package com.melrorex.smartsearch.ui.preview

interface PreviewListener {
    fun onClickBack()
    fun onClickContinue()
    fun onClickCrop()
}
