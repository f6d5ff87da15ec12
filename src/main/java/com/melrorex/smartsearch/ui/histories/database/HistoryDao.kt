/*
 * Room data access for the history_search table. Queries read rows whole or filtered by engine and
 * by an empty path, delete rows by path, text, id or age, and write one row at a time.
 * checkAndInsertHistory joins a full read with an insert or update, so a repeated search refreshes
 * its row instead of adding a new one.
 */
package com.melrorex.smartsearch.ui.histories.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.melrorex.smartsearch.model.MyImage

@Dao
interface HistoryDao {

    /**
     * Room runs this default method as one transaction. A row matches only when path, textSearch
     * and engine are all equal. A match gets the new timeSearch and is updated; with no match, or
     * an empty or null result, the entry is inserted.
     */
    @Transaction
    fun checkAndInsertHistory(myImage: MyImage) {
        val histories = getCurrentHistories()
        if (!histories.isNullOrEmpty()) {
            val history =
                histories.find { it.path == myImage.path && it.textSearch == myImage.textSearch && it.engine == myImage.engine }
            if (history == null) {
                insertToHistory(myImage)
            } else {
                history.let {
                    it.timeSearch = myImage.timeSearch
                    it.engine = myImage.engine
                }
                update(history)
            }
        } else {
            insertToHistory(myImage)
        }
    }

    @Update
    fun update(myImage: MyImage)

    @Query("SELECT * FROM history_search")
    fun getHistories(): List<MyImage>?

    @Query("SELECT * FROM history_search WHERE engine = 1")
    fun getHistoriesText(): List<MyImage>?

    @Query("SELECT * FROM history_search WHERE engine = 0")
    fun getGoogleHistories(): List<MyImage>?

    @Query("SELECT * FROM history_search WHERE engine = 0 AND path = ''")
    fun getGoogleHistoriesText(): List<MyImage>?

    @Query("SELECT * FROM history_search")
    fun getCurrentHistories(): List<MyImage>?

    @Query("DELETE FROM history_search")
    fun deleteAll()

    @Query("DELETE FROM history_search WHERE path IN (:pathList)")
    fun deleteByPath(pathList: List<String>)

    /**
     * Only rows whose path is exactly empty are removed, so image rows with the same text stay.
     */
    @Query("DELETE FROM history_search WHERE textSearch IN (:pathList) AND path = ''")
    fun deleteByText(pathList: List<String>)

    @Query("DELETE FROM history_search WHERE id IN (:ids)")
    fun deleteById(ids: List<Int>)

    /**
     * strftime('%s') gives epoch seconds, and times 1000 matches timeSearch in milliseconds.
     */
    @Query("DELETE FROM history_search WHERE timeSearch < strftime('%s', 'now', '-7 day') * 1000")
    fun delete7Day()

    /**
     * REPLACE lets a row with an existing primary key be overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertToHistory(myImage: MyImage)
}
