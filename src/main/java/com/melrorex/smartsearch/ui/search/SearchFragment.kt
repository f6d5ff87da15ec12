/*
 * Shows web search results for a text or image query in a WebView, lets the user switch search
 * engines from a horizontal list, and stores the search through viewModelActi.addImage.
 * onActivityCreated reads the URL and image arguments, builds the engine list and calls setUpUI.
 * setUpUI configures the WebView and either loads the plain URL or replays the stored search item
 * through SearchHandler.onClickItemEngine. After each page finishes, injected JavaScript hands the
 * page HTML to MyJavaScriptInterface, which pulls out the query text, saves an image search once
 * and may offer a rating dialog. SearchHandler serves the layout's back, menu, refresh, share,
 * copy, open-with and engine actions, and leaving through onClickBack saves a pending text search
 * before navigating.
 */
package com.melrorex.smartsearch.ui.search

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentSearchBinding
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.dialog.RateDialog
import com.melrorex.smartsearch.utils.ClipBoardUtils
import com.melrorex.smartsearch.utils.IntentUtils
import com.melrorex.smartsearch.utils.SharePreferenceUtils

import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchFragment : BaseFragment() {
    private var mAdapterEngine: SearchEngineAdapter? = null
    private var mWebSettings: WebSettings? = null
    /**
     * Back-press counters, reset to 0 and false whenever onBackPress runs.
     */
    private var countClickBack = 0
    private var isBackTwoTime = false
    private lateinit var binding: FragmentSearchBinding
    private var url: String? = null
    private var searchHandler = SearchHandler()
    /**
     * Search item passed under "EXTRA_KEY_SEARCH"; its engine and textSearch decide which URL
     * onClickItemEngine loads.
     */
    var mCurrentItemSearch: MyImage? = null
    /**
     * Item saved by the no-argument saveToDatabase when the user leaves; stays null unless setUpUI
     * or showHTML assigns it.
     */
    var myImageTextSave: MyImage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false).apply {
            handler = searchHandler
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.mySetting = viewModelActi.mySettings
        // url and myImage must be read before setUpUI, because setUpUI loads url and checks
        // myImage.
        url = arguments?.getString("EXTRA_KEY_URL")
        myImage = arguments?.getSerializable("EXTRA_KEY_IMAGE") as MyImage?
        initAdapterEngine()
        setUpUI()
        setCropToSearch(false)
        mUploadResult = null
        // Any start other than from history counts as a fresh search, so leaving through
        // onClickBack will save it.
        isSearchFromText = activity.startToSearchFrom != MainActivity.SearchFrom.HISTORY
    }

    /**
     * Keeps only the last path segment as the thumbnail name, e.g. "/x/y/photo.jpg" gives
     * "photo.jpg"; a blank path leaves pathThumb empty.
     */
    fun saveThumbnail(myImage: MyImage){
        val path = myImage.path.split("/").last()
        pathThumb =  if (myImage.path.isNotBlank()) viewModelActi.saveThumbnail(path, myImage) else ""
    }

    private fun initAdapterEngine() {
        mAdapterEngine = SearchEngineAdapter().apply {
            mItems = Const.listEngine
        }
        mAdapterEngine?.listener = searchHandler
        binding.rvEngine.adapter = mAdapterEngine
    }

    /**
     * Receives click callbacks both from the data-bound layout and from the engine adapter's
     * listener.
     */
    inner class SearchHandler : BaseHandler(){

        /**
         * An open overflow overlay (bg_opacity) takes the first back press and closes; only a
         * second press leaves the screen.
         */
        fun onBackPress() {
            countClickBack = 0
            isBackTwoTime = false
            if (requireView().findViewById<ConstraintLayout>(R.id.bg_opacity)!= null && requireView().findViewById<ConstraintLayout>(R.id.bg_opacity).visibility == View.VISIBLE) {
                onCloseDialog()
                return
            }
            onClickBack()
        }

        fun onClickBack() {
            // Clearing isSearchFromText first means a text search is saved at most once, even if
            // onClickBack runs again.
            if (isSearchFromText && myImageTextSave != null){
                isSearchFromText = false
                saveToDatabase()
            }
            onNavigate(R.id.action_searchTextFragment_to_mainFragment)
        }

        /**
         * The "more" menu is shown just by making the bg_opacity overlay visible; every menu
         * action closes it again.
         */
        fun onClickMore() {
            requireView().findViewById<ConstraintLayout>(R.id.bg_opacity)?.visibility =
                View.VISIBLE
        }

        fun onCloseDialog() {
            requireView().findViewById<ConstraintLayout>(R.id.bg_opacity)?.visibility =
                View.GONE
        }

        /**
         * Reload happens only when Utils.verifyAvailableNetwork reports a connection; otherwise a
         * toast is shown if the fragment is still attached.
         */
        fun onRefreshPage() {
            onCloseDialog()
            if (Utils.verifyAvailableNetwork(activity)) {
                binding.webView.reload()
                binding.webView.scrollTo(0, 0)
            } else {
                if (context != null) Toast.makeText(
                    requireContext(),
                    R.string.no_internet,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        fun onShareLink() {
            onCloseDialog()
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, binding.webView.url)
            val chooserIntent =
                Intent.createChooser(shareIntent, context?.getString(R.string.share_url))
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            IntentUtils.startOtherActivity(context, chooserIntent)
        }

        fun onCopyLink() {
            onCloseDialog()
            ClipBoardUtils.putTextIntoClipboard(
                context,
                binding.webView.url
            )
            val myLayoutCopied: LinearLayout? =
                requireView().findViewById<LinearLayout>(R.id.layout_copied)
            myLayoutCopied?.visibility = View.VISIBLE
            // The copied banner is hidden on the main looper after 2000 ms.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ myLayoutCopied?.visibility = View.GONE }, 2000)
        }

        /**
         * Hands the current page URL to any app that handles ACTION_VIEW, through a system
         * chooser.
         */
        fun onOpenWith() {
            onCloseDialog()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(binding.webView.url)
            val chooser = Intent.createChooser(intent, "Select a browser")
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            IntentUtils.startOtherActivity(context, chooser)
        }

        /**
         * engine is 1-based while adapter positions are 0-based, so engine 3 selects and scrolls
         * to position 2.
         */
        fun onClickItemEngine(engine: Int) {
            mAdapterEngine?.positionSelect = engine - 1
            val layoutManager: LinearLayoutManager =
                binding.rvEngine.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(engine - 1, 0)

            // With no stored item the original url argument, or Const.default_url, is loaded.
            if (mCurrentItemSearch == null) {
                binding.webView.loadUrl(url ?: Const.default_url)
            } else {
                // A new engine URL is built only when the item has query text and a different
                // engine; for example text "cats" with item engine 1 and tapped engine 2 loads
                // Const.getUrlEngine("cats", 2).
                val urlEngine = if (mCurrentItemSearch!!.textSearch.isNotBlank()
                    && mCurrentItemSearch!!.engine != engine
                ) {
                    Const.getUrlEngine(mCurrentItemSearch!!.textSearch, engine)
                } else url ?: Const.default_url

                // Tapping the item's own engine reloads the url argument instead of a rebuilt
                // engine URL.
                if (mCurrentItemSearch!!.engine == engine)
                    binding.webView.loadUrl(url ?: Const.default_url)
                else
                    binding.webView.loadUrl(urlEngine)

                // Runs for every tap while an item is present; the saved text comes from
                // urlEngine, which is url or the default URL when no engine URL was built.
                saveToDatabase(engine, urlEngine)
            }
            mAdapterEngine?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the loading indicator first; the progress and page callbacks hide it later.
     */
    private fun setUpUI() {
        showLoadingGIF()
        mWebSettings = binding.webView.settings
        if (activity.supportActionBar != null) {
            val actionbar = activity.supportActionBar
            if (actionbar != null) actionbar.setDisplayHomeAsUpEnabled(false)
        }
        // Remote WebView debugging follows the app's FLAG_DEBUGGABLE bit, so only debuggable
        // builds enable it.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        mWebSettings!!.javaScriptEnabled = true
        mWebSettings!!.builtInZoomControls = true
        mWebSettings!!.displayZoomControls = false
        binding.webView.webChromeClient = MyWebChromeClient()
        binding.webView.webViewClient = MyWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // setSafeBrowsingEnabled exists from API 26, so older devices skip the safeSearch setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.webView.settings.setSafeBrowsingEnabled(viewModelActi.mySettings.safeSearch)
        }

        binding.webView.setOnTouchListener(MyOnTouchListener())
        // The name "HtmlViewer" must match window.HtmlViewer in the script injected by
        // onPageFinished.
        binding.webView.addJavascriptInterface(
            MyJavaScriptInterface(
                activity.applicationContext
            ), "HtmlViewer"
        )
        binding.webView.webViewClient = object : WebViewClient() {

            // Substrings matched against each navigated URL in shouldOverrideUrlLoading.
            private val allowedUrl = listOf(
                "google",
                "yandex.com",
                "bing.com",
                "coccoc.com",
                "duckduckgo"
            )

            override fun shouldInterceptRequest(
                view: WebView?, request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (request?.url.toString().contains("https://duckduckgo.com")) {
                    false
                } else {
                    !allowedUrl.firstOrNull {
                        request?.url.toString().contains(it)
                    }.isNullOrEmpty()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingGIF()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                hideLoadingGIF()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Sends the whole document's HTML back through the JavaScript bridge on every
                // finished page, so showHTML runs once per page load.
                view?.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
            }

        }
        registerForContextMenu(binding.webView)
        // The stored item is read here, after the WebView is configured, because replaying it
        // through onClickItemEngine loads a page at once.
        mCurrentItemSearch = arguments?.getSerializable("EXTRA_KEY_SEARCH") as MyImage?
        // A text search carries no image: its item is what leaving the page saves.
        if (myImage == null) myImageTextSave = mCurrentItemSearch
        if (mCurrentItemSearch == null) {
            binding.webView.loadUrl(url ?: Const.default_url)
        } else {
            searchHandler.onClickItemEngine(mCurrentItemSearch!!.engine)
        }

        // Thumbnail saving is launched on the main dispatcher only for items with a non-blank
        // path.
        if (mCurrentItemSearch != null){
            if (mCurrentItemSearch!!.path.isNotBlank()){
                GlobalScope.launch(Dispatchers.Main) {
                    saveThumbnail(mCurrentItemSearch!!)
                }
            }
        }


    }

    /**
     * isSave limits the image-search save in showHTML to once per fragment instance.
     */
    var isSave = false
    var isSearchFromText = false
    var pathThumb = ""
    var myImage : MyImage? = null
    /**
     * Chooses the saved path by source: a cropped search uses mUriThumb, a search without
     * mUploadResult uses myImage's path or "", otherwise the upload result's path; a null
     * myImageTextSave stores a blank MyImage.
     */
    private fun saveToDatabase() {
        GlobalScope.launch(Dispatchers.Main) {
            if (mCropToSearch) {
                myImageTextSave?.path = mUriThumb?.path ?: ""
            } else {
                if (mUploadResult == null) {
                    myImageTextSave?.path = if (myImage != null) myImage!!.path else ""
                } else {
                    myImageTextSave?.path = mUploadResult?.data?.path ?: ""
                }
            }
            viewModelActi.addImage(
                myImageTextSave ?: MyImage(),
                requireActivity()
            )
        }
    }

    /**
     * Only image searches are stored here: the tapped engine and the query parsed from currentUrl
     * by Utils.getSearchTextFromUrl replace the fields of myImage.
     */
    private fun saveToDatabase(engine: Int, currentUrl: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            if (myImage != null) {
                myImage!!.engine = engine
                myImage!!.textSearch = Utils.getSearchTextFromUrl(currentUrl ?: "")
                viewModelActi.addImage(myImage ?: MyImage(), requireActivity())
            }
        }
    }

    inner class MyJavaScriptInterface(private val ctx: Context) {
        @JavascriptInterface
        fun showHTML(html: String?) {
            // the search text sits in front of the "aria-label" attribute of the input value
            val array = html!!.split("\" value=\"")
            var searchText = ""
            for (i in array.indices) {
                if (array[i].contains("aria-label")) {
                    searchText = array[i].split("aria-label").get(0).replace("\"", "")
                }
            }

            // The first page load after an image search copies the parsed text into both myImage
            // and the search item and saves that item as a text search.
            if (!isSave) {
                if (myImage != null){
                    myImage?.textSearch = searchText
                    mCurrentItemSearch?.textSearch = searchText
                    myImageTextSave = mCurrentItemSearch
                    saveToDatabase()
                    isSave = true

                    //rate me
                    if (SharePreferenceUtils.getBooleanValue(
                            "is_rate_country",
                            activity
                        )) {
                        val count = SharePreferenceUtils.getIntValue("countShowRate", activity, 0)
                        // Counts 0, 3, 6 … 45 qualify, so at most 16 prompts while "is_rate" stays
                        // false; the counter rises on every save in a rate country, shown or not.
                        if (count % 3 == 0 && count < 46) {
                            if (!SharePreferenceUtils.getBooleanValue("is_rate", activity)) {
                                activity.runOnUiThread { RateDialog(activity).show() }
                            }
                        }
                        SharePreferenceUtils.putIntValue(
                            "countShowRate",
                            count + 1,
                            activity
                        )
                    }
                }
            }
            // Runs for every page, saved or not, so the loader clears even after the first save.
            activity.runOnUiThread { hideLoadingGIF() }

        }
    }

    /**
     * Progress below 99 keeps the loader visible; 99 or more hides it.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress < 99) showLoadingGIF()
            if (newProgress >= 99) {
                hideLoadingGIF()
            }
        }
    }

    /**
     * shouldOverrideUrlLoading reloads every requested URL in the same view and returns true,
     * keeping navigation inside the WebView.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * Requests for "saucenao-new.css" are answered from the app's assets; returning null lets
         * the WebView fetch the resource itself.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return if (url?.contains("saucenao-new.css")!!) {
                getCssWebResourceResponseFromAsset()
            } else {
                super.shouldInterceptRequest(view, url)
            }
        }

        /**
         * Returns null when there is no context or the asset cannot be opened, so the request
         * falls back to the network.
         */
        private fun getCssWebResourceResponseFromAsset(): WebResourceResponse? {
            try {
                context?.assets?.open("saucenao-new.css")?.let {
                    return getUtf8EncodedCssWebResourceResponse(it)
                }
            } catch (e: IOException) { }
            return null
        }

        private fun getUtf8EncodedCssWebResourceResponse(data: InputStream): WebResourceResponse {
            return WebResourceResponse("text/css", "UTF-8", data)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hideLoadingGIF()
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the WebView's own scrolling and zooming
     * still receive it.
     */
    inner class MyOnTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    override fun setStatusBarColorGradient(): BarColor {
        return BarColor.TITLE
    }
}
