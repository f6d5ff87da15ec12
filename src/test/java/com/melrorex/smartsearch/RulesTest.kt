package com.melrorex.smartsearch

import android.graphics.Bitmap
import android.graphics.Color
import com.melrorex.gifdecode.GifDecoder
import com.melrorex.gifencode.AnimatedGifEncoder
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.utils.Security
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RulesTest {

    @Test
    fun theSearchTextComesBackOutOfEachEnginesUrl() {
        for (engine in Const.listEngine) {
            assertEquals("engine $engine", "red car & sky", Utils.getSearchTextFromUrl(Const.getUrlEngine("red car & sky", engine)))
        }
        assertEquals("", Utils.getSearchTextFromUrl(Const.default_url))
        assertEquals("", Utils.getSearchTextFromUrl("not a url"))
    }

    @Test
    fun aPurchaseIsNotTakenWithoutTheLicenceKey() {
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, """{"productId":"free_trial_year"}""", "c2lnbmF0dXJl"))
    }

    @Test
    fun aGifEncodesAndDecodesBackToItsFramesSizeAndColours() {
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
        assertEquals(GifDecoder.STATUS_OK, decoder.read(bytes.inputStream(), bytes.size))
        assertEquals(colours.size, decoder.frameCount)
        for (c in colours) {
            decoder.advance()
            val frame = decoder.nextFrame!!
            assertEquals(120, frame.width)
            assertEquals(90, frame.height)
            assertEquals(c, frame.getPixel(0, 0))
            assertEquals(Color.GREEN, frame.getPixel(7, 0))
            val last = 89 * 120 + 119
            assertEquals(if ((last / 7) % 2 == 0) c else Color.GREEN, frame.getPixel(119, 89))
        }
    }
}
