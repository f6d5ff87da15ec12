/*
 * The screen's modes: two history tabs, plus delete mode, which is not a pager page.
 */
package com.melrorex.smartsearch.ui.histories

enum class StateHistory {
    TEXT,
    PHOTO,
    DELETE
}
