/*
 * Click callbacks that the camera screen's layout sends to its fragment.
 */
package com.melrorex.smartsearch.ui.camera

interface CameraListener {
    fun onClickSelectGallery()
    fun onClickTakeCamera()
    fun onClickFlash()
    fun onClickRotateCamera()
    fun onClickCancel()
}
