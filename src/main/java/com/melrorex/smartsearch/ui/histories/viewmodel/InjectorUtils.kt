/*
 * Creates the histories ViewModel factory, getting the repository from the database's DAO on each
 * call.
 */
package com.melrorex.smartsearch.ui.histories.viewmodel

import android.content.Context

import com.melrorex.smartsearch.ui.histories.database.HistoryRepository
import com.melrorex.smartsearch.ui.histories.database.HistorySearchDB

object InjectorUtils {
    private fun getHistoryRepository(context: Context): HistoryRepository {
        // Hands the database the application context, never the caller's possibly short-lived one.
        return HistoryRepository.getInstance(HistorySearchDB.getInstance(context.applicationContext).historyDao())
    }

    fun providerHistoriesViewModelFactory(context: Context): HistoriesViewModelFactory {
        val repository = getHistoryRepository(context)
        return HistoriesViewModelFactory(repository)
    }
}
