/*
 * Loads, resizes, rotates, mirrors, crops and saves Android bitmaps. Decoding takes one of two
 * routes. getBitmapFromFile decodes a file at full size and applies its EXIF rotation.
 * handleSamplingAndRotationBitmap first reads only the bounds, picks a power-of-two sample size
 * with calculateInSampleSize, decodes the reduced image and then rotates it. Cropping goes through
 * getCropBitmap, which can clip to a round shape and merge a second bitmap through overlayMark.
 * Some helpers recycle bitmaps they are given, so callers must not reuse an input after passing it
 * to those methods.
 */
package com.melrorex.smartsearch.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import com.melrorex.smartsearch.Application
import com.melrorex.smartsearch.model.MaxSize
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.abs

object BitmapUtils {

    /**
     * Returns the largest power of two that still keeps each half of the image at least as large
     * as the request. For a 4000x3000 image and a 200x200 request the halves are 2000x1500. The
     * loop doubles 1 to 2, 4 and 8, and stops when 1500/8 = 187 falls below 200, so it yields 8
     * and the decode is about 500x375. Images already within the request keep a value of 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Writes the bitmap as JPEG at quality 85 and returns what compress reports. Any exception
     * closes the stream if it was opened, prints the trace and yields false, so callers learn of a
     * failure only through the return value.
     */
    fun bitmapToFile(bitmap: Bitmap, file: File): Boolean {
        var os: OutputStream? = null
        return try {
            os = FileOutputStream(file)
            bitmap.setHasAlpha(true)
            val isCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os)
            os.flush()
            os.close()
            isCompressed
        } catch (e: Exception) {
            os?.close()
            e.printStackTrace()
            false
        }
    }

    /**
     * A BitmapDrawable holding a bitmap hands back that same bitmap object, so recycling the
     * result also affects the drawable. Every other drawable is drawn into a new ARGB_8888 bitmap
     * at its intrinsic size.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // Drawables that report a zero or negative intrinsic size get a 1x1 bitmap, so
        // createBitmap never receives an invalid dimension.
        val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A null path yields null without touching the file system.
     */
    fun decodeFile(filePath: String?): Bitmap? {
        return filePath?.let { getBitmapFromFile(it) }
    }

    /**
     * Decodes at full resolution with no sampling, then rotates by the EXIF angle. The orientation
     * is read even when decoding returns null.
     */
    private fun getBitmapFromFile(path: String): Bitmap? {
        var bmp = BitmapFactory.decodeFile(path)
        val orientation = getOrientation(path)
        if (bmp != null && orientation != 0) {
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            // The filter flag smooths the resampled pixels. For 90 or 270 degrees the result swaps
            // width and height.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        }
        return bmp
    }

    /**
     * Fits the image inside maxWidth x maxHeight while keeping its aspect ratio, so one side
     * equals its limit and the other is no larger than its own. Example: a 400x200 image (ratio
     * 2.0) in a 100x100 box has ratioMax 1.0, takes the else branch and becomes 100x50. Smaller
     * images are scaled up. A zero or negative limit returns the input unchanged.
     */
    fun scaleBitmap(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        var scaledImage = image
        if (maxHeight > 0 && maxWidth > 0) {
            val ratioBitmap: Float = image.width.toFloat() / image.height.toFloat()
            val ratioMax: Float = maxWidth.toFloat() / maxHeight.toFloat()

            var finalWidth = maxWidth
            var finalHeight = maxHeight
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            scaledImage =
                Bitmap.createScaledBitmap(scaledImage, finalWidth, finalHeight, true)
            return scaledImage
        } else {
            return scaledImage
        }
    }

    /**
     * Shrinks only when the longer side exceeds maxLength, scaling that side down to maxLength
     * without filtering. Example: 3000x1500 with maxLength 1000 takes the width branch with aspect
     * 0.5 and returns 1000x500. Any exception, such as a 5000x1 image whose target height rounds
     * to 0, falls back to the unscaled source.
     */
    fun resizeBitmap(source: Bitmap, maxLength: Int): Bitmap {
        try {
            if (source.height >= source.width) {
                if (source.height <= maxLength) { // if image height already smaller than the required height
                    return source
                }

                val aspectRatio: Double = source.width.toDouble() / source.height.toDouble()
                val targetWidth: Int = (maxLength * aspectRatio).toInt()
                return Bitmap.createScaledBitmap(source, targetWidth, maxLength, false)
            } else {
                if (source.width <= maxLength) { // if image width already smaller than the required width
                    return source
                }

                val aspectRatio: Double = source.height.toDouble() / source.width.toDouble()
                val targetHeight: Int = (maxLength * aspectRatio).toInt()

                return Bitmap.createScaledBitmap(source, maxLength, targetHeight, false)
            }
        } catch (e: Exception) {
            return source
        }
    }


    /**
     * Decodes a thumbnail sampled toward 200x200. Only an IllegalStateException is turned into a
     * blank 200x200 bitmap; other failures from opening or decoding the file propagate to the
     * caller.
     */
    fun createBitmapSampleSize(path: String): Bitmap? {
        return try {
            decodeSampledBitmapFromPath(path, 200, 200)
        } catch (e: IllegalStateException) {
            createBlankBitmap(200, 200);
        }
    }

    /**
     * Uses the same decoding and fallback as createBitmapSampleSize.
     */
    fun createBitmapWithPath(path: String): Bitmap? {
        return try {
            decodeSampledBitmapFromPath(path, 200, 200)
        } catch (e: IllegalStateException) {
            createBlankBitmap(200, 200);
        }
    }

    /**
     * RGB_565 has no alpha channel and uses two bytes per pixel.
     */
    private fun createBlankBitmap(width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    fun decodeSampledBitmapFromPath(
        filePath: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        // Application.app must already be set; otherwise the !! throws before any file is opened.
        return handleSamplingAndRotationBitmap(Application.app!!, filePath, reqWidth, reqHeight)
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight. The second pass decodes the pixels at the chosen inSampleSize. The file is opened
     * twice because the first stream has already been consumed. The result is null if the second
     * stream or decode yields nothing.
     */
    fun handleSamplingAndRotationBitmap(
        context: Context, selectedImage: String, reqWidth: Int, reqHeight: Int
    ): Bitmap? {
        var imageBitmap: Bitmap? = null
        val options: BitmapFactory.Options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        var imageStream: InputStream
        // The !! throws if the resolver returns no stream.
        imageStream = context.contentResolver.openInputStream(Uri.fromFile(File(selectedImage)))!!
        BitmapFactory.decodeStream(imageStream, null, options)
        imageStream.close()

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        val img = context.contentResolver.openInputStream(Uri.fromFile(File(selectedImage)))
            ?.use { BitmapFactory.decodeStream(it, null, options) }
        // The decoded bitmap is handed on, and rotateImage recycles it whenever a rotation
        // applies.
        img?.let { imageBitmap = rotateImageIfRequired(img, Uri.fromFile(File(selectedImage))) }

        return imageBitmap
    }

    /**
     * Only the three pure rotations are handled. Mirrored or transposed EXIF values, and files
     * without the tag, return the bitmap as it is.
     */
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
        val ei = ExifInterface(selectedImage.path ?: "")
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }


    /**
     * Measures the final size of an image after scaling, rotation and an optional crop by running
     * those steps on a blank RGB_565 bitmap of the scaled size. Example: maxWidth 1000, maxHeight
     * 500 and scale 0.5 give 500x250. A 90 degree rotation turns this into 250x500, and a 100x80
     * crop rect then yields 100x80.
     */
    fun calculateSize(
        maxWidth: Int, maxHeight: Int, scale: Float,
        cropRectF: RectF?, degrees: Float
    ): MaxSize {
        var newW = (maxWidth * scale).toInt()
        var newH = (maxHeight * scale).toInt()
        val bitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.RGB_565)
        val scaleBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false)
        val rotateBitmap = rotateBitmap(degrees, scaleBitmap)
        newW = rotateBitmap.width
        newH = rotateBitmap.height
        // getCropBitmap always allocates a new bitmap when a rect is given, so its result can be
        // recycled here once it has been measured.
        if (cropRectF != null) {
            val cropBitmap =
                getCropBitmap(rotateBitmap, 0, cropRectF, 1, null, false)
            newW = cropBitmap.width
            newH = cropBitmap.height
            cropBitmap.recycle()
        }

        scaleBitmap.recycle()
        val size = MaxSize(newW, newH)
        rotateBitmap.recycle()
        return size
    }

    /**
     * Recycles the input, so callers must only use the returned bitmap afterwards.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Loads the file with its EXIF rotation applied, rotates it by degrees, mirrors it when isFlip
     * is set, crops it to rectF and returns a mutable ARGB_8888 copy. Intermediate bitmaps are
     * recycled. Returns null when the file cannot be decoded.
     */
    fun createGIFBitmap(
        path: String,
        degrees: Int,
        rectF: RectF,
        isFlip: Boolean
    ): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val originalBitmap = getBitmapFromFile(path)
        val rotateBitmap: Bitmap?
        rotateBitmap = originalBitmap?.let { rotateBitmap(degrees.toFloat(), it) }
        val flippedBitmap: Bitmap?
        flippedBitmap = when (degrees) {
            90, 270 -> {
                if (isFlip) rotateBitmap?.flip(1F, -1F, 0F, 0F) else rotateBitmap
            }
            0, 180 -> {
                if (isFlip) rotateBitmap?.flip(-1F, 1F, 0F, 0F) else rotateBitmap
            }
            else -> if (isFlip) rotateBitmap?.flip(-1F, 1F, 0F, 0F) else rotateBitmap
        }

        val cropBitmap = flippedBitmap?.let { getCropBitmap(it, 0, rectF, 0, null, false) }
        var result: Bitmap? = cropBitmap?.let { cropped ->
            Bitmap.createBitmap(cropped)
        }
        if (result != null) {
            // Passing true to copy makes the returned bitmap mutable, so the caller can draw on
            // it.
            result = result.copy(Bitmap.Config.ARGB_8888, true)
        }
        originalBitmap?.recycle()
        rotateBitmap?.recycle()
        flippedBitmap?.recycle()
        cropBitmap?.recycle()
        return result
    }

    /**
     * Scales by x and y around the bitmap centre, so a value of -1 on one axis mirrors the image
     * in place at the same size.
     */
    private fun Bitmap.flip(x: Float, y: Float, cx: Float, cy: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(x, y, width / 2f, height / 2f)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    /**
     * Rotates only the width x height region that starts at the origin of originBitmap, so both
     * sizes must lie within the source.
     */
    fun rotateBitmap(degrees: Float, originBitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * For angles that are not multiples of 90, the output grows to hold the rotated corners.
     */
    private fun rotateBitmap(rotation: Float, originalBitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation)
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
    }

    /*
     * 裁剪
     * round 圆角大小 像素
     * shape 0 矩形, 1 圆角, 2 圆形
     * is_recycle 是否回收
     */
    private fun getCropBitmap(
        srcBitmap: Bitmap, shape: Int,
        c_rect: RectF?,
        round: Int, water_bitmap: Bitmap?, is_recycle: Boolean
    ): Bitmap {
        // Copies the rounded crop rect out of srcBitmap into a new bitmap of the rect's absolute
        // size. A null rect returns the source itself.
        if (c_rect == null) return srcBitmap
        val rect = Rect()
        c_rect.round(rect)
        val width = abs(rect.width())
        val height = abs(rect.height())
        var bitmap: Bitmap
        bitmap = if (srcBitmap.hasAlpha()) {
            // A source with alpha gets ARGB_8888 while the pixel data stays under 3 MiB, and
            // ARGB_4444 otherwise. Example: 800x900 needs 2,880,000 bytes and stays ARGB_8888;
            // 1000x1000 needs 4,000,000 bytes and drops to ARGB_4444.
            val format =
                if (width * height * 4 < 3 * 1024 * 1024) Bitmap.Config.ARGB_8888 else Bitmap.Config.ARGB_4444
            Bitmap.createBitmap(width, height, format)
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }
        val canvas = Canvas(bitmap)
        val rect2 = Rect(0, 0, width, height)
        // rect2 has the same size as the crop rect, so the copied pixels map one to one.
        canvas.drawBitmap(srcBitmap, rect, rect2, null)
        if (is_recycle && !srcBitmap.isRecycled) {
            srcBitmap.recycle()
        }
        // For shape 2 the path is a circle centred in the crop with radius width/2. Any other
        // non-zero shape uses a rounded rect whose corner radius is round.
        if (shape != 0) {
            // 圆形
            val canvas2 = Canvas(bitmap)
            val path = Path()
            if (shape == 2) {
                path.addCircle(
                    (width * 1.0f) / 2, (height * 1.0f) / 2, (width * 1.0f) / 2,
                    Path.Direction.CW
                )
            } else {
                path.addRoundRect(
                    RectF(rect2), (round * 1.0f),
                    (round * 1.0f), Path.Direction.CW
                )
            }
            canvas2.clipPath(path)
            canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
        if (water_bitmap == null) {
            return bitmap
        }
        // The watermark is passed as the base and the crop as the overlay, offset by the crop
        // rect's left and top. When a merged bitmap comes back, the crop is recycled and replaced
        // by it.
        val tmp_bitmap = overlayMark(water_bitmap, bitmap, rect.left, rect.top)
        if (tmp_bitmap != null) {
            bitmap.recycle()
            bitmap = tmp_bitmap
        }
        return bitmap
    }

    // 返回图片的真正角度
    private fun getOrientation(path: String): Int {
        // Maps the EXIF orientation tag to degrees. Mirrored values and a missing tag count as 0.
        val exifInterface = ExifInterface(path)
        val orientation =
            exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Saves the bitmap as a PNG named id_millis.png in folder and returns its absolute path, or an
     * empty string when an IOException occurs. For example, id 7 produces 7_ followed by the
     * current millis and .png.
     */
    fun getWrittenBitmap(id: Int, map: Bitmap, folder: String): String {
        var newPath = ""
        val root = File(folder)
        // An empty .nomedia file tells the Android media scanner to skip the folder. createNewFile
        // leaves an existing marker in place.
        val nomedia = File(root, ".nomedia")
        if (!root.exists()) root.mkdirs()
        val time = System.currentTimeMillis()
        val fsfFile =
            File(root.toString() + "/" + id + "_" + time + ".png")
        try {
            nomedia.createNewFile()
            // PNG is lossless, so the quality value 80 has no effect.
            FileOutputStream(fsfFile).use { out -> map.compress(Bitmap.CompressFormat.PNG, 80, out) }
            newPath = fsfFile.absolutePath
        } catch (e: IOException) {
            // an empty path signals that writing failed
        }
        return newPath
    }

    /**
     * Draws overlayBmp over baseBmp on a white canvas large enough for both, using baseBmp's
     * config. A negative offset shifts the base right or down by that amount and places the
     * overlay at 0. Example: a 100x100 base, a 50x50 overlay and offsets -20 and 10 give l 20,
     * baseW 120 and dl 0. markH is 60, so the canvas is 120x100, with the base at (20,0) and the
     * overlay at (0,10).
     */
    private fun overlayMark(baseBmp: Bitmap, overlayBmp: Bitmap, distanceLeft: Int, distanceTop: Int): Bitmap {
        var dl = distanceLeft
        var dt = distanceTop
        var baseW = baseBmp.width
        var baseH = baseBmp.height
        val c = baseBmp.config
        var l = 0
        var t = 0
        if (dl < 0) // 减少间距
        {
            l = -dl
            baseW += l
            dl = 0
        }
        if (dt < 0) // 减少上边距
        {
            t = -dt
            baseH += t
            dt = 0
        }
        val markW: Int = overlayBmp.getWidth() + dl
        val markH: Int = overlayBmp.getHeight() + dt
        // Each canvas side is the larger of the base extent and the overlay extent on that axis.
        val w = if (baseW < markW) markW else baseW
        val h = if (baseH < markH) markH else baseH
        val newb = Bitmap.createBitmap(w, h, c)
        val canvas = Canvas(newb)
        val p = Paint()
        p.color = Color.WHITE
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), p)
        // With SRC_IN over the opaque white fill, the base's pixels, including their alpha,
        // replace the white wherever the base is drawn.
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(baseBmp, l.toFloat(), t.toFloat(), p)
        p.isAntiAlias = true
        // The overlay is drawn without the paint, so it blends normally and the antialias flag set
        // above does not apply to it.
        canvas.drawBitmap(overlayBmp, dl.toFloat(), dt.toFloat(), null)
        return newb
    }
}
