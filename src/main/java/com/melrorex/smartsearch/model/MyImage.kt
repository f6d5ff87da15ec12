package com.melrorex.smartsearch.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Serializable, so the whole object can be passed through a Bundle or an Intent extra.
 */
@Entity(tableName = "history_search")
class MyImage:Serializable {

    // Trạng thái chọn item
    @Ignore
    var isChecked:Boolean = false

    // Trạng thái là Section Header hay Item
    @Ignore
    var isSectionHeader: Boolean = false

    // Id của hình ảnh
    @PrimaryKey(autoGenerate = true)
    var id:Int = 0

    // Đường dẫn thư mục
    var path:String = ""

    // Thời điểm tìm kiếm
    var timeSearch:Long = 0

    // Từ khóa tìm kiếm
    var textSearch:String = ""

    // Đường dẫn URL của hình ảnh trên Internet
    var url:String = ""

    // Công cụ tìm kiếm
    var engine:Int = 0

    /**
     * Defaults are empty strings, time 0 and engine 1; id stays 0, and both flags stay false.
     */
    @Ignore
    constructor() : this("", 0L, "", "", 1)

    /**
     * id stays 0 here, and isChecked and isSectionHeader stay false.
     */
    constructor(path:String, timeSearch:Long, textSearch:String, url:String, engine:Int) {
        this.path = path
        this.timeSearch = timeSearch
        this.textSearch = textSearch
        this.url = url
        this.engine = engine
    }

    @Ignore
    constructor(id:Int, path: String, timeSearch:Long, textSearch: String, url: String, engine:Int, isChecked:Boolean, isSectionHeader: Boolean) {
        this.id = id
        this.path = path
        this.timeSearch = timeSearch
        this.textSearch = textSearch
        this.url = url
        this.engine = engine
        this.isChecked = isChecked
        this.isSectionHeader = isSectionHeader
    }
}
