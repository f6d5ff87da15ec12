/*
 * Shows image path strings in a RecyclerView, optionally led by a camera tile. Callers fill the
 * list with setImages, which prepends the sentinel, or with setImagesNoCamera, then register the
 * three click callbacks. getItemViewType compares each entry with the sentinel string to choose
 * which holder to build. Image holders load with Glide, show a GIF badge for ".gif" paths, and
 * pass the entry string to the crop or press callback.
 */
package com.melrorex.smartsearch.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.utils.extension.onDebouncedClick
import com.melrorex.smartsearch.utils.extension.singleClick
import kotlinx.android.synthetic.main.item_image.view.*
import java.util.Locale

class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position i is mImages[i], so the sentinel, when present, occupies position 0.
     */
    var mImages: MutableList<String> = ArrayList()
    private val TYPE_CAMERA = 1
    private val TYPE_IMAGE = 2
    /**
     * When true, image tiles hide their crop button.
     */
    private var isGallery = false
    /**
     * These are lateinit, so invoking a callback before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCallbackClick: (uri: String) -> Unit
    private lateinit var mCallbackCrop: (uri: String) -> Unit
    private lateinit var mCallbackCamera: () -> Unit

    fun setGallery(state: Boolean) {
        this.isGallery = state
    }

    fun setItemClickedListener(callback: (uri: String) -> Unit) {
        this.mCallbackClick = callback
    }

    fun setItemCropListener(callback: (uri: String) -> Unit) {
        this.mCallbackCrop = callback
    }

    fun setItemClickCameraListener(callback: () -> Unit) {
        this.mCallbackCamera = callback
    }

    /**
     * For example, ["a.jpg","b.gif"] becomes ["camera","a.jpg","b.gif"], giving an item count of 3
     * with real images starting at position 1.
     */
    fun setImages(images: List<String>) {
        this.mImages.clear()
        // "camera" is a placeholder entry shown as the camera tile
        this.mImages.add("camera")
        this.mImages.addAll(images)
        notifyDataSetChanged()
    }

    fun setImagesNoCamera(images: List<String>) {
        this.mImages.clear()
        this.mImages.addAll(images)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry equal to "camera", including one passed to setImagesNoCamera, is rendered as
        // the camera tile.
        return if (mImages[position] == "camera") TYPE_CAMERA else TYPE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CAMERA -> CameraHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_camera, parent, false))
            else -> {
                ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CameraHolder -> {
                holder.onBind(position)
            }
            is ImageHolder -> {
                holder.onBind(position)
            }
        }
    }

    inner class CameraHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The position is unused, and a debounced press goes straight to mCallbackCamera.
         */
        fun onBind(position: Int) {
            itemView.imvPress?.onDebouncedClick {
                mCallbackCamera.invoke()
            }
        }
    }

    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(position: Int) {
            val data = mImages[position]
            // thumbnail(0.1f) first shows a preview at one tenth size, and DiskCacheStrategy.ALL
            // caches both the source and the transformed image.
            Glide.with(itemView.context)
                    .load(data)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(itemView.imvImage)

            if (isGallery) itemView.imvCrop?.visibility = View.GONE
            // The path is lowercased first, so "x.GIF" also shows the badge.
            if (data.toLowerCase(Locale.getDefault()).endsWith(".gif")) {
                itemView.ivGif?.visibility = View.VISIBLE
            } else {
                itemView.ivGif?.visibility = View.GONE
            }

            // The listener captures data at bind time, so it reports the entry this view was last
            // bound to.
            itemView.imvCrop?.setOnClickListener {
                mCallbackCrop.invoke(data)
            }

            itemView.imvPress?.setOnClickListener {
                itemView.imvPress.singleClick {
                    mCallbackClick.invoke(data)
                }
            }
        }
    }
}
