/*
 * Declares the callback fired when an album photo view is clicked.
 */
package com.melrorex.smartsearch.ui.main

import android.view.View
import com.melrorex.smartsearch.model.AlbumPhoto

interface AlbumListener {
    fun onClickAlbum(view: View, albumPhoto: AlbumPhoto)
}
