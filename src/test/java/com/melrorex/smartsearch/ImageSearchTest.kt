/*
 * Drives the app end to end under Robolectric: a picture placed in the PhotoLibrary provider is
 * tapped on the home grid and uploaded to a local image-search server. The tests then check the
 * results WebView, the engine switcher, the menu, the rate prompt, history and the daily limit.
 * setUp starts each test from newProcess with permissions granted and a fresh server, and tearDown
 * stops that server. The helpers chain in this order: tapOnHome installs the library and launches
 * home, tapPicture waits for the grid, results waits for navigation to the search screen, and
 * history reads rows off the main thread.
 */
package com.melrorex.smartsearch

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.imagesearchserver.ImageSearchServer
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.ui.dialog.RateDialog
import com.melrorex.smartsearch.ui.search.SearchFragment
import com.melrorex.smartsearch.ui.histories.database.HistorySearchDB
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImageSearchServer
    private val photos get() = File(app.filesDir, "DCIM")

    @Before
    fun setUp() {
        newProcess()
        grantAll()
        // A new server per test, so server.uploads only holds this test's uploads.
        server = imageSearchServer()
    }

    @After
    fun tearDown() = stop(server)

    /** Home with [file] in the photo library, and a tap on it. */
    private fun tapOnHome(file: File): MainActivity {
        PhotoLibrary.install(photos).add(file)
        return launchHome().also { tapPicture(it) }
    }

    /** A tap on the home grid's picture (the camera tile is first). */
    private fun tapPicture(activity: MainActivity) {
        val grid = activity.findViewById<RecyclerView>(R.id.rcvImages)
        // The view holder is null until the grid has laid that row out, so the tap waits for it.
        waitUntil("the picture in the grid") { grid.findViewHolderForAdapterPosition(1) != null }
        tap(grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.imvPress))
    }

    private fun results(activity: MainActivity): WebView {
        waitUntil("the results page") { activity.navController.currentDestination?.id == R.id.searchFragment }
        // A further half-second of idle time lets the fragment start its load before the caller
        // reads the WebView.
        idle(500)
        return activity.findViewById(R.id.webView)
    }

    /**
     * Room refuses main-thread queries, so the DAO is read on a single worker and get blocks until
     * it returns.
     */
    private fun history() = Executors.newSingleThreadExecutor().submit<List<com.melrorex.smartsearch.model.MyImage>> {
        HistorySearchDB.getInstance(app).historyDao().getHistories()
    }.get()

    @Test
    fun aTappedPictureIsUploadedItsResultsOpenOtherEnginesSearchTheSameAndHistoryKeepsIt() {
        val file = picture(photos, "sunset.png")
        val activity = tapOnHome(file)
        val webView = results(activity)

        // single fails unless exactly one upload arrived, so a repeated upload also fails the
        // test.
        val upload = server.uploads.single()
        assertArrayEquals(file.readBytes(), upload.file.readBytes())
        assertEquals("sunset.png", upload.fileName)
        // The results URL shares the upload URL's base, and its query ends with the file name
        // without its extension, sunset from sunset.png.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(server.uploadUrl.substringBefore("/searchbyimage")))
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("&q=sunset"))

        val engines = activity.findViewById<RecyclerView>(R.id.rvEngine)
        // Engine tiles follow Const.listEngine order, so its index finds the tile; the reload is
        // expected to search the same text, sunset, with that engine's URL.
        tap(engines.findViewHolderForAdapterPosition(Const.listEngine.indexOf(Const.BING))!!.itemView)
        assertEquals(Const.getUrlEngine("sunset", Const.BING), shadowOf(webView).lastLoadedUrl)

        // The history row is written in the background, so the test polls until one row pairs the
        // file path with the text.
        waitUntil("the search in history") { history().any { it.path == file.path && it.textSearch == "sunset" } }
    }

    @Test
    fun aLoadedResultsPageNamesThePictureInHistoryAndOpensTheRatePromptOnTheFirstSearch() {
        // With is_rate_country set, the first results page is expected to show a RateDialog and
        // set countShowRate to 1; the second raises it to 2 with no dialog.
        SharePreferenceUtils.putBooleanValue("is_rate_country", true, app)
        val file = picture(photos, "bird.png")
        PhotoLibrary.install(photos).add(file)
        val activity = launchHome()
        /** A search of the picture, whose results page the WebView finishes loading; its script reports the page. */
        fun searchAndLoad(): android.app.Dialog? {
            // The dialog showing before the search is kept, so that an older dialog is not taken
            // for a new one.
            val before = ShadowDialog.getLatestDialog()
            tapPicture(activity)
            val view = results(activity)
            val webView = shadowOf(view)
            // Robolectric's WebView does not load pages, so the client's onPageFinished is called
            // by hand; the fragment answers by loading a javascript: URL that hands the page to
            // the HtmlViewer interface.
            webView.webViewClient.onPageFinished(view, webView.lastLoadedUrl)
            assertTrue(webView.lastLoadedUrl.startsWith("javascript:window.HtmlViewer.showHTML("))
            val page = webView.getJavascriptInterface("HtmlViewer") as SearchFragment.MyJavaScriptInterface
            // showHTML is called on its own thread, as a call from page script would arrive off
            // the main thread, and join waits for it; the input with class q carries the search
            // text.
            Thread { page.showHTML("""<html><input class="q" value="blue heron" aria-label="Search"></html>""") }.apply { start(); join() }
            idle(500)
            return ShadowDialog.getLatestDialog().takeIf { it !== before && it.isShowing }
        }

        assertTrue(searchAndLoad() is RateDialog)
        assertEquals(1, SharePreferenceUtils.getIntValue("countShowRate", app, 0))
        waitUntil("the named search in history") { history().any { it.path == file.path && it.textSearch == "blue heron " } }
        // The named search is expected not to add a text-only row with an empty path.
        assertTrue(history().none { it.path.isEmpty() })

        ShadowDialog.getLatestDialog().dismiss()
        // Back returns home, so the second search taps the grid again.
        activity.onBackPressed(); idle()
        assertEquals(null, searchAndLoad())
        assertEquals(2, SharePreferenceUtils.getIntValue("countShowRate", app, 0))
    }

    @Test
    fun theMenuRefreshesSharesCopiesAndOpensTheResultsAndBackClosesItThenGoesHome() {
        val activity = tapOnHome(picture(photos, "cat.png"))
        val webView = results(activity)
        val url = shadowOf(webView).lastLoadedUrl
        // Whether the menu is open is judged by whether the bg_opacity view is shown.
        val menu = activity.findViewById<android.view.View>(R.id.bg_opacity)
        fun openMenu() { tap(activity.findViewById(R.id.imgMore)); assertTrue(menu.isShown) }

        openMenu()
        tap(activity.findViewById(R.id.tvShare))
        // Share goes through a chooser that wraps the real intent, whose EXTRA_TEXT is the results
        // URL.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(url, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        openMenu()
        tap(activity.findViewById(R.id.tvCopy))
        assertEquals(url, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        openMenu()
        tap(activity.findViewById(R.id.tvOpenWith))
        // Open-with also wraps an ACTION_VIEW intent in a chooser, so the inner intent is
        // unwrapped before its data is checked.
        val open = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(url, open.dataString)

        openMenu()
        tap(activity.findViewById(R.id.tvRefresh))
        // Here refresh is only checked to close the menu; no reload is asserted.
        assertTrue(!menu.isShown)

        openMenu()
        // The first back closes the open menu and keeps the results screen; only the second back
        // leaves for home.
        activity.onBackPressed(); idle()
        assertTrue(!menu.isShown)
        assertEquals(R.id.searchFragment, activity.navController.currentDestination?.id)
        activity.onBackPressed(); idle()
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aFailedUploadShowsTheServersMessage() {
        // A zero-byte file with a picture name; the server's refusal is expected to reach the user
        // as a toast while the app stays home.
        val empty = File(photos, "empty.png").apply { photos.mkdirs(); writeBytes(ByteArray(0)) }
        val activity = tapOnHome(empty)
        waitUntil("the answer") { ShadowToast.getLatestToast() != null }
        assertEquals("No picture was uploaded", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theFourthPictureOfADayNeedsASubscriptionWhileASubscriberGoesOn() {
        // The stored day matches today and three searches already succeeded, so this tap is the
        // fourth of the day.
        val today = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        SharePreferenceUtils.putIntValue("day", today, app)
        SharePreferenceUtils.putIntValue("count_success", 3, app)
        val activity = tapOnHome(picture(photos, "dog.png"))
        assertEquals("You must subscribe to continue!", ShadowToast.getTextOfLatestToast())
        // The app starts SubDialog as an activity, and nothing reaches the server.
        assertEquals(SubDialog::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(server.uploads.isEmpty())

        // A Status_Subscription of Free_Trial lets the same tap upload and open results.
        SharePreferenceUtils.putStringValue("Status_Subscription", "Free_Trial", app)
        tapPicture(activity)
        results(activity)
        assertEquals(1, server.uploads.size)
    }
}
