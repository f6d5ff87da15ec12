/*
 * Shows a camera preview, takes picture snapshots and hands the result to the preview screen
 * through the activity's shared view model. The data-bound layout calls back into this fragment
 * through CameraListener for cancel, capture, flash, camera switch and gallery clicks. Capture
 * needs storage and then camera permission, and the gallery needs storage, because the CameraView
 * is told not to request permissions itself. ActionCameraListener reacts to the camera opening,
 * failing and delivering a picture. Flash state and the flash icon's selected state are kept in
 * step on every toggle, camera switch and pause.
 */
package com.melrorex.smartsearch.ui.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentCameraBinding
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.view.ImageAnimClick
import com.melrorex.smartsearch.utils.CommonUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash

class CameraFragment : BaseFragment(), CameraListener {

    private lateinit var binding: FragmentCameraBinding

    override fun setStatusBarColorGradient(): BarColor {
        return BarColor.NO_TITLE_BLACK
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        // Hands the fragment to the layout binding so view clicks reach the CameraListener
        // methods.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCamera()
    }

    private fun initCamera() {
        // The thumbnail from the view model's image path loads only when storage permission is
        // already granted.
        if (CommonUtils.haveStoragePermission(requireContext())) {
            Glide.with(this)
                .load(getViewModelActi().somePathImage)
                .into(binding.imvCircle)
        }

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        // The view does not ask for permissions itself, so onStart and the click handlers check
        // them instead.
        requireView().findViewById<CameraView>(R.id.camera).setRequestPermissions(false)
        // Tying the camera to the view lifecycle opens and closes it with the view, without
        // explicit calls here.
        requireView().findViewById<CameraView>(R.id.camera).setLifecycleOwner(viewLifecycleOwner)
        requireView().findViewById<CameraView>(R.id.camera).addCameraListener(ActionCameraListener())
    }

    override fun onClickCancel() {
        onBackPressed()
    }

    override fun onClickTakeCamera() {
        val camera = requireView().findViewById<CameraView>(R.id.camera)
        // Taps are ignored while a capture is running, so repeated taps do not start overlapping
        // captures.
        if (camera.isTakingPicture) return

        // Storage permission is checked first, and camera permission is checked and the snapshot
        // taken only when that callback runs.
        CommonUtils.checkPermissionStorage(activity) {
            checkCameraPermission()
        }
    }

    private fun checkCameraPermission() {
        CommonUtils.checkPermissionCamera(activity) {
            mCaptureTime = System.currentTimeMillis()
            requireView().findViewById<CameraView>(R.id.camera).takePictureSnapshot()
        }
    }

    override fun onStart() {
        super.onStart()
        // Leaves the screen when camera permission is missing, but only if the camera is still the
        // current destination, so another screen is never popped.
        if (!CommonUtils.haveCameraPermission(requireContext())) {
            val thisDestination = findNavController().currentDestination
            if (thisDestination != null && thisDestination.id == R.id.cameraFragment) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onClickFlash() {
        val camera = requireView().findViewById<CameraView>(R.id.camera)
        if (camera.isTakingPicture) return

        // ON and TORCH both count as lit and turn off, while OFF and AUTO switch to TORCH. The
        // icon's selected state mirrors the result.
        when (requireView().findViewById<CameraView>(R.id.camera).flash) {
            Flash.TORCH, Flash.ON -> {
                requireView().findViewById<CameraView>(R.id.camera).flash = Flash.OFF
                requireView().findViewById<ImageAnimClick>(R.id.imvFlash).isSelected = false
            }
            else -> {
                requireView().findViewById<CameraView>(R.id.camera).flash = Flash.TORCH
                requireView().findViewById<ImageAnimClick>(R.id.imvFlash).isSelected = true
            }
        }
    }

    override fun onClickRotateCamera() {
        val camera = requireView().findViewById<CameraView>(R.id.camera)
        if (camera.isTakingPicture) return

        // A lit flash is switched off and the icon cleared before switching cameras, and OFF and
        // AUTO are left unchanged.
        when (requireView().findViewById<CameraView>(R.id.camera).flash) {
            Flash.OFF -> {

            }
            Flash.TORCH, Flash.ON -> {
                requireView().findViewById<CameraView>(R.id.camera).flash = Flash.OFF
                requireView().findViewById<ImageAnimClick>(R.id.imvFlash).isSelected = false
            }
            Flash.AUTO -> {

            }
        }
        requireView().findViewById<CameraView>(R.id.camera).toggleFacing()
    }

    override fun onPause() {
        // Turns a lit flash off and clears the icon whenever the fragment pauses.
        when (requireView().findViewById<CameraView>(R.id.camera).flash) {
            Flash.OFF -> {

            }
            Flash.TORCH, Flash.ON -> {
                requireView().findViewById<CameraView>(R.id.camera).flash = Flash.OFF
                requireView().findViewById<ImageAnimClick>(R.id.imvFlash).isSelected = false
            }
            Flash.AUTO -> {

            }
        }
        super.onPause()
    }

    override fun onClickSelectGallery() {
        CommonUtils.checkPermissionStorage(activity) {
            onNavigate(R.id.action_cameraFragment_to_galleryFragment)
        }
    }

    private var mCaptureTime: Long = 0

    inner class ActionCameraListener : com.otaliastudios.cameraview.CameraListener() {
        // An error reopens the camera once; another reopen waits until the camera has opened.
        private var isReopening = false

        override fun onCameraOpened(options: CameraOptions) {
            isReopening = false
            binding.camera.previewFrameRate = 22F
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            if (!isReopening) {
                isReopening = true
                binding.camera.close()
                binding.camera.open()
            }
            // The message shows for every error, including ones after which no reopen is tried.
            onShowMessage(R.string.camera_error_please_try_again)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Clearing uriSelected leaves only the captured picture in the view model, not an
            // earlier selected URI, when the preview screen opens.
            getViewModelActi().pictureResult = result
            getViewModelActi().uriSelected = null
            onNavigate(R.id.action_cameraFragment_to_previewFragment)
        }
    }
}
