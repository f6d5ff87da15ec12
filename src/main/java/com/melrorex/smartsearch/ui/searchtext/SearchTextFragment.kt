/*
 * Runs the typed-search screen: a text field, suggestions drawn from earlier text searches, and
 * navigation to the search screen. History comes from the view model's LiveData and is reduced to
 * entries with an empty path. updateSuggest passes the first five of these to the adapter, and
 * typing filters them further. The search action and taps on a history row both go through
 * searchWithText. It builds a MyImage record and a URL, then navigates with both in a bundle. The
 * keyboard is shown 300 ms after resume and hidden on pause.
 */
package com.melrorex.smartsearch.ui.searchtext

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentSearchTextBinding
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.histories.viewmodel.HistoriesViewModel
import com.melrorex.smartsearch.ui.histories.viewmodel.InjectorUtils
import org.jetbrains.anko.bundleOf
import java.util.ArrayList
import java.util.Calendar

class SearchTextFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is first set here. The code that runs later, in
        // onActivityCreated, depends on it.
        binding = FragmentSearchTextBinding.inflate(inflater, container, false)
        binding.handler = searchTextHandler
        return binding.root
    }

    private lateinit var binding: FragmentSearchTextBinding
    private var viewModel: HistoriesViewModel? = null
    private var searchTextHandler: SearchTextHandler = SearchTextHandler()
    /**
     * Holds only text searches, meaning entries whose path is empty. It is replaced on each
     * history emission.
     */
    private var mListHistory: ArrayList<MyImage> = arrayListOf()
    private var mAdapterHistory: RecentHistoryAdapter = RecentHistoryAdapter()
    private val keyboardHandler = Handler(Looper.getMainLooper())
    private val showKeyboardLater = Runnable { showKeyboard() }

    override fun onResume() {
        super.onResume()
        // The keyboard is requested 300 ms after resume on the main thread. onPause drops that
        // request and hides it again.
        keyboardHandler.postDelayed(showKeyboardLater, 300)
    }

    override fun onPause() {
        super.onPause()
        keyboardHandler.removeCallbacks(showKeyboardLater)
        hideKeyboard()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            InjectorUtils.providerHistoriesViewModelFactory(requireContext())
        ).get(HistoriesViewModel::class.java)
        viewModel?.apply {
            // The multi-search setting is copied once when the view model is set up. It is not
            // tracked afterwards.
            isMultipleEngine = viewModelActi.mySettings.multiSearch
        }
        initSearchInput()
        initAdapter()
    }


    private fun initSearchInput() {
        val txtSearch = binding.txtSearch
        val padding = resources.getDimension(R.dimen._5sdp).toInt()
        txtSearch.addTextChangedListener(object : TextWatcher {
            // There are three cases. Empty text restores the first five history entries. Text made
            // only of spaces hides the suggestions. Any other text filters the history.
            override fun afterTextChanged(s: Editable?) {
                val textSearch = binding.txtSearch.text.toString()
                if (textSearch.isEmpty()) {
                    updateSuggest()
                    binding.grSuggest.visibility =
                        if (mAdapterHistory.mList.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    if (textSearch.isBlank()) {
                        binding.grSuggest.visibility = View.GONE
                    } else {
                        // Collects, in history order, up to five entries whose textSearch contains
                        // the typed text. The match is case-sensitive. For example, "cat" matches
                        // "cats" and "concat" but not "Cat".
                        val list: ArrayList<MyImage> =
                            ArrayList()
                        for (image in mListHistory.toList()) {
                            if (list.size < 5) {
                                if (image.textSearch.contains(binding.txtSearch.text.toString())) {
                                    list.add(image)
                                }
                            }
                        }
                        binding.grSuggest.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                        binding.vSuggest.visibility = View.GONE
                        mAdapterHistory.mList = list
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs before afterTextChanged. An empty field hides the delete icon. Text longer
                // than 20 characters switches the right padding to a fixed 110 pixels instead of
                // the scaled dimension.
                if (s == null || s.isEmpty()) {
                    binding.imgDelete.visibility = View.INVISIBLE
                    binding.txtSearch.setPadding(padding, padding, padding, padding)
                } else {
                    binding.imgDelete.visibility = View.VISIBLE
                    if (s.length > 20) {
                        binding.txtSearch.setPadding(padding, padding, 110, padding)
                    } else {
                        binding.txtSearch.setPadding(padding, padding, padding, padding)
                    }
                }
            }
        })

        binding.txtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a search. Returning true marks every editor action
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    searchWithText(binding.txtSearch.text.toString().trim())
                }
                return true
            }
        })
    }

    /**
     * Google is used unless a history entry supplies its own.
     */
    private fun searchWithText(text: String, engine: Int = Const.GOOGLE) {
        // Success needs both non-blank text and a network connection. Otherwise control falls
        // through to the error messages below.
        if (text.trim().isNotEmpty()) {
            if (Utils.verifyAvailableNetwork(activity)) {
                val uri = Const.getUrlEngine(text, engine)


                val info = MyImage()
                // An empty path marks this record as a text search. That is the same test
                // initAdapter uses to keep entries as suggestions.
                info.path = ""
                info.timeSearch = Calendar.getInstance().timeInMillis
                info.textSearch = text
                info.url = uri
                info.engine = engine

                val bundle = bundleOf(
                    "EXTRA_KEY_URL" to uri,
                    "EXTRA_KEY_SEARCH" to info
                )

                // Navigates only while this fragment is the current destination. A repeated call
                // after navigation has started finds another destination and does nothing.
                if (findNavController().currentDestination?.id == R.id.searchTextFragment) {
                    findNavController().navigate(R.id.action_searchTextFragment_to_searchFragment, bundle)
                }
                // This is set whether or not the navigation above ran.
                activity.startToSearchFrom = MainActivity.SearchFrom.SEARCH_TEXT
                return
            }
        }
        // Re-checks the network so the message is chosen in order: no connection, then empty text,
        // then a general error.
        if (!Utils.verifyAvailableNetwork(activity)) {
            onShowMessage(R.string.no_internet)
        } else {
            if (text.trim().isEmpty()) {
                onShowMessage(R.string.empty_data)
            } else {
                onShowMessage(R.string.error)
            }
        }
    }

    private fun initAdapter() {
        // The observer is tied to the view's lifecycle. Each non-null emission rebuilds
        // mListHistory, sets the suggestion group's visibility and refreshes the adapter.
        viewModel?.myTextHistories?.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {
                mListHistory = arrayListOf()
                for (item in list) {
                    if (item.path.isEmpty()) {
                        mListHistory.add(item)
                    }
                }
                view!!.findViewById<Group>(R.id.grSuggest)?.visibility =
                    if (mListHistory.isEmpty()) View.GONE else View.VISIBLE
                mAdapterHistory.listener = searchTextHandler
                updateSuggest()
                binding.rcvHistory.adapter = mAdapterHistory
            }
        })

        // Requests the history load whose result arrives in the observer above.
        viewModel?.getTextHistories()
    }

    private fun updateSuggest() {
        // With five or more entries, only a copy of entries 0 to 4 is passed. For example, 7
        // entries give the first 5. With fewer entries, the list itself is passed, and the
        // adapter's setter copies it.
        mAdapterHistory.mList = try {
            if (mListHistory.size >= 5) ArrayList(
                mListHistory.slice(
                    0..4
                )
            ) else mListHistory
        } catch (ex: Exception) {
            mListHistory
        }
    }

    private fun showKeyboard() {
        // Runs only from the delayed callback posted in onResume, which onPause removes.
        binding.txtSearch.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.txtSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        binding.txtSearch.clearFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.txtSearch.windowToken, 0)
    }

    /**
     * Shared by the fragment layout and by every history row through the adapter's listener.
     */
    inner class SearchTextHandler : BaseHandler() {
        fun onClickBack() {
            navController.navigateUp()
            hideKeyboard()
        }

        fun onClickClear() {
            // Clearing the text triggers the watcher's empty case, which brings back the default
            // suggestions.
            binding.txtSearch.setText("")
        }

        fun onClickHistory(myImage: MyImage) {
            // A history entry is searched again with its stored engine instead of the Google
            // default.
            searchWithText(myImage.textSearch, myImage.engine)
        }
    }

}
