/*
 * Text item callbacks: taps pass the MyImage, long-presses pass a position.
 */
package com.melrorex.smartsearch.ui.histories.listeners

import com.melrorex.smartsearch.model.MyImage

interface IHistoryTextListener {
    fun onClick(myImage: MyImage)
    fun onLongClick(position: Int)
}
