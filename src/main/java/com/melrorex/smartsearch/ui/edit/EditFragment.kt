/*
 * Crops, rotates, flips and sets a fixed ratio on one image read from the "myImage" argument, then
 * sends the result to startUpload. For a still image, the original file is sent when nothing
 * changed. Otherwise the crop view saves a new file, and its completion listener builds the
 * record. For a GIF, DecodeTask writes up to 200 frames to temporary files, and its onPostExecute
 * chains EncodeTask. EncodeTask applies the view's current rotation, crop rectangle and flip to
 * every frame, then uploads the new GIF. The handler methods and the listeners share the flags
 * isFlipH, isMoveOverlay and currentValue, and the frame list listPathBitmap.
 */
package com.melrorex.smartsearch.ui.edit

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import com.melrorex.gifdecode.GifDecoder
import com.melrorex.gifencode.AnimatedGifEncoder
import com.melrorex.smartsearch.Application
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentEditBinding
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.service.UploadTask
import com.melrorex.smartsearch.ui.BaseSearchImageFragment
import com.melrorex.smartsearch.utils.BitmapUtils
import com.melrorex.smartsearch.utils.CoroutineAsyncTask
import com.melrorex.smartsearch.utils.FileUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale

/**
 * Hosts the crop screen. The bound layout and the ratio adapter call back into the inner
 * EditHandler, and all editing state lives in this fragment's fields.
 */
class EditFragment : BaseSearchImageFragment(), UploadTask.IOpenWebView {
    private lateinit var binding: FragmentEditBinding
    /**
     * The same instance is bound to the layout and set as the ratio adapter's listener, so clicks
     * from both paths update one shared state.
     */
    private val editHandler = EditHandler()
    private var mAdapterRatio: RatioCropAdapter? = null
    /**
     * Holds the label of the chosen ratio. It is empty until onViewCreated sets it to the original
     * label, and gotoSearchWhenCrop compares it with that label to decide whether a new file must
     * be saved.
     */
    private var currentValue = ""
    /**
     * Flips each time the user flips, so two flips bring it back to false along with the image.
     * Reset and crop completion clear it.
     */
    var isFlipH = false
    var isEdit = false
    /**
     * Set by the overlay-moved listener and cleared by a ratio change or reset. While it is true,
     * rotating keeps the current zoom.
     */
    var isMoveOverlay = false
    private var myImageSelected: MyImage? = null
    /**
     * The record built for upload. Once it is non-null, onResume reloads the image into the crop
     * view.
     */
    private var myImage: MyImage? = null
    private var myName: String? = null
    var gifDecoder: GifDecoder? = null
    /**
     * Resolved when the fragment is constructed. The !! throws if Application.app has not been set
     * by then.
     */
    private val PATH_TEMP_GIF_FOLDER = FileUtils.getTempGifFolder(Application.app!!).toString()
    /**
     * Paths of the decoded frame files. DecodeTask replaces and fills this list, and encodeGif
     * reads it after decoding has finished.
     */
    private var listPathBitmap: ArrayList<String> = ArrayList()
    override fun setStatusBarColorGradient(): BarColor {
        return BarColor.TITLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonStr = arguments?.getString("myImage")
        // Gson returns null for a missing argument, and loadBitmapFromFile then returns early.
        myImageSelected = Gson().fromJson(jsonStr, MyImage::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditBinding.inflate(inflater, container, false)
        binding.handler = editHandler
        binding.myImage = myImageSelected
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the adapter exists, so a first click on the original ratio is treated as no
        // change.
        currentValue = this.resources.getString(R.string.original)
        editHandler.onClickCrop()
        loadBitmapFromFile()
        initAdapter()
    }

    private fun loadBitmapFromFile() {
        if (context == null || myImageSelected == null) {
            return
        }
        try {
            // Use a FileProvider on API 24+
            var uri: Uri? = if (viewModelActi.uriSelected != null) {
                viewModelActi.uriSelected
            } else {
                val file = File(myImageSelected!!.path)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
                } else {
                    Uri.parse("file://" + myImageSelected!!.path)
                }
            }

            initCropView(uri)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(requireContext(), R.string.text_error_uri, Toast.LENGTH_SHORT).show()
        }
        // The GIF marker is chosen from the file extension, compared case-insensitively, as in
        // onClickNext.
        if (myImageSelected!!.path.lowercase(Locale.getDefault()).endsWith(".gif")) {
            binding.ivGifCrop.visibility = View.VISIBLE
        } else {
            binding.ivGifCrop.visibility = View.GONE
        }
    }

