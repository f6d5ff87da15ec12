package com.melrorex.smartsearch

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (README): Robolectric hosts the app as a device would. It grants what a person
 * grants, lends the pictures of -Dphotos as the photo library, starts the image-search stand-in on
 * this machine, launches the launcher activity, lets the splash run, then prints what is on screen.
 * -Dsteps takes what a person does next, comma-separated: a text on screen or a button's content
 * description (printed in brackets) to tap, "back", or "restart" (a later start of the app); the
 * screen is printed after each. Last it writes -Dscreenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        PhotoLibrary.install(System.getProperty("photos")?.let { File(it) })
        // the device has a speech recogniser, as phones do, so voice search opens
        installSpeechRecogniser()
        val server = imageSearchServer()
        try {
            // the app's activities, the one on top last: a tap may start another, back may finish one
            val activities = mutableListOf<android.app.Activity>(launchApp().get())
            /** The window on top: a showing dialog (voice search, rate, subscription offer), else the top activity's. */
            fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            fun root(): View = dialog() ?: activities.last().window.decorView
            /** Draws the windows, as the screen would: scrolls and animations land on a frame. */
            fun frame(): Bitmap {
                val screen = activities.last().window.decorView
                return Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    screen.draw(canvas)
                    dialog()?.let { // a dialog window sits in the middle, over the dimmed activity
                        canvas.drawColor(0x99000000.toInt())
                        canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
                        it.draw(canvas)
                    }
                }
            }
            var toast: android.widget.Toast? = null
            fun settle(what: String) {
                val main = activities.first() as MainActivity
                waitUntil(what) { main.navController.currentDestination?.id != R.id.splashFragment2 || main.findViewById<View>(R.id.layoutIntro)?.isShown == true }
                idle(2_000)
                // an activity of the app that a tap started comes up on top; one of another app is only named
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { intent ->
                    if (intent.component?.packageName == app.packageName) {
                        activities += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
                        idle(2_000)
                    } else println("Started outside the app: $intent")
                }
                while (activities.size > 1 && activities.last().isFinishing) activities.removeAt(activities.size - 1)
                frame()
                val top = activities.last()
                println("Screen: " + if (top is MainActivity) top.resources.getResourceEntryName(top.navController.currentDestination!!.id) else top.javaClass.simpleName)
                root().visibleTexts().forEach { println("  " + it) }
                ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("  Toast: " + ShadowToast.getTextOfLatestToast()) }
            }
            settle("the splash to end")
            System.getProperty("steps")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { step ->
                println("> $step")
                when (step) {
                    "back" -> activities.last().onBackPressed()
                    "restart" -> { activities.clear(); activities += launchApp().get() }
                    // a touch reaches the nearest clickable view under the finger, as on a device
                    else -> tap(generateSequence(root().findViewsWithText(step)
                        ?: error("nothing on screen reads or is named \"$step\"")) { it.parent as? View }
                        .firstOrNull { it.isClickable } ?: error("nothing listens to \"$step\""))
                }
                settle(step)
            }
            val shot = File(System.getProperty("screenshot") ?: "target/screenshot.png")
            shot.absoluteFile.parentFile?.mkdirs()
            shot.outputStream().use { frame().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: " + shot.absolutePath)
        } finally {
            stop(server)
        }
    }
}
