/*
 * Receives keyboard heights in pixels, along with the current screen orientation.
 */
package com.melrorex.smartsearch.utils.keyboard

interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
