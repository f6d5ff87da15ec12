/*
 * Stand-in for Android-Image-Cropper's CropImageView (the variant the edit screen calls), which no
 * registry here serves. It shows the picture fitted to the view with the crop frame over it; the
 * frame can be dragged, held to an aspect ratio, and the picture rotated and flipped. The crop
 * frame is kept in the coordinates of the rotated and flipped picture, the way
 * BitmapUtils.createGIFBitmap applies the same crop to GIF frames.
 */
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.concurrent.thread
import kotlin.math.min

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class CropResult(val uri: Uri?, val error: Exception?)

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    fun interface OnSetCropOverlayMovedListener {
        fun onCropOverlayMoved(rect: Rect)
    }

    private val main = Handler(Looper.getMainLooper())
    private var original: Bitmap? = null
    private var flipped = false
    private var aspect: Pair<Int, Int>? = null
    private val frame = RectF()
    private val fit = Matrix()
    private var lastTouch: Pair<Float, Float>? = null
    private var overlayMovedListener: OnSetCropOverlayMovedListener? = null
    private var completeListener: OnCropImageCompleteListener? = null
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 3f }
    private val shadePaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }

    var isAutoZoomEnabled = true
    var isMultiTouchEnabled = false

    /** 0, 90, 180 or 270. */
    var rotatedDegrees = 0
        private set

    /** The picture's own size, before rotation. */
    val widthFrameCrop: Float get() = original?.width?.toFloat() ?: 0f
    val heightFrameCrop: Float get() = original?.height?.toFloat() ?: 0f

    /** The crop frame in the rotated and flipped picture. */
    val cropRect: Rect get() = Rect().also { frame.round(it) }

    fun setImageUriAsync(uri: Uri?) {
        if (uri == null) return
        thread {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            main.post {
                original = bitmap
                resetCropRect()
            }
        }
    }

    fun setOnSetCropOverlayMovedListener(listener: OnSetCropOverlayMovedListener?) {
        overlayMovedListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        completeListener = listener
    }

    /** Frees the frame from any ratio and spreads it over the whole picture. */
    fun setFullCropRatio() {
        aspect = null
        fitFrame()
    }

    fun clearAspectRatio() {
        aspect = null
        fitFrame()
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        aspect = aspectRatioX to aspectRatioY
        fitFrame()
    }

    /** Undoes rotation and flip, and fits the frame again. */
    fun resetCropRect() {
        rotatedDegrees = 0
        flipped = false
        fitFrame()
    }

    /** The largest frame that holds the ratio, centred on the picture. */
    private fun fitFrame() {
        val w = shownWidth()
        val h = shownHeight()
        val ratio = aspect
        if (ratio == null) {
            frame.set(0f, 0f, w, h)
        } else {
            val scale = min(w / ratio.first, h / ratio.second)
            val fw = ratio.first * scale
            val fh = ratio.second * scale
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2)
        }
        resetZoom()
    }

    /** Fits the whole picture in the view again. */
    fun resetZoom() {
        val w = shownWidth()
        val h = shownHeight()
        fit.reset()
        if (w > 0 && h > 0 && width > 0 && height > 0) {
            val scale = min(width / w, height / h)
            fit.postScale(scale, scale)
            fit.postTranslate((width - w * scale) / 2, (height - h * scale) / 2)
        }
        invalidate()
    }

    fun rotateImage(degrees: Int) {
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360
        fitFrame()
    }

    fun flipImageHorizontally() {
        flipped = !flipped
        if (rotatedDegrees % 180 == 0) frame.set(shownWidth() - frame.right, frame.top, shownWidth() - frame.left, frame.bottom)
        else frame.set(frame.left, shownHeight() - frame.bottom, frame.right, shownHeight() - frame.top)
        invalidate()
    }

    /** True while the picture is neither rotated nor flipped and the frame covers all of it. */
    fun isNotChange(): Boolean =
        rotatedDegrees == 0 && !flipped && frame == RectF(0f, 0f, shownWidth(), shownHeight())

    /** Crops the rotated and flipped picture to the frame, writes it to [saveUri] as JPEG, and reports back. */
    fun saveCroppedImageAsync(saveUri: Uri) {
        val source = original ?: return
        val crop = cropRect
        thread {
            val result = try {
                val shown = shownBitmap(source)
                val cropped = Bitmap.createBitmap(shown, crop.left, crop.top, crop.width(), crop.height())
                context.contentResolver.openOutputStream(saveUri)!!.use {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 95, it)
                }
                CropResult(saveUri, null)
            } catch (e: Exception) {
                CropResult(null, e)
            }
            main.post { completeListener?.onCropImageComplete(this, result) }
        }
    }

    /** The same turn and mirror that BitmapUtils.createGIFBitmap gives each GIF frame. */
    private fun shownBitmap(source: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotatedDegrees.toFloat())
        if (flipped) {
            if (rotatedDegrees % 180 == 0) matrix.postScale(-1f, 1f) else matrix.postScale(1f, -1f)
        }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun shownWidth(): Float = (if (rotatedDegrees % 180 == 0) widthFrameCrop else heightFrameCrop)
    private fun shownHeight(): Float = (if (rotatedDegrees % 180 == 0) heightFrameCrop else widthFrameCrop)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = original ?: return
        canvas.save()
        canvas.concat(fit)
        canvas.drawBitmap(shownBitmap(source), 0f, 0f, null)
        canvas.drawRect(0f, 0f, shownWidth(), frame.top, shadePaint)
        canvas.drawRect(0f, frame.bottom, shownWidth(), shownHeight(), shadePaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, shownWidth(), frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
        canvas.restore()
    }

    /** Dragging moves the frame within the picture. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (original == null) return false
        val scale = FloatArray(9).also { fit.getValues(it) }[Matrix.MSCALE_X].takeIf { it > 0 } ?: 1f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouch = event.x to event.y
            MotionEvent.ACTION_MOVE -> lastTouch?.let { (x, y) ->
                val dx = ((event.x - x) / scale).coerceIn(-frame.left, shownWidth() - frame.right)
                val dy = ((event.y - y) / scale).coerceIn(-frame.top, shownHeight() - frame.bottom)
                frame.offset(dx, dy)
                lastTouch = event.x to event.y
                invalidate()
                overlayMovedListener?.onCropOverlayMoved(cropRect)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> lastTouch = null
        }
        return true
    }
}
