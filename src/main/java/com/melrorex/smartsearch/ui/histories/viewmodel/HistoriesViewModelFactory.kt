/*
 * Builds a HistoriesViewModel over the given repository, whatever ViewModel class the provider
 * asks for.
 */
package com.melrorex.smartsearch.ui.histories.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrorex.smartsearch.ui.histories.database.HistoryRepository

class HistoriesViewModelFactory(private val repository: HistoryRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HistoriesViewModel(repository) as T
}
