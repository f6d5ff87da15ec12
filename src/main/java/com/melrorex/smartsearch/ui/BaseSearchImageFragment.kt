/*
 * Gates image searches by a daily free quota and a stored subscription status, then uploads the
 * chosen image and opens the search screen with the returned URL. startUpload decides whether
 * doIngSearch runs, and doIngSearch remembers the image, builds an UploadParam from search engine
 * 0 and starts an UploadTask with this fragment as its callback. The result comes back through
 * openWebView, which either reports an error or sets the crop-to-search flag and calls goToSearch.
 * imageToWebView and mUploadParam carry state between these steps, so getUploadParam only works
 * after doIngSearch has set the image.
 */
package com.melrorex.smartsearch.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.core.util.Pair

import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.SubDialog
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.service.UploadParam
import com.melrorex.smartsearch.service.UploadResult
import com.melrorex.smartsearch.service.UploadTask
import com.melrorex.smartsearch.staticdata.SearchEngine
import com.melrorex.smartsearch.ui.edit.EditFragment
import com.melrorex.smartsearch.ui.gallery.GalleryFragment
import com.melrorex.smartsearch.ui.main.MainFragment
import com.melrorex.smartsearch.ui.preview.PreviewFragment
import com.melrorex.smartsearch.utils.SharePreferenceUtils

import java.util.ArrayList
import java.util.Calendar

abstract class BaseSearchImageFragment : BaseFragment(), UploadTask.IOpenWebView {

    private var imageToWebView: MyImage? = null
    private var mUploadParam: UploadParam? = null

    fun startUpload(myName: String, myImage: MyImage) {
        // Free searches are limited per day unless the user is subscribed
        val mCurrentDay = SharePreferenceUtils.getIntValue("day", activity, 0)
        val mCurrentCountSuccess =
            SharePreferenceUtils.getIntValue("count_success", activity, 0)
        // A new day of the year runs the search and resets the counter to 1. On the same day the
        // counter is raised and saved before the check, so a blocked attempt still counts.
        if (mCurrentDay != Calendar.getInstance()[Calendar.DAY_OF_YEAR]) {
            SharePreferenceUtils.putIntValue(
                "day",
                Calendar.getInstance()[Calendar.DAY_OF_YEAR],
                activity
            )
            doIngSearch(myName, myImage)
            SharePreferenceUtils.putIntValue(
                "count_success",
                1, activity
            )
        } else {
            val temp = mCurrentCountSuccess + 1
            SharePreferenceUtils.putIntValue(
                "count_success", temp, activity
            )
            // Counts 1 to 3 search freely. For example, a stored count of 3 gives temp 4, which
            // searches only when the subscription status is neither Not_Subscription nor empty.
            if (temp > 3) {
                if (SharePreferenceUtils.getStringValue(
                        "Status_Subscription",
                        activity
                    ) == "Not_Subscription" || SharePreferenceUtils.getStringValue(
                        "Status_Subscription",
                        activity
                    ) == ""
                ) {
                    Toast.makeText(
                        activity,
                        "You must subscribe to continue!",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(activity, SubDialog::class.java))
                } else {
                    doIngSearch(myName, myImage)
                }
            } else {
                doIngSearch(myName, myImage)
            }
        }
    }

