/*
 * Shows the device's photos in a grid with an album picker, and sends taps on to image upload,
 * crop editing, camera, voice, history, settings and rating. Once the activity exists, the
 * fragment clears temp files, wires the album and image adapters to the activity's shared view
 * model, subscribes to its LiveData and shows the first-use highlight. The observers form a chain:
 * a new album name calls readListAlbum, which loads images and the album list. An album list that
 * lacks the shown name resets the name to "All photo", and that restarts the chain. Layout clicks
 * reach MainHandler through data binding, and Back closes the album panel first, then the
 * highlight, then the activity.
 */
package com.melrorex.smartsearch.ui.main

import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.Application
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.SubHomeActivity
import com.melrorex.smartsearch.databinding.FragmentMainBinding
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.PrefUtils
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.AlbumPhoto
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.BaseSearchImageFragment
import com.melrorex.smartsearch.ui.dialog.RateDialog
import com.melrorex.smartsearch.ui.main.adapter.AlbumAdapter
import com.melrorex.smartsearch.ui.view.ImageAnimClick
import com.melrorex.smartsearch.utils.CommonUtils
import com.melrorex.smartsearch.utils.FileUtils
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import com.google.gson.Gson
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragment : BaseSearchImageFragment(), AlbumListener {
    private var pref: PrefUtils? = null
    lateinit var binding: FragmentMainBinding
    private var mAdapter: AlbumAdapter? = null
    private var mAdapterImage: ImageAdapter? = null
    private var myName: String? = null
    /**
     * Refreshed in every onResume and read by onClickImgRate to choose between the subscription
     * screen and the rate dialog.
     */
    private var isRateCountry = false
    /**
     * Holds the image most recently sent to startUpload; each grid click replaces it.
     */
    private var myImage: MyImage? = null
    var mainHandler = MainHandler()
    private var subscriptionStatus = ""
    override fun setStatusBarColorGradient(): BaseFragment.BarColor? = BaseFragment.BarColor.TITLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags are only cleared here, so the window shows a normal, non-translucent status
        // bar from this screen onward.
        val window: Window? = requireActivity().getWindow()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        // Set before the root is returned so the layout's click bindings already have a handler
        // when they are first evaluated.
        binding.handler = mainHandler
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // pref must be set before checkFirstUse reads it, and initAdapter must run before
        // initObserver because the observers write into both adapters.
        pref = PrefUtils.getInstance(requireContext())
        deleteTempFile()
        initAdapter()
        initObserver()
        checkFirstUse()
        handleBackPress()
    }

    private fun deleteTempFile() {
        if (CommonUtils.haveStoragePermission(requireContext())) {
            // Runs on a default-dispatcher coroutine that is not cancelled with the fragment;
            // Application.app!! throws if it is null.
            GlobalScope.launch {
                FileUtils.deleteCache(context)
                FileUtils.deleteFolder(FileUtils.getTempGifFolder(Application.app!!))
                FileUtils.deleteFolder(File(Utils.dirPath))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        CommonUtils.checkPermissionStorage(requireActivity()) {
            // Reassigning the name fires the mAlbumName observer, because LiveData redelivers even
            // an equal value, so each start reloads the current album once storage permission is
            // granted.
            viewModelActi.mAlbumName.value = viewModelActi.mLastFolder
        }
    }

    private fun handleBackPress() {
        // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onPressBack()
            }
        })
    }

    /**
     * Each Back press undoes one layer: the album panel, then the first-use highlight, and only
     * then the activity closes.
     */
    private fun onPressBack() {
        if (binding.layoutAlbum.visibility == View.VISIBLE)
            binding.layoutAlbum.visibility = View.GONE
        else if (binding.layoutHighLight.visibility == View.VISIBLE)
            mainHandler.onDisableHighLight()
        else requireActivity().finish()
    }

    private fun initAdapter() {
        mAdapter = AlbumAdapter().apply {
            // Starts with the folder path kept in the view model, so the adapter keeps the choice
            // across view recreation.
            pathFolder = viewModelActi.mAlbumPath
            listener = this@MainFragment
        }
        binding.rvAlbum.adapter = mAdapter

        mAdapterImage = ImageAdapter().apply {
            setItemClickedListener {
                // Each click builds a fresh MyImage stamped with the current time, empty search
                // text and the Google engine.
                myImage = MyImage()
                myImage?.timeSearch = Calendar.getInstance().timeInMillis
                myImage?.textSearch = ""
                myImage?.path = it
                myImage?.engine = Const.GOOGLE
                // The upload name is the last '/' segment, e.g. "/storage/DCIM/a.jpg" gives
                // "a.jpg"; a path with no '/' is used whole.
                myName = myImage?.path.toString().split("/").let { li -> li[li.size - 1] }
                startUpload(myName!!, myImage!!)
            }
            setItemCropListener {
                val bundle = Bundle()
                // The crop target goes to the edit screen as JSON under the bundle key "myImage";
                // the view model is handed the path before navigating.
                val image = MyImage(it, 0L, "", "", Const.GOOGLE)
                viewModelActi.getUriFromPath(it)
                val gsonAll = Gson()
                bundle.putString("myImage", gsonAll.toJson(image))
                onNavigate(R.id.action_mainFragment_to_editFragment, bundle)
            }
            setItemClickCameraListener {
                // Camera permission is checked here and again inside onClickImgCamera.
                CommonUtils.checkPermissionCamera(requireActivity()) {
                    mainHandler.onClickImgCamera()
                }
            }
        }
        binding.rcvImages.adapter = mAdapterImage
        binding.rcvImages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The parent views take clicks only while the list is moving and release them once
                // it is idle.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        view?.findViewById<MotionLayout>(R.id.mlParent)?.isClickable = false
                        view?.findViewById<ImageView>(R.id.imvDivider)?.isClickable = false
                        view?.findViewById<TextView>(R.id.vSelectImage)?.isClickable = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        view?.findViewById<MotionLayout>(R.id.mlParent)?.isClickable = true
                        view?.findViewById<ImageView>(R.id.imvDivider)?.isClickable = true
                        view?.findViewById<TextView>(R.id.vSelectImage)?.isClickable = true
                    }
                }
            }

        })
        binding.mlParent.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, startId: Int) {
                // Nested scrolling is allowed only when the motion layout rests at its start (0)
                // or end (1), and is turned off if a transition stops in between.
                binding.rcvImages.isNestedScrollingEnabled = (binding.mlParent.progress == 1F || binding.mlParent.progress == 0F)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }

        })
        // On at first, since the motion layout starts at rest.
        binding.rcvImages.isNestedScrollingEnabled = true
        // Pull-to-refresh reloads the albums; the spinner stops when the mListImage or isLoading
        // observer reports.
        binding.swipeRefresh.setOnRefreshListener { readListAlbum() }
    }


    private fun initObserver() {
        viewModelActi.mListImage.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            try {
                // Only "All photo" uses setImages; every other folder uses setImagesNoCamera. A
                // null list counts as empty, and adapter exceptions are logged and swallowed so
                // the empty-state toggle below still runs.
                if (viewModelActi.mLastFolder == "All photo") mAdapterImage?.setImages(
                    it ?: arrayListOf()
                )
                else mAdapterImage?.setImagesNoCamera(it ?: arrayListOf())
            } catch (e: IndexOutOfBoundsException) {
                Log.e("IndexOutOfBoundsExcep", e.toString())
            } catch (e: Exception) {
                Log.e("Exception", e.toString())
            }


            // The camera prompt appears only for an empty "All photo"; an empty named album still
            // shows the image group.
            if (it.isNullOrEmpty() && viewModelActi.mLastFolder == "All photo") {
                view?.findViewById<Group>(R.id.grImage)?.visibility = View.GONE
                view?.findViewById<Group>(R.id.grCamera)?.visibility = View.VISIBLE
                view?.findViewById<ConstraintLayout>(R.id.clAlum)?.isClickable = true
            } else {
                view?.findViewById<Group>(R.id.grImage)?.visibility = View.VISIBLE
                view?.findViewById<Group>(R.id.grCamera)?.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.clAlum)?.isClickable = false
            }
        }
        viewModelActi.mAlbumName.observe(viewLifecycleOwner) {
            viewModelActi.isLoading.value = false
            // A null name falls back to "All photo" for mLastFolder, while tvAlbum is given the
            // null text as is.
            viewModelActi.mLastFolder = it ?: "All photo"
            view?.findViewById<TextView>(R.id.tvAlbum)?.text = it
            readListAlbum()
        }
        viewModelActi.mListAlbum.observe(viewLifecycleOwner) {
            // Matches against the label set by the mAlbumName observer; adapter items are replaced
            // only when that name is in the new list.
            val albumName = binding.tvAlbum.text.toString()
            var isContain = false
            for (item in it) {
                if (albumName == item.name) {
                    isContain = true
                }
            }
            viewModelActi.isLoading.value = false
            if (!isContain) {
                mAdapter?.pathFolder = null
                // Setting the name triggers the mAlbumName observer, which calls readListAlbum
                // again with "All photo".
                viewModelActi.mAlbumName.value = "All photo"
            } else {
                mAdapter?.mItems = it ?: arrayListOf()
                mAdapter?.notifyDataSetChanged()
            }
        }
        viewModelActi.isLoading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

    }

    private fun checkFirstUse() {
        // The default is true when the key is missing or pref is null, so the highlight keeps
        // showing until onDisableHighLight stores false.
        if (pref?.getBoolean("is_first_time", true) ?: true) {
            val animShake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
            binding.tvNew.startAnimation(animShake)
            binding.layoutHighLight.visibility = View.VISIBLE
        } else binding.layoutHighLight.visibility = View.GONE
    }

    private fun readListAlbum() {
        if (CommonUtils.haveStoragePermission(requireActivity())) {
            // The spinner is turned on here and turned off by the mListImage, mAlbumName and
            // mListAlbum observers; without storage permission nothing loads.
            viewModelActi.isLoading.value = true
            viewModelActi.getListAlbum(
                requireActivity(), view?.findViewById<TextView>(
                    R.id.tvAlbum
                )?.text?.toString()
            )
            viewModelActi.getListOfAlbums()
        }
    }

    /**
     * An inner class, so it can reach the fragment's binding, preferences and navigation; it is
     * bound as binding.handler.
     */
    inner class MainHandler {
        fun onClickImgCamera() {
            CommonUtils.checkPermissionCamera(requireActivity()) {
                navigateToCamera()
                // Try again shortly after; the destination check prevents a second navigation
                GlobalScope.launch(Dispatchers.Main) {
                    delay(300)
                    navigateToCamera()
                }
            }

        }

        fun navigateToCamera() {
            // The destination check keeps navigation to one time only, so the delayed retry does
            // nothing once the first call has left this screen.
            if (findNavController().currentDestination?.id == R.id.mainFragment)
                findNavController().navigate(R.id.action_mainFragment_to_cameraFragment)
        }


        fun onClickAlbum() {
            // The screen position is read now, but the panel's y is set after the next layout
            // pass, a fifth of tvAlbum's height below its top: a top of 200 px and a height of 50
            // give y = 210.
            val locationTV = IntArray(2)
            binding.tvAlbum.getLocationOnScreen(locationTV)
            binding.tvAlbum.post {
                binding.flAlbum.y = locationTV[1] + (binding.tvAlbum.height / 5f)
            }
            binding.layoutAlbum.visibility = View.VISIBLE
        }

        fun onCloseAlbum() {
            binding.layoutAlbum.visibility = View.GONE
        }

        fun onClickImgHistory() {
            onNavigate(R.id.action_mainFragment_to_historiesFragment)
        }

        fun onClickSearch() {
            onNavigate(R.id.action_mainFragment_to_searchTextFragment)
        }

        fun onDisableHighLight() {
            binding.tvNew.animation?.cancel()
            binding.tvNew.clearAnimation()
            binding.layoutHighLight.visibility = View.GONE
            // Saving false hides the highlight on later visits through checkFirstUse.
            pref?.putBoolean("is_first_time", false)
        }

        fun onClickSetting() {
            onNavigate(R.id.action_mainFragment_to_settingFragment)
        }

        fun onSpeechToSearch() {
            CommonUtils.checkPermissionRecord(requireActivity()) {
                if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                    navigateToVoiceDialog()
                    // Same delayed retry as the camera; navigateToVoiceDialog's destination check
                    // stops a double open.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(300)
                        navigateToVoiceDialog()
                    }
                } else
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.speech_no_support),
                        Toast.LENGTH_SHORT
                    )
                        .show()
            }
        }

        fun navigateToVoiceDialog() {
            if (findNavController().currentDestination?.id == R.id.mainFragment) {
                findNavController().navigate(R.id.action_mainFragment_to_voiceDialog)
            }
        }

        fun onClickImgRate() {
            // When isRateCountry is false, the subscription activity opens with the showSub2
            // extra; otherwise the rate dialog shows.
            if (!isRateCountry) {
                startActivity(Intent(requireActivity(), SubHomeActivity::class.java).putExtra("showSub2", true))
            } else {
                RateDialog(requireActivity()).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        subscriptionStatus = SharePreferenceUtils.getStringValue("Status_Subscription", requireActivity())
        isRateCountry = SharePreferenceUtils.getBooleanValue("is_rate_country", requireActivity())
        if (!isRateCountry) {
            // An empty status or "Not_Subscription" counts as not subscribed and shows the VIP
            // icon; any other value hides it.
            if (subscriptionStatus != "Not_Subscription" && subscriptionStatus != "") view?.findViewById<ImageAnimClick>(R.id.imvVipRate)?.visibility = View.GONE
            else view?.findViewById<ImageAnimClick>(R.id.imvVipRate)?.visibility = View.VISIBLE
        } else {
            // In rate countries the icon becomes a star, which stays visible until "is_rate" is
            // stored as true.
            view?.findViewById<ImageAnimClick>(R.id.imvVipRate)?.setBackgroundResource(R.drawable.ic_star1)
            if (SharePreferenceUtils.getBooleanValue("is_rate", requireActivity())) view?.findViewById<ImageAnimClick>(R.id.imvVipRate)?.visibility = View.GONE
            else view?.findViewById<ImageAnimClick>(R.id.imvVipRate)?.visibility = View.VISIBLE

        }
    }

    override fun onClickAlbum(view: View, albumPhoto: AlbumPhoto) {
        // The adapter, last folder and path are updated before the name, because setting
        // mAlbumName triggers the observer that reloads the images and reads mLastFolder.
        mAdapter?.pathFolder = albumPhoto.pathFolder
        viewModelActi.mLastFolder = albumPhoto.name
        viewModelActi.mAlbumPath = albumPhoto.pathFolder
        viewModelActi.mAlbumName.value = albumPhoto.name
        binding.layoutAlbum.visibility = View.GONE
    }

}
