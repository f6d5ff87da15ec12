/*
 * Checks rules of the app's helpers directly, with no screens involved: how search text moves
 * through engine URLs, how a purchase signature is judged, how picture files are read, written,
 * turned and sampled, and how GIF frames survive encoding. Each test builds its own inputs,
 * pictures through picture and bitmaps in memory, under Robolectric's native graphics.
 */
package com.melrorex.smartsearch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.melrorex.gifdecode.GifDecoder
import com.melrorex.gifencode.AnimatedGifEncoder
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.utils.BitmapUtils
import com.melrorex.smartsearch.utils.FileUtils
import com.melrorex.smartsearch.utils.ImageUtils
import com.melrorex.smartsearch.utils.Security
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RulesTest {

    @Test
    fun theSearchTextComesBackOutOfEachEnginesUrl() {
        for (engine in Const.listEngine) {
            // The text has a space and an ampersand, so each engine URL must encode it and
            // getSearchTextFromUrl must decode it back exactly.
            assertEquals("engine $engine", "red car & sky", Utils.getSearchTextFromUrl(Const.getUrlEngine("red car & sky", engine)))
        }
        // The default URL and a string that is no URL both give an empty text, not null or an
        // exception.
        assertEquals("", Utils.getSearchTextFromUrl(Const.default_url))
        assertEquals("", Utils.getSearchTextFromUrl("not a url"))
    }

    @Test
    fun aPurchaseIsNotTakenWithoutTheLicenceKey() {
        // The signature was not made with the key, so verifyPurchase is expected to return false
        // rather than throw.
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, """{"productId":"free_trial_year"}""", "c2lnbmF0dXJl"))
    }

    @Test
    fun picturesAreReadAndWrittenWithTheirFilesClosedTurnedSampledOrRefused() {
        val app = RuntimeEnvironment.getApplication()
        val wide = picture(app.filesDir, "wide.png", 40, 30)
        // Counts the process's open descriptors in /proc/self/fd, so a file left open by either
        // helper shows as growth over twenty rounds.
        fun openFiles() = File("/proc/self/fd").list()!!.size
        val before = openFiles()
        repeat(20) {
            BitmapUtils.getWrittenBitmap(it, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), File(app.cacheDir, "frames").path)
            wide.inputStream().use { input -> com.melrorex.smartsearch.utils.Utils.streamToFile(input, File(app.cacheDir, "copy.png").path) }
        }
        // A margin of five allows for descriptors the runtime opens on its own; twenty rounds that
        // each left a file open would pass it.
        assertTrue("open files ${openFiles()} after $before", openFiles() < before + 5)

        // turned a quarter with no crop, the size turns too
        val turned = BitmapUtils.calculateSize(40, 30, 1f, null, 90f)
        assertEquals(listOf(30, 40), listOf(turned.maxWidth, turned.maxHeight))
        // a file that is no picture gives none
        assertNull(FileUtils.getBitmapFromPath(File(app.filesDir, "notes.png").apply { writeText("not a picture") }.path))
        // a stream that tells no byte count (gzip, as from a server) is still sampled by its length
        val png = ByteArrayOutputStream().also { picture(app.filesDir, "big.png", 400, 400).inputStream().use { input -> GZIPOutputStream(it).use { gz -> input.copyTo(gz) } } }.toByteArray()
        // The 400 by 400 picture is gzipped in memory and decompressed as it is read; with a
        // target of 100 only a width under 400 is required, not an exact size.
        val resized = ImageUtils.resizeImage(GZIPInputStream(png.inputStream()), 100)
        assertTrue(BitmapFactory.decodeByteArray(resized, 0, resized.size).width < 400)
    }

    @Test
    fun aGifEncodesAndDecodesBackToItsFramesSizeAndColours() {
        // Each frame has two colours: its own for every even run of seven pixels and green for
        // every odd run.
        val colours = listOf(Color.RED, Color.BLUE, Color.WHITE, Color.BLACK)
        val bytes = ByteArrayOutputStream().also { out ->
            AnimatedGifEncoder().run {
                setRepeat(0)
                start(out)
                colours.forEach { c ->
                    // a frame of stripes, so that the packed codes repeat and grow past 9 bits
                    addFrame(Bitmap.createBitmap(IntArray(120 * 90) { if ((it / 7) % 2 == 0) c else Color.GREEN }, 120, 90, Bitmap.Config.ARGB_8888))
                }
                finish()
            }
        }.toByteArray()
        val decoder = GifDecoder()
        // read takes the byte count with the stream and is expected to return STATUS_OK with one
        // frame per added bitmap.
        assertEquals(GifDecoder.STATUS_OK, decoder.read(bytes.inputStream(), bytes.size))
        assertEquals(colours.size, decoder.frameCount)
        for (c in colours) {
            // advance is called before each nextFrame read, so frames come out in the order the
            // colours were added.
            decoder.advance()
            val frame = decoder.nextFrame!!
            assertEquals(120, frame.width)
            assertEquals(90, frame.height)
            assertEquals(c, frame.getPixel(0, 0))
            // Pixel 7 starts the second run of seven, an odd run, so it is green.
            assertEquals(Color.GREEN, frame.getPixel(7, 0))
            // The last pixel has index 10799, and 10799 / 7 = 1542 is even, so the bottom-right
            // pixel is expected in the frame's own colour.
            val last = 89 * 120 + 119
            assertEquals(if ((last / 7) % 2 == 0) c else Color.GREEN, frame.getPixel(119, 89))
        }
    }
}
