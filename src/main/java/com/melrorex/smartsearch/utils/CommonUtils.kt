/*
 * Runtime permission helpers for storage, camera and microphone, built on Dexter, plus a
 * screen-height lookup. Each check method asks Dexter for its permission or permissions and runs
 * the caller's onGrant callback once access is granted. On denial it calls showDialogPermission,
 * which shows one ConfirmDialog shared through the companion object and either reuses it or
 * rebuilds it. That dialog can send the user to the app's settings page and set
 * MainActivity.isNotCheckingPermission, which the storage path clears again once both storage
 * permissions are granted.
 */
package com.melrorex.smartsearch.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.ui.dialog.ConfirmDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

/**
 * The private constructor means no instances are ever made, so callers use the companion members
 * directly.
 */
class CommonUtils private constructor() {
    companion object {
        /**
         * haveStoragePermission reads this list by index, so its order matters: write is at index
         * 0 and read is at index 1.
         */
        private val STORE_PERMISSIONS = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        /**
         * Shared by every caller and kept between calls. It holds the activity it was built with
         * until a later call replaces it.
         */
        var confirmDialogPer: ConfirmDialog? = null
        /**
         * Reset at the start of each checkPermissionStorage call and set once that path shows its
         * denial dialog, so the dialog appears there at most once per call.
         */
        var isShowLoading = false

        /**
         * Returns true only when both storage permissions are granted. If either one is missing,
         * the result is false.
         */
        fun haveStoragePermission(context: Context): Boolean {
            return ActivityCompat.checkSelfPermission(context, STORE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, STORE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED
        }

        fun showDialogPermission(activity: Activity, message: Int, isExit: Boolean = true) {
            // The condition reduces to "no dialog yet, or the dialog is not showing". A dialog
            // already on screen is kept and only gets a new listener and message, so a camera
            // denial arriving while the storage dialog is up reuses that dialog with the camera
            // text.
            if (confirmDialogPer != null && !confirmDialogPer!!.isShowing || confirmDialogPer == null) {
                confirmDialogPer = ConfirmDialog(activity)
                        .setColorLeft(Color.BLACK)
                        .setColorRight(Color.BLACK)
                        .setTextLeft(activity.resources.getString(R.string.retry))
                        .setTextRight(activity.resources.getString(R.string.im_sure))
            }
            // The listener is replaced on every call, so its callbacks use this call's activity
            // and isExit, even when the dialog itself was reused.
            confirmDialogPer?.setListener(object : ConfirmDialog.IOnConfirmDialogListener {
                // Opens the app's settings page so the user can grant the permission there
                override fun onCancel() {
                    confirmDialogPer?.cancel()
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                    // The flag is set only when the activity is a MainActivity. For any other
                    // activity it stays unchanged.
                    if (activity is MainActivity) MainActivity.isNotCheckingPermission = true
                }

                override fun onAgree() {
                    confirmDialogPer?.cancel()
                    // Every check method in this class passes isExit = false, so on those paths
                    // this callback only closes the dialog.
                    if (isExit) activity.finish()
                }
            }, activity.resources.getString(message))
            confirmDialogPer?.show()
        }

        fun checkPermissionStorage(activity: Activity?, onGrant: () -> Unit = { }) {
            // With a null activity nothing happens, and onGrant is never called.
            if (activity == null) return
            isShowLoading = false
            Dexter.withContext(activity)
                    .withPermissions(STORE_PERMISSIONS)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                            // Once the activity is finishing, the result is ignored, so no dialog
                            // is attached to a closing screen.
                            if (activity.isFinishing) return
                            // A null report matches neither branch, so neither onGrant nor the
                            // dialog runs.
                            if (report != null && report.areAllPermissionsGranted()) {
                                MainActivity.isNotCheckingPermission = false
                                if (confirmDialogPer != null && confirmDialogPer!!.isShowing) {
                                    confirmDialogPer?.dismiss()
                                }
                                onGrant.invoke()
                            } else if ((report?.deniedPermissionResponses != null &&
                                            report.deniedPermissionResponses.isNotEmpty()) ||
                                    (report != null && report.isAnyPermissionPermanentlyDenied)) {
                                // The denial branch runs when any permission was denied or
                                // permanently denied.
                                if (!isShowLoading) {
                                    isShowLoading = true
                                    showDialogPermission(activity, R.string.permision_denied_storage, false)
                                }
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                            // The request continues straight to the system prompt, and no custom
                            // rationale is shown first.
                            token?.continuePermissionRequest()
                        }
                    })
                    .check()
        }

        /**
         * Unlike the storage path, this path has no isShowLoading guard, so every denial callback
         * can show the dialog.
         */
        fun checkPermissionCamera(activity: Activity?, onGrant: () -> Unit = { }) {
            if (activity == null) return
            Dexter.withContext(activity)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(object : PermissionListener {
                        // The request continues without a rationale, as in the storage check.
                        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                            token?.continuePermissionRequest()
                        }

                        override fun onPermissionGranted(permission: PermissionGrantedResponse?) {
                            if (activity.isFinishing) return
                            onGrant.invoke()
                        }

                        override fun onPermissionDenied(permission: PermissionDeniedResponse?) {
                            if (activity.isFinishing) return
                            showDialogPermission(activity, R.string.permision_denied_camera, false)
                        }
                    }).onSameThread()
                    .check()
        }

        /**
         * Follows the same flow as checkPermissionCamera, but for RECORD_AUDIO and with the audio
         * denial message.
         */
        fun checkPermissionRecord(activity: Activity?, onGrant: () -> Unit = { }) {
            if (activity == null) return
            Dexter.withContext(activity)
                    .withPermission(Manifest.permission.RECORD_AUDIO)
                    .withListener(object : PermissionListener {
                        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                            token?.continuePermissionRequest()
                        }

                        override fun onPermissionGranted(permission: PermissionGrantedResponse?) {
                            if (activity.isFinishing) return
                            onGrant.invoke()
                        }

                        override fun onPermissionDenied(permission: PermissionDeniedResponse?) {
                            if (activity.isFinishing) return
                            showDialogPermission(activity, R.string.permision_denied_audio, false)
                        }
                    }).onSameThread()
                    .check()
        }

        /**
         * This only reads the current grant state and never prompts the user.
         */
        fun haveCameraPermission(context: Context): Boolean {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * This only reads the current grant state and never prompts the user.
         */
        fun haveRecordPermission(context: Context): Boolean {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        }

        fun getScreenHeight(context: Context): Int {
            // The cast assumes the context returns a WindowManager for WINDOW_SERVICE. Any other
            // result makes the cast throw.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Returns the pixel height that the default display reports into a fresh
            // DisplayMetrics.
            return displayMetrics.heightPixels
        }
    }
}
