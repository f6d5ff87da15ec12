/*
 * Writes the header at start, and writes the logical screen and the optional loop extension along
 * with the first frame. Each frame then gets a graphic control block, an image descriptor with its
 * own 256-entry colour table, and its LZW data; finish writes the trailer. The size is fixed by
 * setSize or by the first bitmap, and later bitmaps are scaled to it. Each step returns false on
 * IOException instead of throwing.
 */
package com.melrorex.gifencode

import android.graphics.Bitmap
import java.io.IOException
import java.io.OutputStream

/**
 * Writes an animated GIF89a: [start] the header, [addFrame] one frame each (its colours reduced
 * to a 256-colour 3-3-2 palette, LZW-packed), [finish] the trailer.
 */
class AnimatedGifEncoder {

    private var out: OutputStream? = null
    private var width = 0
    private var height = 0
    /**
     * -1 leaves out the looping extension.
     */
    private var repeat = -1
    private var delay = 0
    private var firstFrame = true

    /** How often the animation plays again: 0 for ever, -1 once. */
    fun setRepeat(iter: Int) {
        repeat = iter
    }

    /** Frame time in milliseconds. */
    fun setDelay(ms: Int) {
        // GIF counts delay in hundredths of a second, so 100 ms becomes 10 and 55 ms becomes 5.
        delay = ms / 10
    }

    fun setSize(w: Int, h: Int) {
        width = w
        height = h
    }

    fun start(os: OutputStream): Boolean {
        out = os
        firstFrame = true
        return try {
            os.write("GIF89a".toByteArray())
            true
        } catch (e: IOException) {
            false
        }
    }

    fun addFrame(bitmap: Bitmap?): Boolean {
        val os = out ?: return false
        if (bitmap == null) return false
        return try {
            if (firstFrame) {
                // The screen descriptor has to come after the header and before any frame, so it
                // waits for the first bitmap to supply the size when none was set.
                if (width <= 0 || height <= 0) setSize(bitmap.width, bitmap.height)
                writeScreen(os)
                firstFrame = false
            }
            val frame = if (bitmap.width == width && bitmap.height == height) bitmap
            else Bitmap.createScaledBitmap(bitmap, width, height, true)
            val pixels = IntArray(width * height)
            frame.getPixels(pixels, 0, width, 0, 0, width, height)
            // Keeps the top 3 bits of red and green and the top 2 of blue, and ignores alpha. For
            // example, 0xFFFF8040 gives 0xe0 or 0x10 or 0x01 = 0xF1, which the table below maps
            // back to 255, 145, 85.
            val indices = ByteArray(pixels.size) { i ->
                val p = pixels[i]
                ((p shr 16 and 0xe0) or (p shr 11 and 0x1c) or (p shr 6 and 0x03)).toByte()
            }
            // graphic control: no disposal, no transparency, the frame time
            os.write(byteArrayOf(0x21, 0xf9.toByte(), 4, 0))
            writeShort(os, delay)
            os.write(byteArrayOf(0, 0))
            // image descriptor with a local 256-colour table
            os.write(0x2c)
            writeShort(os, 0)
            writeShort(os, 0)
            writeShort(os, width)
            writeShort(os, height)
            // 0x87 means a local table is present, with size field 7 giving 2 shl 7 = 256 entries,
            // and the image is not interlaced.
            os.write(0x87)
            for (i in 0 until 256) {
                os.write(scale(i shr 5, 7))
                os.write(scale(i shr 2 and 7, 7))
                os.write(scale(i and 3, 3))
            }
            // Minimum code size 8 matches the byte-wide indices that writeLzw encodes.
            os.write(8)
            writeLzw(os, indices)
            true
        } catch (e: IOException) {
            false
        }
    }

    fun finish(): Boolean {
        val os = out ?: return false
        // Cleared first, so every later addFrame or finish returns false until start is called
        // again.
        out = null
        return try {
            // When no frame was added, the screen descriptor is still written so the file has one.
            if (firstFrame) writeScreen(os)
            os.write(0x3b)
            os.flush()
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun scale(level: Int, max: Int) = level * 255 / max

    private fun writeScreen(os: OutputStream) {
        writeShort(os, width)
        writeShort(os, height)
        // 0x70 means no global table and colour resolution field 7; the background index and
        // aspect ratio are 0.
        os.write(byteArrayOf(0x70, 0, 0))
        if (repeat >= 0) {
            os.write(byteArrayOf(0x21, 0xff.toByte(), 11))
            os.write("NETSCAPE2.0".toByteArray())
            os.write(byteArrayOf(3, 1))
            writeShort(os, repeat)
            os.write(0)
        }
    }

    private fun writeShort(os: OutputStream, value: Int) {
        os.write(value and 0xff)
        os.write(value shr 8 and 0xff)
    }

    /** LZW with 8-bit symbols and codes of up to 12 bits, in sub-blocks of at most 255 bytes. */
    private fun writeLzw(os: OutputStream, indices: ByteArray) {
        val clear = 256
        val block = ByteArray(255)
        var blockSize = 0
        var bits = 0
        var bitCount = 0
        var codeSize = 9
        val table = HashMap<Int, Int>()
        var next = clear + 2

        // Packs each code least-significant bit first, and flushes every full 255-byte sub-block
        // behind its length byte.
        fun emit(code: Int) {
            bits = bits or (code shl bitCount)
            bitCount += codeSize
            while (bitCount >= 8) {
                block[blockSize++] = bits.toByte()
                bits = bits ushr 8
                bitCount -= 8
                if (blockSize == 255) {
                    os.write(255)
                    os.write(block)
                    blockSize = 0
                }
            }
        }

        emit(clear)
        var current = -1
        for (b in indices) {
            val symbol = b.toInt() and 0xff
            if (current < 0) {
                current = symbol
                continue
            }
            val key = current shl 8 or symbol
            val known = table[key]
            if (known != null) {
                current = known
                continue
            }
            emit(current)
            // Assigning code 512 makes next 513, so the codes after it are 10 bits wide. Once 4095
            // is assigned, the next miss emits a clear code and restarts at 258 with 9 bits.
            if (next < 4096) {
                table[key] = next++
                if (next > (1 shl codeSize) && codeSize < 12) codeSize++
            } else {
                emit(clear)
                table.clear()
                next = clear + 2
                codeSize = 9
            }
            current = symbol
        }
        // Empty input emits only the clear and end codes.
        if (current >= 0) emit(current)
        emit(clear + 1)
        if (bitCount > 0) {
            block[blockSize++] = bits.toByte()
            if (blockSize == 255) {
                os.write(255)
                os.write(block)
                blockSize = 0
            }
        }
        if (blockSize > 0) {
            os.write(blockSize)
            os.write(block, 0, blockSize)
        }
        os.write(0)
    }
}
