/*
 * Previews either a picture just captured by the camera or an image picked from the gallery, both
 * read from the shared view model. From here the user can go back, continue to the upload, or open
 * the editor to crop. The layout gets this fragment as its PreviewListener, so its clicks reach
 * the handlers below. For a camera picture, continue and crop first write the bytes to a temp JPEG
 * and add it to the gallery, and only then build a MyImage from the saved path. Gallery images use
 * their path directly. pictureResult is cleared when the fragment is destroyed.
 */
package com.melrorex.smartsearch.ui.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentPreviewBinding
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.BaseSearchImageFragment
import com.melrorex.smartsearch.utils.CommonUtils
import com.melrorex.smartsearch.utils.FileUtils
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.Gson
import com.otaliastudios.cameraview.CameraUtils
import org.jetbrains.anko.bundleOf
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

class PreviewFragment : BaseSearchImageFragment(), PreviewListener {
    override fun setStatusBarColorGradient() = BaseFragment.BarColor.NO_TITLE_BLACK

    /**
     * Assigned in onCreateView, so it can't be read before the view exists.
     */
    lateinit var binding: FragmentPreviewBinding
    /**
     * Temp JPEG that receives the camera bytes, created on first need and then kept so repeated
     * continue or crop taps write to the same file.
     */
    var file: File? = null
    /**
     * Set to true only when initPicture falls back to the gallery path; it decides which branch
     * continue and crop take.
     */
    var fromGallery = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPicture()
    }

    /**
     * A camera result wins; the gallery path is used only when pictureResult is null, and with
     * neither available the screen closes at once.
     */
    private fun initPicture() {
        if (viewModelActi.pictureResult == null) {
            if (viewModelActi.pathGallery.isNullOrBlank()) {
                onBackPressed()
                return
            }
            fromGallery = true
            Glide.with(this)
                .load(viewModelActi.pathGallery)
                .into(requireView().findViewById<PhotoView>(R.id.imvPicture))
            // check image gif
            if (viewModelActi.pathGallery!!.lowercase(Locale.getDefault()).endsWith(".gif")) {
                // Compared in lower case, so "photo.GIF" also shows ivGifCrop.
                binding.ivGifCrop.visibility = View.VISIBLE
            } else {
                binding.ivGifCrop.visibility = View.GONE
            }
        }

        // Null for gallery images, so they always get CENTER_INSIDE; a camera picture rotated 90
        // or 270 gets CENTER_CROP instead.
        val rotation = viewModelActi.pictureResult?.rotation
        if (rotation == 90 || rotation == 270) {
            requireView().findViewById<PhotoView>(R.id.imvPicture)
                .scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            requireView().findViewById<PhotoView>(R.id.imvPicture)
                .scaleType = ImageView.ScaleType.CENTER_INSIDE

        }
        try {
            viewModelActi.pictureResult?.data?.let {
                Glide.with(this)
                    .load(it)
                    .into(requireView().findViewById<PhotoView>(R.id.imvPicture))
            }
        } catch (e: UnsupportedOperationException) {

            // If loading the camera data throws UnsupportedOperationException, a plain gray fill
            // is shown in its place.
            requireView().findViewById<PhotoView>(R.id.imvPicture).setImageDrawable(
                ColorDrawable(Color.GRAY)
            )
        }


    }

    override fun onClickBack() {
        onBackPressed()
    }

    /**
     * Both branches end in startUpload with an empty search text, the current time and the name
     * after the last slash, e.g. "/sdcard/DCIM/x.jpg" gives "x.jpg".
     */
    override fun onClickContinue() {
        try {
            CommonUtils.checkPermissionStorage(activity) {
                if (fromGallery) {
                    val myImage = MyImage()
                    myImage.timeSearch = Calendar.getInstance().timeInMillis
                    myImage.textSearch = ""
                    // A null gallery path becomes "", which also makes the image name empty.
                    myImage.path = viewModelActi.pathGallery?:""
                    val imgName = myImage.path.split("/").last()
                    startUpload(imgName, myImage)
                } else {
                    createFileIfNull()
                    file?.let {
                        // Work continues in the write callback; a null result file or a null
                        // context skips the upload without notice.
                        CameraUtils.writeToFile(
                            viewModelActi.pictureResult?.data!!,
                            file!!
                        ) { f ->
                            f?.let { t ->
                                context?.run {
                                    FileUtils.galleryAddPic(t.absolutePath, context)
                                    val myImage = MyImage()
                                    myImage.timeSearch = Calendar.getInstance().timeInMillis
                                    myImage.textSearch = ""
                                    myImage.path = t.absolutePath
                                    val imgName = myImage.path.split("/").last()
                                    startUpload(imgName, myImage)
                                }
                            }
                        }
                    }
                }

            }
        } catch (e: IOException) {
            // The temp file is deleted and forgotten so the next attempt creates a new one.
            e.printStackTrace()
            file?.delete()
            file = null
        }

    }

    /**
     * Creates a file named with prefix IMG_ and suffix .jpg only when none exists yet, so later
     * writes go to the same file.
     */
    fun createFileIfNull() {
        if (file == null) {
            file = FileUtils.createTempFile("IMG_", ".jpg")
        }
    }

    /**
     * Passes the image to the editor as JSON under the key "myImage", with the path set and the
     * other fields fixed to 0L, two empty strings and Const.GOOGLE.
     */
    override fun onClickCrop() {
        if (fromGallery) {
            val myImage = MyImage(viewModelActi.pathGallery?:"", 0L, "", "", Const.GOOGLE)
            onNavigate(
                R.id.action_previewFragment_to_editFragment,
                bundleOf("myImage" to Gson().toJson(myImage))
            )
        } else {
            createFileIfNull()
            file?.let {
                CameraUtils.writeToFile(viewModelActi.pictureResult?.data!!, file!!) { f ->
                    f?.let { t ->
                        context?.run {
                            FileUtils.galleryAddPic(t.absolutePath, context)
                            val bundle = Bundle()
                            val myImage = MyImage(t.absolutePath, 0L, "", "", Const.GOOGLE)
                            viewModelActi.getUriFromPath(t.absolutePath)
                            bundle.putString(
                                "myImage",
                                Gson().toJson(myImage)
                            )
                            onNavigate(
                                R.id.action_previewFragment_to_editFragment,
                                bundle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * After this, a preview opened without a new capture falls back to the gallery path, or closes
     * if there is none.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModelActi.pictureResult = null
    }
}
