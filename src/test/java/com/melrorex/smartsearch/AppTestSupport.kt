package com.melrorex.smartsearch

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.melrorex.smartsearch.utils.extension.DebouncedOnClickListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs what the main thread has due, and lets [ms] of its clock pass. */
fun idle(ms: Long = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    if (ms > 0) looper.idleFor(Duration.ofMillis(ms)) else looper.idle()
}

/** Lets the main thread run, its clock keeping pace, until [done] holds, while background work goes on. */
fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        idle(10)
        Thread.sleep(10)
    }
}

/**
 * A person's tap: a pause (the app's click guards drop taps that come too fast), the tap, then
 * what it set off on the main thread. A click time left by an earlier test's clock is cleared.
 */
fun tap(view: View) {
    val now = SystemClock.elapsedRealtime()
    if (DebouncedOnClickListener.lastClickTimestamp > now) DebouncedOnClickListener.lastClickTimestamp = -1L
    Class.forName("com.melrorex.smartsearch.utils.extension.ViewEnableKt").getDeclaredField("mLastClickTime").run {
        isAccessible = true
        if (getLong(null) > now) setLong(null, 0L)
    }
    idle(1_600)
    check(view.performClick()) { "nothing listens to $view" }
    idle()
}

/** Starts the app as the launcher does: the manifest's launcher intent, the activity it names. */
fun launchApp(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    check(intent.component?.className == MainActivity::class.java.name)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

val MainActivity.navController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

val MainActivity.currentScreen: Fragment? get() = getCurrentFragment()

/** The texts a person sees on screen, in layout order. */
fun View.visibleTexts(): List<String> = when {
    !isShown || !getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
    else -> emptyList()
}

/** The shown view whose text is [text] exactly, or null. */
fun View.findViewsWithText(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findViewsWithText(text) }.firstOrNull()
    else -> null
}
