/*
 * Declares the Room database of MyImage rows at schema version 4 and hands out one lazily built
 * instance through getInstance. Callers get the DAO from that instance. A version change with no
 * migration drops and rebuilds the tables, so all stored history is lost.
 */
package com.melrorex.smartsearch.ui.histories.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.melrorex.smartsearch.model.MyImage

/**
 * File name of the database on the device.
 */
private const val DATABASE_NAME = "history_search"

@Database(
    entities = [MyImage::class],
    version = 4,
    exportSchema = false
)
abstract class HistorySearchDB : RoomDatabase() {

    abstract fun historyDao(): HistoryDao

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: HistorySearchDB? = null
        /**
         * The volatile field and the second check inside the lock make sure only one database is
         * built when threads call this at the same time.
         */
        fun getInstance(context: Context): HistorySearchDB {
            return instance
                ?: synchronized(this) {
                    instance
                        ?: buildDatabase(
                            context
                        ).also { instance = it }
                }
        }

        // Create the database, recreating it when no migration is available.
        private fun buildDatabase(context: Context) = Room.databaseBuilder(
            context,
            HistorySearchDB::class.java,
            DATABASE_NAME
        ).fallbackToDestructiveMigration().build()
    }
}