    private fun initCropView(fileUri: Uri?) {
        // Starts with a full-image crop, auto zoom and single-touch handling. The image loads
        // asynchronously from the given URI.
        binding.cropImage.setFullCropRatio()
        binding.cropImage.setImageUriAsync(fileUri)
        binding.cropImage.isAutoZoomEnabled = true
        binding.cropImage.isMultiTouchEnabled = false
        binding.cropImage.setOnSetCropOverlayMovedListener { isMove ->
            isMoveOverlay = true
            changeStatusCrop()
        }
        // Runs after saveCroppedImageAsync. A result with an error is dropped silently. Otherwise
        // a record is built with the current time and empty search text, using the saved file's
        // path or, when the result has no URI, the original path.
        binding.cropImage.setOnCropImageCompleteListener { view, result ->
            if (result.error != null) {
                return@setOnCropImageCompleteListener
            }

            myImage = MyImage()
            if (myImage != null) {
                val rightNow = Calendar.getInstance()
                myImage!!.timeSearch = rightNow.timeInMillis
            }
            myImage?.textSearch = ""

            if (result.uri == null) {
                myImage?.apply {
                    path = myImageSelected?.path ?: ""
                }
            } else {
                myImage?.apply {
                    path = Utils.getPathFromURI(context, result.uri!!) ?: ""
                }
            }
            // The upload name is the last path segment; for example "/storage/pics/cat.jpg" gives
            // "cat.jpg".
            myName = myImage?.path.toString().split("/").let { it[it.size - 1] }
            isFlipH = false
            // Start upload and search
            startUpload(myName!!, myImage!!)
        }
    }

