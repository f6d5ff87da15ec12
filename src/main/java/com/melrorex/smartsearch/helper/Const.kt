/*
 * Holds the app's fixed values: search-engine ids, option ids, intent extra and preference keys,
 * folder and album names, and the crop-ratio labels. getUrlEngine turns a query and engine id into
 * that engine's image-search URL, and getEngineFromUrl maps such a URL back to its id by prefix.
 * getNameEngine gives the engine's display label. All three fall back to GOOGLE for an id or URL
 * they do not recognise.
 */
package com.melrorex.smartsearch.helper

import com.melrorex.smartsearch.R
import java.net.URLEncoder

object Const {
    /**
     * Engine ids run from 1 to 9. Ids 7 to 9 are declared further down, and BING is 2 while YAHOO
     * is 3.
     */
    const val GOOGLE = 1
    const val YAHOO = 3
    const val YANDEX = 4
    const val BING = 2
    const val PINTEREST = 5
    const val FLICKR = 6

    /**
     * These option ids reuse the values 1 to 3, which the engine ids also use. An Int alone does
     * not tell which group it came from.
     */
    const val MULTI_SEARCH = 1
    const val SAVE_SEARCH = 2
    const val SAFE_SEARCH = 3

    const val PICK_SEARCH = 7
    const val GETTY_IMAGE = 8
    const val NAVER = 9

    const val EXTRA_KEY_IMAGE = "EXTRA_KEY_IMAGE"
    const val EXTRA_KEY_SEARCH = "EXTRA_KEY_SEARCH"
    const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
    const val EXTRA_KEY_TYPE_GRID = "TYPE_GRID"
    const val EXTRA_KEY_TYPE_SORT = "TYPE_SORT"

    const val EXTRA_KEY_MULTI_SEARCH = "MULTI_SEARCH"
    const val EXTRA_KEY_SAFE_SEARCH = "SAFE_SEARCH"
    const val EXTRA_KEY_SAVE_SEARCH = "SAVE_SEARCH"

    const val FIRST_TIME = "is_first_time"
    const val FIRST_INSTALL = "is_first_install"

    const val IS_IMAGE = "is_image"

    const val MY_FOLDER = "SearchByImage"
    const val THUMBNAIL = "Thumbnail"
    const val CROP_FOLDER = "Crop"

    const val ALBUM_GALLERY = "Gallery"
    const val ALBUM_ALL_PHOTO = "All photo"

    const val default_url = "https://www.google.com/imghp"

    /**
     * These are string resource ids for the ratio labels, not the ratios themselves.
     */
    val listRatio = arrayListOf(
        R.string.original,
        R.string.square,
        R.string.ratio_9_16,
        R.string.ratio_3_4,
        R.string.ratio_2_3,
        R.string.ratio_4_5,
        R.string.ratio_5_7,
        R.string.ratio_3_5
    )

    /**
     * The list order is not numeric id order. BING (2) comes before YAHOO (3), and the last three
     * entries are ids 7, 8 and 9.
     */
    val listEngine = arrayListOf(
        GOOGLE,
        BING,
        YAHOO,
        YANDEX,
        PINTEREST,
        FLICKR,
        PICK_SEARCH,
        GETTY_IMAGE,
        NAVER
    )

    fun getEngineFromUrl(url: String): Int {
        return if (url.startsWith("https://www.bing.com")) {
            BING
        } else if (url.startsWith("https://images.search.yahoo.com")) {
            YAHOO
        } else if (url.startsWith("https://yandex.com")) {
            YANDEX
        } else if (url.startsWith("https://www.pinterest.com")) {
            PINTEREST
        } else if (url.startsWith("https://www.flickr.com")) {
            FLICKR
        } else if (url.startsWith("https://www.picsearch.com")) {
            PICK_SEARCH
        } else if (url.startsWith("https://www.gettyimages.com")) {
            GETTY_IMAGE
        } else if (url.startsWith("https://search.naver.com")) {
            NAVER
        } else {
            GOOGLE
        }
    }

    fun getUrlEngine(keySearch: String, engine: Int = GOOGLE): String {
        // Form-encodes the query as UTF-8. For example, "red car" becomes "red+car" and "é"
        // becomes "%C3%A9".
        val key = URLEncoder.encode(keySearch, "utf-8")
        return when (engine) {
            GOOGLE -> {
                "https://www.google.com/search?tbm=isch&q=$key"
            }
            BING -> {
                "https://www.bing.com/images/search?q=$key"
            }
            YAHOO -> {
                "https://images.search.yahoo.com/search/images?p=$key"
            }
            YANDEX -> {
                "https://yandex.com/images/search?text=$key"
            }
            PINTEREST -> {
                "https://www.pinterest.com/search/pins/?q=$key"
            }
            FLICKR -> {
                "https://www.flickr.com/search/?text=$key"
            }
            PICK_SEARCH -> {
                "https://www.picsearch.com/index.cgi?q=$key"
            }
            GETTY_IMAGE -> {
                "https://www.gettyimages.com/photos/$key"
            }
            NAVER -> {
                "https://search.naver.com/search.naver?where=image&sm=tab_jum&query=$key"
            }
            else -> {
                "https://www.google.com/search?tbm=isch&q=$key"
            }
        }
    }

    /**
     * Returns a string resource id, not the text itself; the caller resolves it through a Context.
     */
    fun getNameEngine(engine: Int): Int {
        return when (engine) {
            GOOGLE ->
                R.string.engine_google
            BING ->
                R.string.engine_bing
            YAHOO ->
                R.string.engine_yahoo
            YANDEX ->
                R.string.engine_yandex
            PINTEREST ->
                R.string.engine_pinterest
            FLICKR ->
                R.string.engine_flickr
            PICK_SEARCH ->
                R.string.engine_pic_search
            GETTY_IMAGE ->
                R.string.engine_getty_image
            NAVER ->
                R.string.engine_naver
            else ->
                R.string.engine_google
        }
    }
}
