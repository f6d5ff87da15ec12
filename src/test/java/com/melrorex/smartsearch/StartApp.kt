package com.melrorex.smartsearch

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): Robolectric hosts the app as a device would. It grants what a person
 * grants, lends the pictures of -Dphotos as the photo library, starts the image-search stand-in on
 * this machine, launches the launcher activity, lets the splash run, then prints what is on screen.
 * -Dsteps takes what a person does next, comma-separated: a text on screen to tap, "back", or
 * "restart" (a later start of the app); the screen is printed after each. Last it writes
 * -Dscreenshot.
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
        val server = imageSearchServer()
        try {
            var activity = launchApp().get()
            /** Draws the window, as the screen would: scrolls and animations land on a frame. */
            fun frame(): Bitmap {
                val root = activity.window.decorView
                return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            }
            fun settle(what: String) {
                waitUntil(what) { activity.navController.currentDestination?.id != R.id.splashFragment2 || activity.findViewById<View>(R.id.layoutIntro)?.isShown == true }
                idle(2_000)
                frame()
                println("Screen: " + activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id))
                activity.window.decorView.visibleTexts().forEach { println("  " + it) }
            }
            settle("the splash to end")
            System.getProperty("steps")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { step ->
                println("> $step")
                when (step) {
                    "back" -> activity.onBackPressed()
                    "restart" -> activity = launchApp().get()
                    else -> tap(activity.window.decorView.findViewsWithText(step)
                        ?: error("nothing on screen reads \"$step\""))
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
