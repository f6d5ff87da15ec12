/*
 * Mutable album record; every property has a default, so it can be constructed with no arguments.
 */
package com.melrorex.smartsearch.model

class AlbumPhoto(
        var name: String = "",
        var totalPhoto:Int = 0,
        var firstImage:String? = null,
        var pathFolder:String? = null,
        var checked:Boolean = false
)
