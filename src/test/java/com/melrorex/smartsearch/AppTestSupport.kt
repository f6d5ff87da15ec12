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
import java.io.File
import java.time.Duration

/**
 * Each test is a new run of the app, as a new process on a device: the singletons that hold an
 * earlier test's preferences, database or unanswered permission prompt are let go.
 */
fun newProcess() {
    for ((owner, field) in listOf(
        com.melrorex.smartsearch.helper.PrefUtils::class.java to "instance",
        com.melrorex.smartsearch.ui.histories.database.HistorySearchDB::class.java to "instance",
        com.melrorex.smartsearch.ui.histories.database.HistoryRepository::class.java to "instance",
        com.karumi.dexter.Dexter::class.java to "instance"
    )) owner.getDeclaredField(field).run {
        isAccessible = true
        (get(null) as? androidx.room.RoomDatabase)?.close()
        set(null, null)
    }
}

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
    check(view.performClick() || view is android.widget.CompoundButton) { "nothing listens to $view" }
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

/** The texts a person sees on screen, in layout order; a picture-only button by its content description, in brackets. */
fun View.visibleTexts(): List<String> = when {
    !isShown || !getGlobalVisibleRect(android.graphics.Rect()) -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).visibleTexts() }
    contentDescription != null -> listOf("[$contentDescription]")
    else -> emptyList()
}

/** The shown view whose text or content description is [text] exactly, or null. */
fun View.findViewsWithText(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this !is ViewGroup && contentDescription?.toString() == text -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findViewsWithText(text) }.firstOrNull()
    else -> null
}

/** Grants what a person grants the app at its prompts. */
fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
)

/** A speech recogniser on the device, as phones have, so voice search opens. */
fun installSpeechRecogniser() = shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
    Intent(android.speech.RecognitionService.SERVICE_INTERFACE),
    android.content.pm.ResolveInfo().apply { serviceInfo = android.content.pm.ServiceInfo().apply { packageName = "speech"; name = "speech.Service" } })

/** A later start of the app (intro and first-use hint seen), waiting on the home screen. */
fun launchHome(): MainActivity {
    val pref = com.melrorex.smartsearch.helper.PrefUtils.getInstance(RuntimeEnvironment.getApplication())
    pref.putBoolean("is_first_install", false)
    pref.putBoolean("is_first_time", false)
    val activity = launchApp().get()
    waitUntil("home") { activity.navController.currentDestination?.id == R.id.mainFragment }
    idle(500)
    return activity
}

/** A picture file of [width] x [height], in one colour, written as [name] in [folder]. */
fun picture(folder: File, name: String, width: Int = 40, height: Int = 30, color: Int = android.graphics.Color.RED): File {
    folder.mkdirs()
    val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(color)
    return File(folder, name).also { file ->
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The image-search stand-in on this machine, with the app's uploads pointed at it. */
fun imageSearchServer(): com.melrorex.imagesearchserver.ImageSearchServer =
    com.melrorex.imagesearchserver.ImageSearchServer(File(RuntimeEnvironment.getApplication().filesDir, "server")).start()
        .also { System.setProperty("smartsearch.upload.url", it.uploadUrl) }

fun stop(server: com.melrorex.imagesearchserver.ImageSearchServer) {
    server.stop()
    System.clearProperty("smartsearch.upload.url")
}
