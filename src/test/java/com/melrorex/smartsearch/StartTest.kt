/*
 * Follows the app's first and later starts under Robolectric. After newProcess the launcher opens
 * on the splash, the intro pager appears, and its next button walks three pages before
 * MainFragment shows. A second launch in the same run is expected to reach mainFragment without
 * the intro.
 */
package com.melrorex.smartsearch

import androidx.viewpager.widget.ViewPager
import com.melrorex.smartsearch.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartShowsTheIntroThenHomeAndALaterStartGoesStraightHome() {
        newProcess()
        val activity = launchApp().get()
        assertEquals(R.id.splashFragment2, activity.navController.currentDestination?.id)

        // the splash plays, then the intro pages show on a first start
        waitUntil("the intro") { activity.findViewById<android.view.View>(R.id.layoutIntro)?.isShown == true }
        val pager = activity.findViewById<ViewPager>(R.id.vpSplash)
        val next = activity.findViewById<android.widget.TextView>(R.id.btnNext)
        tap(next)
        // Each tap on next moves one page, and back steps one page back instead of leaving the
        // intro.
        assertEquals(1, pager.currentItem)
        activity.onBackPressed(); idle()
        assertEquals(0, pager.currentItem)
        tap(next)
        tap(next)
        assertEquals(2, pager.currentItem)
        // On the last page, index 2, the button reads text_done, and tapping it ends the intro.
        assertEquals(activity.getString(R.string.text_done), next.text.toString())
        tap(next)
        assertTrue(activity.currentScreen is MainFragment)

        // a later start goes straight home
        val again = launchApp().get()
        waitUntil("home") { again.navController.currentDestination?.id == R.id.mainFragment }
        idle(1_000)
        assertEquals(R.id.mainFragment, again.navController.currentDestination?.id)
    }
}
