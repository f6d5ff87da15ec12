/*
 * Robolectric tests that drive MainActivity through typed search, voice search, history and
 * settings, tapping views and waiting on the navigation controller's current destination. Each
 * search is checked by comparing the WebView's last loaded address with Const.getUrlEngine. The
 * history database is read and seeded through HistorySearchDB and HistoryRepository on a separate
 * thread. Results are polled with waitUntil, because inserts and list updates arrive
 * asynchronously.
 */
package com.melrorex.smartsearch

import android.content.ComponentName
import android.media.AudioManager
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.database.HistoryRepository
import com.melrorex.smartsearch.ui.histories.database.HistorySearchDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TextVoiceHistorySettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        newProcess()
        grantAll()
    }

    /**
     * Runs the block on a fresh single-thread executor and blocks until it returns, which keeps
     * the database calls off the test's main thread. A failure inside the block is rethrown by
     * get(), wrapped in an ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
    /**
     * The !! fails the test if the DAO answers null instead of a list.
     */
    private fun history() = offMain { HistorySearchDB.getInstance(app).historyDao().getHistories()!! }
    private fun repository() = HistoryRepository.getInstance(HistorySearchDB.getInstance(app).historyDao())

    /**
     * Waits until the navigation controller reaches the given destination and then idles another
     * 500 ms so the new fragment settles. The text in what names the wait in its failure message.
     */
    private fun MainActivity.at(destination: Int, what: String) =
        waitUntil(what) { navController.currentDestination?.id == destination }.also { idle(500) }

    private fun searchFor(activity: MainActivity, text: String) {
        val field = activity.findViewById<EditText>(R.id.txtSearch)
        field.setText(text)
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    private fun shownUrl(activity: MainActivity) = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    /**
     * Gives the RecyclerView a fixed 1000 by 2000 layout so that it binds its rows. Without a
     * layout, findViewHolderForAdapterPosition returns null.
     */
    private fun list(activity: MainActivity, id: Int) = activity.findViewById<RecyclerView>(id).also {
        it.measure(0, 0); it.layout(0, 0, 1000, 2000)
    }

    @Test
    fun aTypedSearchOpensItsResultsIsSuggestedNextTimeAndAnEmptyOneIsRefused() {
        val activity = launchHome()
        tap(activity.findViewById(R.id.tvSearch))
        activity.at(R.id.searchTextFragment, "search text")
        // Text made only of spaces is refused as empty, and the app shows the empty_data toast.
        searchFor(activity, "   ")
        assertEquals(app.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast())

        searchFor(activity, "red car")
        activity.at(R.id.searchFragment, "the results")
        // A typed search loads the address that the single-argument getUrlEngine builds for it.
        assertEquals(Const.getUrlEngine("red car"), shownUrl(activity))
        activity.onBackPressed(); idle()
        activity.at(R.id.mainFragment, "home")
        // The saved entry has an empty path, which marks it as a text search rather than a photo
        // search.
        waitUntil("the search in history") { history().any { it.textSearch == "red car" && it.path.isEmpty() } }

        tap(activity.findViewById(R.id.tvSearch))
        activity.at(R.id.searchTextFragment, "search text")
        val suggestions = list(activity, R.id.rcvHistory)
        waitUntil("the suggestion") { suggestions.adapter?.itemCount == 1 }
        activity.findViewById<EditText>(R.id.txtSearch).setText("blue"); idle()
        // "blue" matches no earlier search, so the suggestion group is hidden.
        assertFalse(activity.findViewById<View>(R.id.grSuggest).isShown)
        activity.findViewById<EditText>(R.id.txtSearch).setText("red"); idle()
        // The text change redraws the list, so it is laid out again before its first row is read.
        list(activity, R.id.rcvHistory)
        val row = suggestions.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("red car", row.findViewById<TextView>(R.id.tvHistory).text)
        tap(activity.findViewById(R.id.imgDelete))
        // imgDelete clears the search field.
        assertEquals("", activity.findViewById<EditText>(R.id.txtSearch).text.toString())
        tap(row)
        activity.at(R.id.searchFragment, "the results")
        // A tapped suggestion opens the results with the Const.GOOGLE engine named explicitly.
        assertEquals(Const.getUrlEngine("red car", Const.GOOGLE), shownUrl(activity))
        tap(activity.findViewById(R.id.imgBack))
        activity.at(R.id.mainFragment, "home")
        tap(activity.findViewById(R.id.tvSearch))
        activity.at(R.id.searchTextFragment, "search text")
        tap(activity.findViewById(R.id.imgBack))
        activity.at(R.id.mainFragment, "home")

        // left before its keyboard's delay: nothing runs on the closed screen
        tap(activity.findViewById(R.id.tvSearch))
        activity.onBackPressed(); idle(500)
        activity.at(R.id.mainFragment, "home")
    }

    @Test
    fun aSpokenSearchGoesThroughTheRecognisersStatesAndOpensItsResults() {
        // The recogniser is installed before the home screen is launched, so the voice dialog can
        // create one.
        installSpeechRecogniser()
        val activity = launchHome()
        tap(activity.findViewById(R.id.imvSearch))
        activity.at(R.id.voiceDialog, "the voice dialog")
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        // Opening the voice dialog requests audio focus.
        assertTrue(audio.lastAudioFocusRequest != null)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<TextView>(R.id.tvTitleVoice)

        recognizer.triggerOnReadyForSpeech(Bundle()); idle()
        assertEquals(app.getString(R.string.text_speak_now), title.text)
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH); idle()
        // ERROR_NO_MATCH puts the no-signal message in the title.
        assertEquals(app.getString(R.string.text_no_signal), title.text)
        tap(dialog.findViewById(R.id.imvRecord)) // the mic listens again
        recognizer.triggerOnPartialResults(Bundle().apply { putStringArrayList("android.speech.extra.UNSTABLE_TEXT", arrayListOf("yellow")) }); idle()
        // Partial text hides the title and shows the recognised words in its place.
        assertFalse(title.isShown)
        assertEquals("yellow", dialog.findViewById<TextView>(R.id.tvCurrentText).text)
        recognizer.triggerOnEndOfSpeech(); idle()
        // The end of speech gives audio focus back.
        assertTrue(audio.lastAbandonedAudioFocusListener != null)
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("yellow bird")) })
        // The final results open the results screen for the first recognised phrase.
        activity.at(R.id.searchFragment, "the results")
        assertEquals(Const.getUrlEngine("yellow bird"), shownUrl(activity))

        activity.onBackPressed(); idle()
        activity.at(R.id.mainFragment, "home")
        tap(activity.findViewById(R.id.imvSearch))
        activity.at(R.id.voiceDialog, "the voice dialog")
        // Closing the dialog returns home without searching.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.imvClose))
        activity.at(R.id.mainFragment, "home")

        // a result, then the screen turned within the second: the dialog that left searches nothing
        tap(activity.findViewById(R.id.imvSearch))
        activity.at(R.id.voiceDialog, "the voice dialog")
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("green frog")) })
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // For the length of the recreate, uncaught exceptions on the main thread are collected in
        // a list instead of propagating. The previous handler is put back before the assertion, so
        // a failure does not leave the thread with the test's handler.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        activity.recreate(); idle(1500)
        main.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun historyListsSortsReopensSelectsDeletesAndClears() {
        // The number of milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. "old tree" is
        // therefore stamped two days before now.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        offMain {
            // Text entries have an empty path, so they show on the text tab.
            repository().insertToHistory(MyImage("", now - 2 * day, "old tree", Const.getUrlEngine("old tree"), 1))
            repository().insertToHistory(MyImage("", now, "new tree", Const.getUrlEngine("new tree"), 1))
            // This entry has a picture file as its path, so it appears on the photo tab.
            repository().insertToHistory(MyImage(picture(app.filesDir, "p.png").path, now, "photo", "https://x/?q=photo", 1))
        }
        val activity = launchHome()
        tap(activity.findViewById(R.id.imvHistory))
        activity.at(R.id.historiesFragment, "history")
        fun texts(): List<String> {
            val rows = list(activity, R.id.rv_history_text)
            // The list also holds rows without a txtName view, and mapNotNull skips them, so
            // texts() returns only the search texts in display order.
            return (0 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.txtName)?.text?.toString() }
        }
        waitUntil("the text history") { texts().size == 2 }
        // The default order puts the newest entry first.
        assertEquals(listOf("new tree", "old tree"), texts())
        tap(activity.findViewById(R.id.tvSort)); tap(activity.window.decorView.findViewsWithText(app.getString(R.string.old_to_new))!!)
        waitUntil("old first") { texts() == listOf("old tree", "new tree") }
        tap(activity.findViewById(R.id.tvSort))
        // Tapping the open sort layout itself closes it.
        tap(activity.findViewById(R.id.layoutSort))
        assertFalse(activity.findViewById<View>(R.id.layoutSort).isShown)
        tap(activity.findViewById(R.id.tvSort)); tap(activity.window.decorView.findViewsWithText(app.getString(R.string.new_to_old))!!)
        waitUntil("new first") { texts() == listOf("new tree", "old tree") }

        // the photo tab, in a list and in a grid
        tap(activity.findViewById<View>(R.id.tv_tab_from_text).parent as View)
        // Although only one photo entry was stored, the adapter counts 2 items, because it also
        // holds a row that is not a photo.
        val photos = list(activity, R.id.rv_history_photo)
        waitUntil("the photo history") { photos.adapter?.itemCount == 2 }
        tap(activity.findViewById(R.id.ivTypeList))
        // ivTypeList switches the photo list to a grid layout manager.
        assertEquals("GridLayoutManager", photos.layoutManager!!.javaClass.simpleName)
        tap(activity.findViewById<View>(R.id.tv_tab_from_photo).parent as View)

        // a tap reopens the stored search
        waitUntil("the text history") { texts().size == 2 }
        // In newest-first order the list interleaves the extra rows with the text rows, and
        // position 3 is the "old tree" row.
        tap(list(activity, R.id.rv_history_text).findViewHolderForAdapterPosition(3)!!.itemView)
        activity.at(R.id.searchFragment, "the results")
        assertEquals(Const.getUrlEngine("old tree"), shownUrl(activity))
        activity.onBackPressed(); idle()
        activity.at(R.id.mainFragment, "home")

        // long press selects, select all, delete, then clear all
        tap(activity.findViewById(R.id.imvHistory))
        activity.at(R.id.historiesFragment, "history")
        waitUntil("the text history") { texts().size == 2 }
        list(activity, R.id.rv_history_text).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick(); idle()
        // A long press starts selection mode with one entry selected, and the count shows in
        // tvNumberDelete.
        assertEquals(app.getString(R.string.select_append, 1), activity.findViewById<TextView>(R.id.tvNumberDelete).text)
        tap(activity.findViewById(R.id.imgCancel))
        assertFalse(activity.findViewById<View>(R.id.tvNumberDelete).isShown)
        list(activity, R.id.rv_history_text).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick(); idle()
        tap(activity.findViewById(R.id.tvSelectAll))
        // Select all picks both text entries.
        assertEquals(app.getString(R.string.select_append, 2), activity.findViewById<TextView>(R.id.tvNumberDelete).text)
        tap(activity.findViewById(R.id.tvDelete))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes))
        // Only the text entries are deleted, so the photo entry is still stored.
        waitUntil("the texts deleted") { history().none { it.path.isEmpty() } }
        tap(activity.findViewById<View>(R.id.tv_tab_from_text).parent as View)
        tap(activity.findViewById(R.id.tvClearAllPhoto))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes))
        // Clear all, used on the photo tab, empties the whole table.
        waitUntil("all cleared") { history().isEmpty() }
        waitUntil("the empty state") { activity.findViewById<View>(R.id.rv_history_photo).rootView.findViewsWithText(app.getString(R.string.no_history)) != null }
    }

    @Test
    fun settingsAreKeptForTheNextStartAndSaveSearchOffRecordsNothing() {
        // A second launchHome below creates a new activity, so the switch states must come from
        // stored settings.
        var activity = launchHome()
        tap(activity.findViewById(R.id.imvSetting))
        activity.at(R.id.settingFragment, "settings")
        val save = activity.findViewById<SwitchCompat>(R.id.swSaveSearch)
        // Saving searches starts switched on.
        assertTrue(save.isChecked)
        tap(save)
        tap(activity.findViewById(R.id.swMultiSearch))
        tap(activity.findViewById(R.id.swSafeSearch))
        activity.onBackPressed(); idle()
        activity.at(R.id.mainFragment, "home")

        activity = launchHome()
        tap(activity.findViewById(R.id.imvSetting))
        activity.at(R.id.settingFragment, "settings")
        assertFalse(activity.findViewById<SwitchCompat>(R.id.swSaveSearch).isChecked)
        assertFalse(activity.findViewById<SwitchCompat>(R.id.swMultiSearch).isChecked)
        assertFalse(activity.findViewById<SwitchCompat>(R.id.swSafeSearch).isChecked)
        tap(activity.findViewById(R.id.imgBack))
        activity.at(R.id.mainFragment, "home")

        tap(activity.findViewById(R.id.tvSearch))
        activity.at(R.id.searchTextFragment, "search text")
        searchFor(activity, "secret")
        activity.at(R.id.searchFragment, "the results")
        // With the multi-search switch off, the engine list is hidden on the results screen.
        assertFalse(activity.findViewById<View>(R.id.rvEngine).isShown)
        activity.onBackPressed(); idle()
        activity.at(R.id.mainFragment, "home")
        // Waits a second so that any late history insert would already have landed before the
        // table is checked for being empty.
        idle(1_000)
        assertTrue(history().isEmpty())
    }
}