    private fun changeStatusCrop() {
        // The reset label shows whenever any edit is in effect. For example, with the 9:16 ratio
        // at adapter position 2 it stays visible even if the overlay was never moved.
        if (isMoveOverlay || mAdapterRatio == null || mAdapterRatio!!.positionSelect != 0 || !binding.cropImage.isNotChange()) {
            binding.tvReset.visibility = View.VISIBLE
        } else {
            binding.tvReset.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        mAdapterRatio = RatioCropAdapter()
        mAdapterRatio!!.listener = editHandler
        // The items come from Const.listRatio. onClickItemRatio maps their labels to positions 0
        // to 7.
        mAdapterRatio?.mItems = Const.listRatio
        binding.rcvRatio.adapter = mAdapterRatio
    }

    override fun onResume() {
        super.onResume()
        if (myImage != null) {
            loadBitmapFromFile()
        }
    }

    @SuppressLint("Range")
    private fun getSizeOfFile(uri: Uri): Long {
        val returnCursor = context?.contentResolver?.query(uri, null, null, null, null)
        val sizeIndex = returnCursor?.getColumnIndex(OpenableColumns.SIZE) ?: 0
        returnCursor?.moveToFirst()
        val size = returnCursor?.getLong(sizeIndex)
        return size ?: 0
    }

    @SuppressLint("StaticFieldLeak")
    inner class EditHandler : BaseHandler() {

        fun onClickBack() {
            isEdit = false
            navController.navigateUp()
        }

        fun onClickCrop() {

        }

        /**
         * A GIF is re-encoded frame by frame, because the crop view's save produces a single
         * image. Any other file goes through gotoSearchWhenCrop.
         */
        fun onClickNext() {
            isEdit = false
            if (myImageSelected?.path.toString().lowercase(Locale.getDefault()).endsWith(".gif")) {
                DecodeTask().execute(myImageSelected?.path)
            } else {
                gotoSearchWhenCrop()
            }
        }

        /**
         * Choosing the ratio already selected does nothing. Otherwise the label is mapped to an
         * adapter position and aspect ratio, and the overlay-moved flag is cleared.
         */
        fun onClickItemRatio(value: String) {
            if (currentValue == value) {
                return
            }
            isEdit = true
            currentValue = value
            isMoveOverlay = false
            // A label that matches no branch still updates currentValue and isEdit, but leaves the
            // position and the crop view unchanged.
            when (value) {
                // Only the original ratio clears the aspect lock and resets the zoom. The fixed
                // ratios keep the current zoom.
                resources.getString(R.string.original) -> {
                    mAdapterRatio?.positionSelect = 0
                    binding.cropImage.clearAspectRatio()
                    binding.cropImage.resetZoom()
                }
                resources.getString(R.string.square) -> {
                    mAdapterRatio?.positionSelect = 1
                    binding.cropImage.setAspectRatio(1, 1)
                }
                resources.getString(R.string.ratio_9_16) -> {
                    mAdapterRatio?.positionSelect = 2
                    binding.cropImage.setAspectRatio(9, 16)
                }
                resources.getString(R.string.ratio_3_4) -> {
                    mAdapterRatio?.positionSelect = 3
                    binding.cropImage.setAspectRatio(3, 4)
                }
                resources.getString(R.string.ratio_2_3) -> {
                    mAdapterRatio?.positionSelect = 4
                    binding.cropImage.setAspectRatio(2, 3)
                }
                resources.getString(R.string.ratio_4_5) -> {
                    mAdapterRatio?.positionSelect = 5
                    binding.cropImage.setAspectRatio(4, 5)
                }
                resources.getString(R.string.ratio_5_7) -> {
                    mAdapterRatio?.positionSelect = 6
                    binding.cropImage.setAspectRatio(5, 7)
                }
                resources.getString(R.string.ratio_3_5) -> {
                    mAdapterRatio?.positionSelect = 7
                    binding.cropImage.setAspectRatio(3, 5)
                }
            }
            mAdapterRatio?.notifyDataSetChanged()
            changeStatusCrop()
        }
        fun onClickHorizon() {
            isFlipH = !isFlipH
            isEdit = true
            // changeStatusCrop runs after the flip so that the crop view's change state is read
            // after the transform.
            binding.cropImage.flipImageHorizontally()
            changeStatusCrop()
        }

        fun onClickRotate() {
            isEdit = true
            // Rotates clockwise by 90 degrees, and the zoom is reset only if the user has not
            // positioned the overlay.
            binding.cropImage.rotateImage(90)
            updateCropFrame()
            changeStatusCrop()
        }

        private fun updateCropFrame() {
            if (!isMoveOverlay) {
                binding.cropImage.resetZoom()
            }
        }

        fun onClickRotateReverse() {
            isEdit = true
            binding.cropImage.rotateImage(-90)
            updateCropFrame()
            changeStatusCrop()
        }

        /**
         * Returns every flag, the adapter selection and the crop view to their starting state,
         * then hides the reset label through changeStatusCrop.
         */
        fun onClickReset() {
            isEdit = false
            isFlipH = false
            currentValue = resources.getString(R.string.original)
            mAdapterRatio?.positionSelect = 0
            mAdapterRatio?.notifyDataSetChanged()
            binding.cropImage.setFullCropRatio()
            binding.cropImage.resetCropRect()
            isMoveOverlay = false
            changeStatusCrop()
        }

        private fun gotoSearchWhenCrop() {
            // A new image is saved only when rotated, flipped, held to a ratio or the overlay was
            // moved; the upload then starts from the crop-complete listener. Otherwise the original
            // file is uploaded as is.
            if (binding.cropImage.rotatedDegrees != 0 || isFlipH || isMoveOverlay || currentValue != resources.getString(R.string.original)) {
                // The target URI is kept on the activity view model before the asynchronous save
                // starts.
                val surfaceBitmapUri = Utils.createSaveUri(requireContext())
                viewModelActi.currentUri = surfaceBitmapUri
                binding.cropImage.saveCroppedImageAsync(surfaceBitmapUri)
            } else {
                // The unchanged branch uploads the original path directly, so no new file is
                // written.
                myImage = MyImage()
                if (myImage != null) {
                    val rightNow = Calendar.getInstance()
                    myImage!!.timeSearch = rightNow.timeInMillis
                }
                myImage?.textSearch = ""
                myImage?.apply {
                    path = myImageSelected!!.path
                }
                myName = myImage?.path.toString().split("/").let { it[it.size - 1] }
                // Start upload and search
                startUpload(myName!!, myImage!!)
            }
        }
        /**
         * Builds the upload record for the newly encoded GIF. It is called on the UI thread from
         * encodeGif.
         */
        private fun searchWithGif(path: String) {
            myImage = MyImage()
            if (myImage != null) {
                val rightNow = Calendar.getInstance()
                myImage!!.timeSearch = rightNow.timeInMillis
            }
            myImage?.textSearch = ""
            myImage?.apply {
                this.path = path
            }
            myName = myImage?.path.toString().split("/").let { it[it.size - 1] }
            // Start upload and search
            startUpload(myName!!, myImage!!)
        }

        /**
         * Synchronized on the handler instance, so two encode runs never write frames at the same
         * time. The crop frame size, crop rectangle and rotation are read once and applied to
         * every frame.
         */
        @Synchronized
        private fun encodeGif() {
            val listPath = listPathBitmap
            val folderOutput: File = FileUtils.getOutputFolder()
            if (!folderOutput.exists()) {
                folderOutput.mkdirs()
            }
            val gifPath = File(
                folderOutput,
                System.currentTimeMillis().toString() + ".gif"
            ).absolutePath
            var gifOutput: FileOutputStream? = null
            val rotation: Int = binding.cropImage.rotatedDegrees
            val w: Int = binding.cropImage.widthFrameCrop.toInt()
            val h: Int = binding.cropImage.heightFrameCrop.toInt()
            val cropRect = binding.cropImage.cropRect
            val rectF = RectF(cropRect)
            // The output size is computed from the crop frame, the rectangle and the rotation at
            // scale 1, and every frame is encoded at that size.
            val size = BitmapUtils.calculateSize(w, h, 1f, rectF, rotation.toFloat())

            val encoder = AnimatedGifEncoder()
            try {
                gifOutput = FileOutputStream(gifPath)
                encoder.setRepeat(0)
                encoder.setSize(size.maxWidth, size.maxHeight)
                encoder.start(gifOutput)
                // Each frame file is loaded with the same rotation, rectangle and flip, so all
                // frames line up. A frame that throws while being added is skipped, and the loop
                // continues.
                for (filePath in listPath) {
                    val myBitmap =
                        BitmapUtils.createGIFBitmap(filePath, rotation, rectF, isFlipH)
                    try {
                        encoder.addFrame(myBitmap)
                    } catch (ne: NullPointerException) {
                    } catch (ie: IllegalArgumentException) {
                    }
                    // Each bitmap is recycled right after it is added, so only one frame is held
                    // in memory at a time.
                    myBitmap?.recycle()
                }
                encoder.finish()
                gifOutput.close()
                // The upload starts only while the fragment still has a context, and it runs on
                // the UI thread.
                if (context != null) {
                    activity.runOnUiThread { searchWithGif(gifPath) }
                }
            } catch (e: IOException) {
                // On an I/O failure the stream is closed, the loader is hidden and an error
                // message is shown on the UI thread.
                gifOutput?.close()
                activity.runOnUiThread {
                    hideLoadingGIF()
                    onShowMessage(R.string.error)
                }
            }
        }

        /**
         * Decodes the GIF at the given path into frame files in the background, showing the GIF
         * loader while it runs.
         */
        inner class DecodeTask : CoroutineAsyncTask<String, String, Void>() {

            override fun onPreExecute() {
                super.onPreExecute()
                showLoadingGIF()
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // Encoding is chained here because it reads listPathBitmap, which is only complete
                // once decoding has finished; a GIF that gave no frame is not encoded.
                if (listPathBitmap.isEmpty()) {
                    hideLoadingGIF()
                    onShowMessage(R.string.error)
                } else EncodeTask().execute()
            }

            /**
             * Starts with a fresh list, then returns early with no frames if the stream cannot be
             * opened, the decoder throws a NullPointerException or it reports zero frames.
             * onPostExecute then shows the error.
             */
            override fun doInBackground(vararg params: String?): Void? {
                listPathBitmap = ArrayList()
                var bitmap: Bitmap?
                var inputStream: InputStream?
                if (params[0] != null) {
                    val uri = Uri.fromFile(File(params[0] ?: ""))
                    val sizeOfFile = uri.let { getSizeOfFile(it) }
                    inputStream = context?.contentResolver?.openInputStream(uri)
                    if (inputStream == null) {
                        return null
                    }
                    gifDecoder = GifDecoder()
                    try {
                        gifDecoder?.read(inputStream, sizeOfFile.toInt())
                    } catch (ne: NullPointerException) {
                        return null
                    }
                    var count: Int = gifDecoder?.frameCount ?: 0
                    if (count == 0) {
                        return null
                    }
                    // Only the first 200 frames are used; for example, a 350-frame GIF yields at
                    // most 200 frame files.
                    if (count > 200) {
                        count = 200
                    }
                    var i = 0
                    while (i < count) {
                        gifDecoder?.advance()
                        // Each frame is copied, so the decoder can reuse its own buffer on the
                        // next advance.
                        bitmap = gifDecoder?.nextFrame?.let { Bitmap.createBitmap(it) }
                        // Frames 1080 or more pixels wide go through scaleBitmap with 1080 by 1080
                        // bounds before being written.
                        if ((bitmap?.width ?: 0) >= 1080) {
                            bitmap = bitmap?.let { BitmapUtils.scaleBitmap(it, 1080, 1080) }
                        }
                        // A null frame writes no file, but the index still advances, so file
                        // indexes keep the frame order.
                        bitmap?.let {
                            val outputFilePath =
                                BitmapUtils.getWrittenBitmap(i, it, PATH_TEMP_GIF_FOLDER)
                            listPathBitmap.add(outputFilePath)

                        }
                        i++
                    }
                }
                return null
            }
        }
        /**
         * Runs encodeGif off the UI thread after DecodeTask has filled the frame list. encodeGif
         * then posts the upload or the error back to the UI thread itself.
         */
        inner class EncodeTask : CoroutineAsyncTask<String, String, Void>() {

            override fun onPreExecute() {
                super.onPreExecute()
                showLoadingGIF()
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
            }

            override fun doInBackground(vararg params: String?): Void? {
                encodeGif()
                return null
            }
        }
    }

}
