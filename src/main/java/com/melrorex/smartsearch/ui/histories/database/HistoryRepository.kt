/*
 * Serves search history to the UI from the Room DAO. Reads run on the IO dispatcher, and lists
 * come back newest first. getHistories splits rows into text (blank path) or image entries and
 * adds a copied entry, flagged as a section header, before each new day; getTextHistories returns
 * text rows without headers. Each load may start background pruning of rows older than 30 days
 * once more than 50 were read, and this also deletes image files from disk. The last list and its
 * count are kept in fields, and getInstance hands out one shared instance.
 */
package com.melrorex.smartsearch.ui.histories.database

import com.melrorex.smartsearch.model.MyImage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync

class HistoryRepository private constructor(
    private val historyDao: HistoryDao
) {
    private var myHistory: MutableList<MyImage> = mutableListOf()

    var totalItem: Int = 0

    /**
     * The engine 1 query is not limited by path, so the isBlank filter drops its image rows; the
     * other query already requires an empty path. Only these text rows are passed to pruning.
     */
    suspend fun getTextHistories(isMultipleEngine: Boolean = true): List<MyImage> {
        withContext(Dispatchers.IO) {
            val histories = if (isMultipleEngine) {
                historyDao.getHistoriesText()
            } else {
                historyDao.getGoogleHistoriesText()
            }
            myHistory = mutableListOf()
            if (histories != null) {
                histories.forEach {
                    if (it.path.isBlank()) {
                        myHistory.add(it)
                    }
                }
                myHistory.sortByDescending { it.timeSearch }
                deletedOldHistory(myHistory)
            }
        }
        return myHistory
    }

    /**
     * isTextHistory chooses blank-path or non-blank-path rows, and isNewToOld chooses whether days
     * run newest-first or oldest-first. Pruning gets every row read, before filtering.
     */
    suspend fun getHistories(
        isTextHistory: Boolean = true,
        isNewToOld: Boolean = true,
        isMultipleEngine: Boolean = true
    ): List<MyImage> {
        withContext(Dispatchers.IO) {
            val histories = if (isMultipleEngine) {
                historyDao.getHistories()
            } else {
                historyDao.getGoogleHistories()
            }
            val mHistory = mutableListOf<MyImage>()
            if (histories != null) {
                histories.forEach {
                    if (isTextHistory && it.path.isBlank()) {
                        mHistory.add(it)
                    } else if (!isTextHistory && !it.path.isBlank()) {
                        mHistory.add(it)
                    }
                }
                deletedOldHistory(histories)
            }
            // Counted before headers are added, so totalItem covers real entries only.
            totalItem = mHistory.size
            // The table keeps insertion order, and a repeated search only moves its time.
            mHistory.sortByDescending { it.timeSearch }
            myHistory = if (isNewToOld) sortListHeader(mHistory) else reverseListHeader(mHistory)
        }
        return myHistory
    }

    /**
     * Walks the list in its given order, skipping existing header rows. Whenever the MM/dd/yyyy
     * day changes, it adds a copy of the item with the last constructor argument true ahead of it.
     * For example, two items from one day followed by one from the day before give header, item,
     * item, header, item.
     */
    @Synchronized
    private fun sortListHeader(newList: List<MyImage>): MutableList<MyImage> {
        val result = mutableListOf<MyImage>()
        var lastDate = ""
        val myCal = Calendar.getInstance()
        for (item in newList) {
            if (item.isSectionHeader) {
                continue
            }
            myCal.timeInMillis = item.timeSearch
            val itemDate =
                SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCal.time)
            if (lastDate != itemDate) {
                result.add(
                    MyImage(
                        item.id,
                        item.path,
                        item.timeSearch,
                        item.textSearch,
                        item.url,
                        item.engine,
                        item.isChecked,
                        true
                    )
                )
                lastDate = itemDate
            }
            result.add(item)
        }
        return result
    }

    /**
     * Same grouping as sortListHeader, but over the reversed list. A newest-first input comes out
     * oldest-first, with a header ahead of each later day.
     */
    @Synchronized
    private fun reverseListHeader(newList: List<MyImage>): MutableList<MyImage> {
        val result = mutableListOf<MyImage>()
        var lastDate = ""
        val myCal = Calendar.getInstance()
        for (item in newList.reversed()) {
            if (item.isSectionHeader) {
                continue
            }
            myCal.timeInMillis = item.timeSearch
            val itemDate =
                SimpleDateFormat("MM/dd/yyyy", Locale.US).format(myCal.time)
            if (lastDate != itemDate) {
                result.add(
                    MyImage(
                        item.id,
                        item.path,
                        item.timeSearch,
                        item.textSearch,
                        item.url,
                        item.engine,
                        item.isChecked,
                        true
                    )
                )
                lastDate = itemDate
            }
            result.add(item)
        }
        return result
    }

    /**
     * Runs on the caller's thread through the DAO's transactional check.
     */
    fun insertToHistory(myImage: MyImage) {
        historyDao.checkAndInsertHistory(myImage)
    }

    fun delete7Day() {
        historyDao.delete7Day()
    }

    fun deleteAll() {
        historyDao.deleteAll()
    }

    fun deleteByIds(list: List<Int>) {
        historyDao.deleteById(list)
    }

    fun deletedByListText(list: List<String>) {
        historyDao.deleteByText(list)
    }

    /**
     * Files go before rows. An exception stops the remaining file deletions, but it is swallowed,
     * so the rows are still deleted.
     */
    fun deletedByListPath(list: List<String>) {
        try {
            for (path in list) {
                File(path).delete()
            }
        } catch (e: Exception) {
        }
        historyDao.deleteByPath(list)
    }

    private fun deletedOldHistory(histories: List<MyImage>) {
        // Pruning only runs when the loaded rows number more than 50.
        if (histories.size > 50) {
            // 30 days in milliseconds
            val lastMonth =
                Calendar.getInstance().timeInMillis - 2592000000L
            // doAsync prunes on a background thread, so the caller returns at once and the list
            // just returned may still hold the old rows.
            doAsync {
                val listText = mutableListOf<String>()
                val listPath = mutableListOf<String>()
                histories.forEach {
                    // A text entry has a blank path: it goes by its text, an image by its path.
                    if (it.timeSearch <= lastMonth) {
                        if (it.path.isBlank()) listText.add(it.textSearch) else listPath.add(it.path)
                    }
                }
                // A text delete removes every empty-path row with that text, and a path delete
                // removes every row with that path.
                deletedByListText(listText)
                deletedByListPath(listPath)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: HistoryRepository? = null

        /**
         * Double-checked locking: the DAO from the first call builds the instance, and later calls
         * get that instance whatever DAO they pass.
         */
        fun getInstance(
            historyDao: HistoryDao
        ): HistoryRepository =
            instance ?: synchronized(this) {
                instance ?: HistoryRepository(historyDao).also { instance = it }
            }
    }
}
