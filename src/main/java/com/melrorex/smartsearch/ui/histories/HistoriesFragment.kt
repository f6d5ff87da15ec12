/*
 * Runs the history screen, which holds a text page and a photo page in a pager the user cannot
 * swipe, and drives it through a HistoriesViewModel shared at activity scope. Clicks reach the
 * IHistoryListener callbacks bound into the layout, and those callbacks write LiveData or fields
 * on the view model. Grid and sort choices are also saved in PrefUtils under "TYPE_GRID" and
 * "TYPE_SORT". The observer on currentState moves the pager and requests histories, while
 * openSearch checks the network and then navigates to search. The view model must exist before the
 * init methods run, and initTypeGrid must run before initTypeSort because it assigns pref.
 */
package com.melrorex.smartsearch.ui.histories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentHistoriesBinding
import com.melrorex.smartsearch.helper.PrefUtils
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.histories.adapter.HistoryPagerAdapter
import com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment
import com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener
import com.melrorex.smartsearch.ui.histories.viewmodel.HistoriesViewModel
import com.melrorex.smartsearch.ui.histories.viewmodel.HistoriesViewModelFactory
import com.melrorex.smartsearch.ui.histories.viewmodel.InjectorUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.bundleOf

class HistoriesFragment : BaseFragment(), IHistoryListener {
    /**
     * Stays null until initTypeGrid assigns it, so any pref?. call made before that does nothing.
     */
    private var pref: PrefUtils? = null

    private lateinit var viewModel: HistoriesViewModel

    /**
     * Both children are created once per fragment instance and given to the pager in initViews, in
     * this order: text first, photo second.
     */
    private val textChild = HistoryTextFragment.newInstance()
    private val photoChild = HistoryPhotoFragment.newInstance()

    private lateinit var binding: FragmentHistoriesBinding

