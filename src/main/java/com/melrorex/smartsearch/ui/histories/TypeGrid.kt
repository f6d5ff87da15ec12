/*
 * How history items are laid out; saved as "TYPE_GRID", where true means GRID.
 */
package com.melrorex.smartsearch.ui.histories

enum class TypeGrid {
    LIST,
    GRID
}
