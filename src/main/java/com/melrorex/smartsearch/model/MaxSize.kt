package com.melrorex.smartsearch.model

/**
 * Mô tả kích thước của hình ảnh
 */
data class MaxSize(
        var maxWidth:Int,
        var maxHeight:Int
)
