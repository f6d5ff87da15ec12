/*
 * Parses the whole GIF into per-frame records when it is read, and keeps each frame's data
 * compressed until that frame is drawn. nextFrame moves an ARGB canvas the size of the logical
 * screen forward from the last drawn frame to framePointer. Before each draw it applies the
 * previous frame's disposal, and it starts again from a blank canvas when the pointer has wrapped.
 * Call read first, then advance before each nextFrame, because the pointer starts at -1.
 */
package com.melrorex.gifdecode

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Reads a GIF (87a or 89a) and renders its frames one after another: [advance] moves to the next
 * frame, wrapping after the last, and [nextFrame] draws the current one over what the earlier
 * frames left, as their disposal methods say.
 */
class GifDecoder {

    /**
     * One image, with the graphic-control values that came before it. palette is the local table,
     * else the global one, else 256 zeros; transparent is -1 when no index is transparent.
     */
    private class Frame(
        val x: Int, val y: Int, val w: Int, val h: Int, val interlaced: Boolean,
        val palette: IntArray, val transparent: Int, val dispose: Int,
        val minCodeSize: Int, val data: ByteArray
    )

    private var width = 0
    private var height = 0
    private val frames = ArrayList<Frame>()
    private var framePointer = -1
    private var rendered = -1
    private var canvas = IntArray(0)
    /**
     * Copy of the canvas taken before drawing a frame with disposal 3, and put back before the
     * frame that follows it.
     */
    private var saved: IntArray? = null

    val frameCount: Int get() = frames.size

    /** Reads the whole stream; [contentLength] only sizes the buffer and may be 0. Returns 0 on success. */
    fun read(input: InputStream, contentLength: Int): Int {
        val buffer = ByteArrayOutputStream(if (contentLength > 0) contentLength else 16384)
        input.use { it.copyTo(buffer) }
        frames.clear()
        framePointer = -1
        rendered = -1
        return if (parse(buffer.toByteArray())) STATUS_OK else STATUS_FORMAT_ERROR
    }

    fun advance() {
        if (frames.isNotEmpty()) framePointer = (framePointer + 1) % frames.size
    }

