/*
 * Checks the search-history store through its Room DAO and the repository built on it, under
 * Robolectric. Each test starts from newProcess, takes the database and repository singletons, and
 * writes rows through offMain so Room runs off the main thread. Rows are read back both raw from
 * the DAO and as the repository's list with date headers. The tests pin two rules: a repeated
 * search text keeps one row carrying its latest time, and loading the history once more than fifty
 * rows are stored removes rows that are a month old.
 */
package com.melrorex.smartsearch

import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.database.HistoryRepository
import com.melrorex.smartsearch.ui.histories.database.HistorySearchDB
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {

    /** Room refuses the main thread, as it would in the app: writes go through a worker. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun aRepeatedSearchOnlyMovesItsTime() {
        newProcess()
        val dao = HistorySearchDB.getInstance(RuntimeEnvironment.getApplication()).historyDao()
        val repository = HistoryRepository.getInstance(dao)

        // The second and third inserts share the text "cats", at times 1000 and 9000; the later
        // insert is expected to update the existing row rather than add one, so three inserts
        // leave two rows.
        offMain { repository.insertToHistory(MyImage("", 2_000L, "dogs", "https://x/?q=dogs", 1)) }
        offMain { repository.insertToHistory(MyImage("", 1_000L, "cats", "https://x/?q=cats", 1)) }
        offMain { repository.insertToHistory(MyImage("", 9_000L, "cats", "https://x/?q=cats", 1)) }

        val rows = offMain { dao.getHistories()!! }
        assertEquals(2, rows.size)
        assertEquals(9_000L, rows.single { it.textSearch == "cats" }.timeSearch)

        // the text history lists newest first, after one date header
        val texts = runBlocking { repository.getHistories(isTextHistory = true) }.filter { !it.isSectionHeader }
        assertEquals(listOf("cats", "dogs"), texts.map { it.textSearch })
    }

    @Test
    fun aLoadOfOverFiftyRowsPrunesWhatIsAMonthOldAndKeepsNewerTexts() {
        newProcess()
        val dao = HistorySearchDB.getInstance(RuntimeEnvironment.getApplication()).historyDao()
        val repository = HistoryRepository.getInstance(dao)
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        offMain {
            // Two rows are 31 days old, one with an empty path and one naming a picture file, then
            // fifty rows just under 29 days old, each a millisecond apart, so the table holds 52
            // rows, over the fifty the test name refers to.
            repository.insertToHistory(MyImage("", now - 31 * day, "old words", "https://x/?q=old", 1))
            repository.insertToHistory(MyImage("/nowhere/old.png", now - 31 * day, "old photo", "https://x/?q=photo", 1))
            (1..50).forEach { repository.insertToHistory(MyImage("", now - 29 * day + it, "new $it", "https://x/?q=$it", 1)) }
        }

        runBlocking { repository.getHistories(isTextHistory = true) }
        // The prune may land after getHistories returns, so the test polls the DAO until at most
        // 50 rows remain instead of checking once.
        waitUntil("the prune") { offMain { dao.getHistories()!! }.size <= 50 }
        // Only the two 31-day rows go, both the text-only one and the one with a path, and all
        // fifty newer texts stay.
        assertEquals((1..50).map { "new $it" }.toSet(), offMain { dao.getHistories()!! }.map { it.textSearch }.toSet())
    }
}