    private fun doIngSearch(myName: String, myImage: MyImage) {
        // The loader stays up until openWebView or goToSearch hides it, or it is hidden at once
        // here when engine 0 is missing.
        showLoadingGIF(R.string.uploading)
        imageToWebView = myImage
        val engine = SearchEngine.getItemById(0)
        if (engine == null) {
            hideLoadingGIF()
        } else {
            mUploadParam = getUploadParam(engine, myName)
            mUploadParam?.let {
                // Passing this registers the fragment as the callback, so the upload result
                // arrives in openWebView.
                UploadTask(context?.applicationContext, myName, this).execute(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once an upload has succeeded, the flag is set and mUploadParam exists, so each later
        // resume repeats the navigation to the search screen with the stored result.
        if (isCropToSearch() && mUploadParam != null) {
            goToSearch()
        }
    }

    private fun getUploadParam(engine: SearchEngine, myName: String): UploadParam {
        val postTextFields = arrayListOf<Pair<String, String>>()
        // Keys and values are paired by index, so post_text_value must hold at least as many
        // entries as post_text_key. An empty key list gives no text fields.
        if (engine.post_text_key.size > 0) {
            for (i in engine.post_text_key.indices) {
                postTextFields.add(
                    Pair(
                        engine.post_text_key[i],
                        engine.post_text_value[i]
                    )
                )
            }
        }
        // imageToWebView must already be set, which doIngSearch does before calling this.
        return UploadParam(
            engine.getId(),
            0,
            imageToWebView!!.path,
            myName,
            engine.getUploadUrl(),
            engine.getPostFileKey(),
            postTextFields,
            ArrayList<Pair<String, String>>(),
            engine.getResultOpenAction()
        )
    }

    override fun openWebView(result: UploadResult?) {
        // Stored before any check so that goToSearch and later resumes read the same result.
        mUploadResult = result
        // Check has internet
        if (!Utils.verifyAvailableNetwork(activity)) {
            hideLoadingGIF()
            onShowMessage(R.string.no_internet)
        } else {
            // Upload returned no URL
            if (TextUtils.isEmpty(result?.getUrl())) {
                hideLoadingGIF()
                // A null result also lands here, because the safe call yields a null URL, and it
                // shows the socket-exception message.
                if (result != null) {
                    // Code 1 shows file-not-found, 2 and 3 show the server's own message, and 4
                    // and 5 show a generic one. Any other code only hides the loader.
                    when (result.getErrorCode()) {
                        1 -> {
                            onShowMessage(R.string.file_not_found)
                        }
                        2, 3 -> {
                            onShowMessage(result.getErrorMessage())
                        }
                        4, 5 -> {
                            onShowMessage(R.string.something_wrong)
                        }
                    }
                } else {
                    onShowMessage(R.string.socket_exception)
                }
            } else {
                // The flag lets onResume redo this navigation later.
                setCropToSearch(true)
                goToSearch()
            }
        }
    }

    private fun goToSearch() {
        // Expects mUploadResult to carry a URL, and openWebView calls this only after checking
        // that it is not empty.
        imageToWebView?.url = mUploadResult?.getUrl()!!
        val bundle = Bundle()
        bundle.putString("EXTRA_KEY_URL", mUploadResult?.getUrl())
        bundle.putSerializable("EXTRA_KEY_IMAGE", imageToWebView)
        // The same image object goes under both the image and the search keys.
        bundle.putSerializable("EXTRA_KEY_SEARCH", imageToWebView)
        hideLoadingGIF()
        // The action depends on the screen showing. Only the main screen records SearchFrom.MAIN,
        // while edit, preview and gallery all record EDIT, and any other screen gets no navigation
        // even though the loader is already hidden.
        val currentFragment = activity.getCurrentFragment()
        if (currentFragment is MainFragment) {
            onNavigate(R.id.action_mainFragment_to_searchFragment, bundle)
            activity.startToSearchFrom = MainActivity.SearchFrom.MAIN
        } else if (currentFragment is EditFragment) {
            onNavigate(R.id.action_editFragment_to_searchFragment, bundle)
            activity.startToSearchFrom = MainActivity.SearchFrom.EDIT
        } else if (currentFragment is PreviewFragment) {
            onNavigate(R.id.action_previewFragment_to_searchFragment, bundle)
            activity.startToSearchFrom = MainActivity.SearchFrom.EDIT
        } else if (currentFragment is GalleryFragment) {
            onNavigate(R.id.action_galleryFragment_to_searchFragment, bundle)
            activity.startToSearchFrom = MainActivity.SearchFrom.EDIT
        }
    }
}
