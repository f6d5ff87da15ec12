/*
 * Callbacks a history screen implements for layout, sort, delete and back events.
 */
package com.melrorex.smartsearch.ui.histories.listeners

interface IHistoryListener {
    fun onChangeGrid()
    fun onSortNewToOld()
    fun onSortOldToNew()
    fun onOpenSort()
    fun onCloseSort()
    fun onDelete()
    fun onCloseDelete()
    fun onBack()
}
