/*
 * Lets the user browse device albums and pick a photo, with the current album's images in one list
 * and an album picker in a second list that a header tap toggles. onViewCreated creates the view
 * model and adapters and registers the LiveData observers, and onResume starts loading after a
 * storage permission check. Picking an album writes its path and name into the view model, and the
 * name observer then re-ticks the album rows and reloads. Tapping an image stores its path and Uri
 * in viewModelActi and navigates to the preview screen.
 */
package com.melrorex.smartsearch.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentGalleryBinding
import com.melrorex.smartsearch.model.AlbumPhoto
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.BaseSearchImageFragment
import com.melrorex.smartsearch.ui.main.AlbumListener
import com.melrorex.smartsearch.ui.main.ImageAdapter
import com.melrorex.smartsearch.ui.main.adapter.AlbumAdapter
import com.melrorex.smartsearch.utils.CommonUtils
import com.melrorex.smartsearch.utils.extension.singleClick

class GalleryFragment : BaseSearchImageFragment(), AlbumListener {


    private var mAdapterAlbum: AlbumAdapter? = null
    private var mAdapterImage: ImageAdapter? = null
    private var myImage: MyImage? = null

    private lateinit var binding: FragmentGalleryBinding
    private val galleryHandler = GalleryHandler()
    private lateinit var viewModel: GalleryViewModel

    override fun setStatusBarColorGradient(): BaseFragment.BarColor {
        return BaseFragment.BarColor.NO_TITLE_WHITE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        binding.handler = galleryHandler
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arms the load in onResume, so a freshly created view always reads albums once.
        MainActivity.isNotCheckingPermission = true
        viewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
        initAdapter()
        initObserver()
    }

    private fun initAdapter() {
        mAdapterImage = ImageAdapter()
        mAdapterImage!!.setGallery(true)
        mAdapterImage!!.setItemClickedListener {
            // Both path and Uri are stored on the activity-scoped view model before navigating.
            viewModelActi.pathGallery = it
            viewModelActi.uriSelected = viewModel.getUriFromPath(it)
            onNavigate(R.id.action_galleryFragment_to_previewFragment)
        }

        mAdapterImage!!.setItemClickCameraListener {
        }
        binding.rcvMyImage.adapter = mAdapterImage


        mAdapterAlbum = AlbumAdapter()
        // Seeds the adapter with the remembered album so that album's row can be ticked.
        mAdapterAlbum!!.pathFolder = viewModel.mAlbumPath
        mAdapterAlbum!!.listener = this
        requireView().findViewById<RecyclerView>(R.id.rcvAlbum).apply {
            adapter = mAdapterAlbum
        }
    }

    private fun initObserver() {
        viewModel.mListImage.observe(viewLifecycleOwner, Observer<List<String>> { list ->
            if (list != null) {
                mAdapterImage?.setImagesNoCamera(list)

                // A non-empty list overwrites somePathImage with its first path. An empty list
                // keeps the old value.
                if (list.isNotEmpty()) viewModelActi.somePathImage = list[0]
            }
        })

        viewModel.mAlbumName.observe(viewLifecycleOwner, Observer<String?> { s: String? ->
            if (requireView().findViewById<TextView>(R.id.txtTitle).text != s) {
                viewModel.getListOfAlbums(context)
            }

            requireView().findViewById<TextView>(R.id.txtTitle)?.text = s
            if (mAdapterAlbum != null) {
                for (`object` in mAdapterAlbum!!.mItems) {
                    // Exactly the rows whose pathFolder equals the adapter's current path end up
                    // checked, and all others are cleared.
                    `object`.checked = (`object`.pathFolder == mAdapterAlbum!!.pathFolder)
                }
                mAdapterAlbum!!.notifyDataSetChanged()
            }

        })

        viewModel.mListAlbum.observe(viewLifecycleOwner, Observer<List<AlbumPhoto>> { list: List<AlbumPhoto> ->
            if (list.isNotEmpty() && mAdapterAlbum != null) {
                // Falls back to the first album when none has been chosen yet. An empty list
                // leaves the path as it was.
                if (mAdapterAlbum?.pathFolder == null) {
                    mAdapterAlbum?.pathFolder = list[0].pathFolder
                }
            }
            // Assigned even when empty, which clears the album rows.
            mAdapterAlbum?.mItems = list
        })
    }

    override fun onResume() {
        super.onResume()
        if (MainActivity.isNotCheckingPermission) {
            readListImageFromAlbum()
        }
    }

    private fun readListImageFromAlbum() {
        // Cleared before the check, so a later resume of this view skips reloading unless the flag
        // is true again.
        MainActivity.isNotCheckingPermission = false
        CommonUtils.checkPermissionStorage(activity) {
            // Loading happens only inside the callback given to the storage permission check.
            viewModel.getListOfAlbums(context)
            viewModel.getListAlbum(activity)
        }

    }

    private fun openSelectAlbum() {
        // INVISIBLE keeps the image grid's layout space while the album list is open. Closing uses
        // GONE for the album list instead.
        requireView().findViewById<RecyclerView>(R.id.rcvMyImage).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.rcvAlbum).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imvDownUp).isSelected = true
    }

    private fun closeAlbum() {
        requireView().findViewById<RecyclerView>(R.id.rcvMyImage).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rcvAlbum).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.imvDownUp).isSelected = false
    }

    override fun onClickAlbum(view: View, albumPhoto: AlbumPhoto) {
        view.singleClick {
            // The path is set on the adapter and view model before the name, because setting the
            // name runs its observer right away, and that observer ticks rows by the adapter's
            // pathFolder.
            mAdapterAlbum?.pathFolder = albumPhoto.pathFolder
            viewModel.mAlbumPath = albumPhoto.pathFolder
            viewModel.mAlbumName.value = albumPhoto.name
            closeAlbum()
        }
    }

    inner class GalleryHandler : BaseHandler() {

        fun onClickBack() {
            navController.navigateUp()
        }

        fun onClickGallery() {
            // The album list's visibility is the only open or closed state, so this toggles on it.
            if (requireView().findViewById<RecyclerView>(R.id.rcvAlbum).visibility == View.VISIBLE) {
                closeAlbum()
            } else {
                openSelectAlbum()
            }

        }

    }

}
