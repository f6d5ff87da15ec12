/*
 * Holds history screen state as LiveData and loads or deletes history rows through the repository.
 * Loads run in viewModelScope and publish with postValue, so observers see isLoading turn true,
 * then the list, then false. listHistory and totalSize are overwritten by whichever load finished
 * last. Deletes call the repository directly, without a coroutine.
 */
package com.melrorex.smartsearch.ui.histories.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.StateHistory
import com.melrorex.smartsearch.ui.histories.TypeGrid
import com.melrorex.smartsearch.ui.histories.database.HistoryRepository

import kotlinx.coroutines.launch

class HistoriesViewModel(private val historyRepository: HistoryRepository) : ViewModel() {
    var totalSize = 0

    var currentState = MutableLiveData(StateHistory.TEXT)
    /**
     * A plain value beside currentState's LiveData, and nothing here keeps the two in step.
     */
    var currentTypeFragment = StateHistory.TEXT
    var currentTypeGrid = MutableLiveData(TypeGrid.LIST)
    var numberItemSelected = MutableLiveData(0)

    var isNewToOld = true
    var sortNewToOld = MutableLiveData<Boolean>()

    var buttonDeleteClicked = MutableLiveData(false)
    var openSearch = MutableLiveData<MyImage>()

    var myTextHistories = MutableLiveData<List<MyImage>>()
    var myPhotoHistories = MutableLiveData<List<MyImage>>()
    var listHistory: List<MyImage> = emptyList()
    var isLoading = MutableLiveData(false)

    var isMultipleEngine = true

    fun getHistories(isTextHistory: Boolean = true) {
        viewModelScope.launch {
            isLoading.postValue(true)
            // Uses the current isNewToOld and isMultipleEngine, so set them before calling.
            listHistory = historyRepository.getHistories(isTextHistory, isNewToOld, isMultipleEngine)
            // Read after the fetch returns, so it reflects the repository's count from that call.
            totalSize = historyRepository.totalItem
            if (isTextHistory) myTextHistories.postValue(listHistory)
            else myPhotoHistories.postValue(listHistory)
            isLoading.postValue(false)
        }
    }

    fun getTextHistories() {
        viewModelScope.launch {
            // Unlike getHistories, this leaves isLoading and totalSize alone and passes no sort
            // order.
            listHistory = historyRepository.getTextHistories(isMultipleEngine)
            myTextHistories.postValue(listHistory)
        }
    }

    fun deleteByListIds(list: List<Int>) {
        historyRepository.deleteByIds(list)
    }

    fun deleteByListText(list: List<String>) {
        historyRepository.deletedByListText(list)
    }

    fun deleteByListPath(list: List<String>) {
        historyRepository.deletedByListPath(list)
    }
}