    val nextFrame: Bitmap?
        get() {
            if (framePointer < 0 || frames.isEmpty()) return null
            // A pointer at or before the last drawn frame can't be reached by drawing forward.
            // This happens after a wrap or after a second call without advance, so drawing
            // restarts from frame 0.
            if (framePointer <= rendered) {
                canvas = IntArray(width * height)
                rendered = -1
            }
            while (rendered < framePointer) draw(frames[++rendered])
            return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888)
        }

    private fun parse(bytes: ByteArray): Boolean {
        var pos = 0
        // Reading past the end throws IndexOutOfBoundsException, which the catch below turns into
        // keeping the frames already parsed.
        fun u8() = bytes[pos++].toInt() and 0xff
        fun u16() = u8() or (u8() shl 8)
        fun palette(size: Int) = IntArray(size) { 0xff shl 24 or (u8() shl 16) or (u8() shl 8) or u8() }
        fun subBlocks(): ByteArray {
            val out = ByteArrayOutputStream()
            var n = u8()
            while (n > 0) {
                out.write(bytes, pos, n)
                pos += n
                n = u8()
            }
            return out.toByteArray()
        }

        // 13 bytes cover the six-byte signature and the seven-byte screen descriptor. Only the
        // three letters are checked, so both 87a and 89a pass.
        if (bytes.size < 13 || String(bytes, 0, 3) != "GIF") return false
        return try {
            pos = 6
            width = u16()
            height = u16()
            val packed = u8()
            pos += 2
            val global = if (packed and 0x80 != 0) palette(2 shl (packed and 7)) else null
            canvas = IntArray(width * height)
            // Graphic-control values wait here for the next image descriptor and are then reset,
            // so each set applies to one frame only.
            var transparent = -1
            var dispose = 0
            // Ends at the 0x3b trailer or at any byte that starts neither an extension nor an
            // image.
            loop@ while (pos < bytes.size) {
                when (u8()) {
                    // 0xf9 is the graphic control extension: size byte, flags, delay, transparent
                    // index and terminator. The delay is read past and not kept.
                    0x21 -> if (u8() == 0xf9) {
                        u8()
                        val flags = u8()
                        u16()
                        val index = u8()
                        u8()
                        dispose = (flags shr 2) and 7
                        transparent = if (flags and 1 != 0) index else -1
                    } else {
                        subBlocks()
                    }
                    0x2c -> {
                        val x = u16()
                        val y = u16()
                        val w = u16()
                        val h = u16()
                        val flags = u8()
                        val local = if (flags and 0x80 != 0) palette(2 shl (flags and 7)) else null
                        val minCodeSize = u8()
                        frames.add(
                            Frame(x, y, w, h, flags and 0x40 != 0, local ?: global ?: IntArray(256),
                                transparent, dispose, minCodeSize, subBlocks())
                        )
                        transparent = -1
                        dispose = 0
                    }
                    else -> break@loop
                }
            }
            frames.isNotEmpty()
        } catch (e: IndexOutOfBoundsException) {
            frames.isNotEmpty()
        }
    }

    private fun draw(frame: Frame) {
        // rendered already holds this frame's index, so rendered - 1 is the frame before it.
        // Disposal 2 clears that frame's rectangle to zero, and disposal 3 restores the saved
        // canvas.
        if (rendered > 0) {
            val before = frames[rendered - 1]
            if (before.dispose == 2) fill(before, 0)
            if (before.dispose == 3) saved?.let { canvas = it.copyOf() }
        }
        saved = if (frame.dispose == 3) canvas.copyOf() else null
        val pixels = lzw(frame)
        val rows = if (frame.interlaced) interlacedRows(frame.h) else IntArray(frame.h) { it }
        for (row in 0 until frame.h) {
            val y = frame.y + rows[row]
            if (y >= height) continue
            for (col in 0 until frame.w) {
                val x = frame.x + col
                val index = pixels[row * frame.w + col].toInt() and 0xff
                if (x < width && index != frame.transparent && index < frame.palette.size) {
                    canvas[y * width + x] = frame.palette[index]
                }
            }
        }
    }

    private fun fill(frame: Frame, color: Int) {
        for (y in frame.y until minOf(frame.y + frame.h, height))
            for (x in frame.x until minOf(frame.x + frame.w, width)) canvas[y * width + x] = color
    }

    private fun interlacedRows(h: Int): IntArray {
        val order = IntArray(h)
        var n = 0
        // Passes are every 8th row from 0, every 8th from 4, every 4th from 2, then every 2nd from
        // 1. For h = 5 this gives 0, 4, 2, 1, 3.
        for ((start, step) in listOf(0 to 8, 4 to 8, 2 to 4, 1 to 2)) {
            var r = start
            while (r < h) { order[n++] = r; r += step }
        }
        return order
    }

    /** Variable-width LZW, as GIF image data is packed. */
    private fun lzw(frame: Frame): ByteArray {
        val out = ByteArray(frame.w * frame.h)
        val clear = 1 shl frame.minCodeSize
        val prefix = IntArray(4096)
        val suffix = ByteArray(4096)
        for (i in 0 until clear) suffix[i] = i.toByte()
        var codeSize = frame.minCodeSize + 1
        var next = clear + 2
        var previous = -1
        var bits = 0
        var bitCount = 0
        var n = 0
        val data = frame.data
        var pos = 0
        val stack = ByteArray(4097)
        while (n < out.size) {
            while (bitCount < codeSize && pos < data.size) {
                bits = bits or ((data[pos++].toInt() and 0xff) shl bitCount)
                bitCount += 8
            }
            if (bitCount < codeSize) break
            val code = bits and ((1 shl codeSize) - 1)
            bits = bits ushr codeSize
            bitCount -= codeSize
            if (code == clear) {
                codeSize = frame.minCodeSize + 1
                next = clear + 2
                previous = -1
                continue
            }
            if (code == clear + 1) break
            // A code the table doesn't hold yet is decoded as the previous string plus that
            // string's first symbol, which goes into the slot reserved at stack[0].
            var c = if (code < next) code else previous
            if (c < 0) break
            var top = 0
            if (code >= next) top = 1
            // Walks the prefix chain back to a root symbol, so the stack fills in reverse, and the
            // loop below pops it.
            while (c >= clear) { stack[top++] = suffix[c]; c = prefix[c] }
            stack[top++] = suffix[c]
            val first = suffix[c]
            if (code >= next) stack[0] = first
            for (i in top - 1 downTo 0) if (n < out.size) out[n++] = stack[i]
            // Each code after the first since a clear adds previous plus the first symbol of this
            // string. When next reaches 1 shl codeSize, for example 512, the width grows by one
            // bit, up to 12.
            if (previous >= 0 && next < 4096) {
                prefix[next] = previous
                suffix[next] = first
                next++
                if (next == (1 shl codeSize) && codeSize < 12) codeSize++
            }
            previous = code
        }
        return out
    }

    companion object {
        const val STATUS_OK = 0
        const val STATUS_FORMAT_ERROR = 1
    }
}