    override fun setStatusBarColorGradient(): BarColor? {
        return BarColor.TITLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoriesBinding.inflate(inflater, container, false).apply {
            listener = this@HistoriesFragment
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val factory: HistoriesViewModelFactory = InjectorUtils.providerHistoriesViewModelFactory(requireContext())
        // Because the view model is scoped to the activity, fields such as currentTypeFragment
        // keep their values after this view is destroyed and recreated.
        viewModel = ViewModelProvider(activity, factory).get(HistoriesViewModel::class.java)

        // These calls run before observerData, so the currentState value set in initViews is
        // delivered once the observer starts.
        initTypeGrid()
        initTypeSort()
        initViews()

        observerData()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While the
        // view exists, it takes every back press.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { // Handle the back button event
                    onPressBack()
                }
            })
    }

    private fun initTypeGrid() {
        pref = PrefUtils.getInstance(requireContext())
        // If nothing is stored, the list layout is used.
        val typeGrid = pref?.getBoolean("TYPE_GRID", false) ?: false

        viewModel.currentTypeGrid.value =
            if (typeGrid) {
                binding.ivTypeList.setImageResource(R.drawable.ic_type_grid)
                TypeGrid.GRID
            } else {
                binding.ivTypeList.setImageResource(R.drawable.ic_type_list)
                TypeGrid.LIST
            }
    }

    private fun initTypeSort() {
        // If nothing is stored, this is true, which means new-to-old order.
        val newToOld = pref?.getBoolean("TYPE_SORT", true) ?: true
        viewModel.isNewToOld = newToOld
    }

    /**
     * Back closes the innermost layer first: the sort panel, then delete mode (returning to the
     * last tab), and only then the screen itself.
     */
    private fun onPressBack() {
        if (binding.layoutSort.visibility == View.VISIBLE) {
            binding.layoutSort.visibility = View.GONE
        } else if (viewModel.currentState.value == StateHistory.DELETE) {
            viewModel.currentState.value = viewModel.currentTypeFragment
        } else onBack()
    }

    private fun observerData() {
        viewModel.currentState.observe(viewLifecycleOwner, object : Observer<StateHistory?> {
            override fun onChanged(state: StateHistory?) {
                // The binding receives every state, including DELETE and null. Only TEXT and PHOTO
                // move the pager.
                binding.state = state
                when (state) {
                    StateHistory.TEXT -> {
                        viewModel.currentTypeFragment = StateHistory.TEXT
                        // Page 0 is textChild. The false argument switches pages without
                        // animation.
                        binding.vpContent.setCurrentItem(0, false)
                        viewModel.getHistories()
                    }

                    StateHistory.PHOTO -> {
                        viewModel.currentTypeFragment = StateHistory.PHOTO
                        binding.vpContent.setCurrentItem(1, false)
                        // The photo branch passes false, while the text branch relies on the
                        // default argument.
                        viewModel.getHistories(false)
                    }

                    else -> {}
                }
            }
        })

        viewModel.numberItemSelected.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(number: Int?) {
                binding.tvNumberDelete.text = getString(R.string.select_append, number)
            }
        })

        viewModel.openSearch.observe(viewLifecycleOwner, object : Observer<MyImage?> {
            override fun onChanged(search: MyImage?) {
                if (search != null) {
                    checkInternetAndSearch(search)
                    // Clearing the value stops the search from running again when LiveData sends
                    // its latest value to a new observer, for example after returning from search.
                    viewModel.openSearch.value = null
                }
            }
        })
    }

    private fun checkInternetAndSearch(search: MyImage) {
        GlobalScope.launch(Dispatchers.Main) {
            val isConnect: Boolean = Utils.verifyAvailableNetwork(activity)

            // The trimmed text is used only for the emptiness check; the untrimmed url is what
            // goes into the bundle. For example, with a url of "  " and a connection, the result
            // is the empty_data message. When offline, no_internet is shown whatever the query.
            val query = search.url.trim().toString()

            if (query.isNotEmpty() && isConnect) {
                val url = search.url
                // The search time is set on the object itself before the object is bundled.
                search.timeSearch = Calendar.getInstance().timeInMillis

                val bundle = bundleOf(
                    "EXTRA_KEY_URL" to url,
                    "EXTRA_KEY_SEARCH" to search
                )

                // Resetting to TEXT means the next time initViews runs, the screen opens on the
                // text tab.
                viewModel.currentTypeFragment = StateHistory.TEXT
                activity.startToSearchFrom = MainActivity.SearchFrom.HISTORY
                onNavigate(R.id.action_historiesFragment_to_searchFragment, bundle)
            } else if (!isConnect) onShowMessage(R.string.no_internet)
            else {
                if (query.isEmpty()) onShowMessage(R.string.empty_data)
                else onShowMessage(R.string.error)
            }
        }
    }

    private fun initViews() {
        val adapter = HistoryPagerAdapter(this).apply {
            addFragments(arrayListOf(textChild, photoChild))
        }
        binding.vpContent.apply {
            // Users cannot swipe between pages; only currentState changes them.
            isUserInputEnabled = false
            this.adapter = adapter
        }

        // This value reaches the observer added in observerData, which selects the page and loads
        // histories.
        viewModel.currentState.value = viewModel.currentTypeFragment
        viewModel.isMultipleEngine = viewModelActi.mySettings.multiSearch
    }

    override fun onBack() {
        // Resetting here means the screen opens on the text tab the next time it is entered.
        viewModel.currentTypeFragment = StateHistory.TEXT
        navController.navigateUp()
    }

    override fun onCloseDelete() {
        // Restoring the last tab runs its observer branch again, which reloads histories.
        viewModel.currentState.value = viewModel.currentTypeFragment
    }

    override fun onOpenSort() {
        binding.layoutSort.visibility = View.VISIBLE
    }

    override fun onCloseSort() {
        binding.layoutSort.visibility = View.GONE
    }

    override fun onSortNewToOld() {
        // Saves the choice, sets the field that initTypeSort restores, and notifies observers
        // through sortNewToOld.
        pref?.putBoolean("TYPE_SORT", true)
        viewModel.isNewToOld = true
        viewModel.sortNewToOld.value = true
        onCloseSort()
    }

    override fun onSortOldToNew() {
        pref?.putBoolean("TYPE_SORT", false)
        viewModel.isNewToOld = false
        viewModel.sortNewToOld.value = false
        onCloseSort()
    }

    override fun onDelete() {
        // This only raises the flag; this fragment does not observe buttonDeleteClicked itself.
        viewModel.buttonDeleteClicked.value = true
    }

    override fun onChangeGrid() {
        // Any value other than LIST, including null, switches the layout to LIST. The icon and the
        // saved preference change together with it.
        viewModel.currentTypeGrid.value =
            if (viewModel.currentTypeGrid.value == TypeGrid.LIST) {
                pref?.putBoolean("TYPE_GRID", true)
                binding.ivTypeList.setImageResource(R.drawable.ic_type_grid)
                TypeGrid.GRID
            } else {
                pref?.putBoolean("TYPE_GRID", false)
                binding.ivTypeList.setImageResource(R.drawable.ic_type_list)
                TypeGrid.LIST
            }
    }
}
