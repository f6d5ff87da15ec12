/*
 * Shows the photo search history in one RecyclerView that switches between a vertical list adapter
 * and a two-column grid adapter, both fed by a HistoriesViewModel scoped to the activity. LiveData
 * observers react to the history state, the photo data, the sort order, the list or grid choice
 * and the delete button. Selection lives in whichever adapter is active, which isTypeList picks
 * from currentTypeGrid. Deleting goes through ClearDialog, which removes the chosen IDs on a
 * background thread and then posts the current fragment type back to currentState.
 */
package com.melrorex.smartsearch.ui.histories.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentHistoryPhotoBinding
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.dialog.ClearDialog
import com.melrorex.smartsearch.ui.histories.StateHistory
import com.melrorex.smartsearch.ui.histories.TypeGrid
import com.melrorex.smartsearch.ui.histories.adapter.HistoryGridAdapter
import com.melrorex.smartsearch.ui.histories.adapter.HistoryPhotoAdapter
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryPhotoListener
import com.melrorex.smartsearch.ui.histories.viewmodel.HistoriesViewModel
import com.melrorex.smartsearch.ui.histories.viewmodel.InjectorUtils
import org.jetbrains.anko.doAsync

/**
 * Passes itself to both adapters as IHistoryPhotoListener, so taps and long presses from either
 * layout land in onClick and onLongClick.
 */
class HistoryPhotoFragment : BaseFragment(), IHistoryPhotoListener {

    private lateinit var binding: FragmentHistoryPhotoBinding
    private lateinit var viewModel: HistoriesViewModel
    private var adapterList: HistoryPhotoAdapter? = null
    private var adapterGrid: HistoryGridAdapter? = null
    private lateinit var layoutManagerList: LinearLayoutManager
    private lateinit var layoutManagerGrid: GridLayoutManager
    /**
     * Bound into the layout in onCreateView, so the layout's click bindings call the methods of
     * this inner class.
     */
    private val photoHistoryListener = PhotoHistoryListener()
    /**
     * Read from resources in onActivityCreated and stays 0 until then.
     */
    private var dimensionPadding: Float = 0f
    /**
     * Truncates the float dimension, so 13.6f becomes 13 pixels; used only for the grid's side
     * padding.
     */
    private val paddingRecyclerView: Int
        get() {
            return dimensionPadding.toInt()
        }

    companion object {
        @JvmStatic
        fun newInstance() = HistoryPhotoFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryPhotoBinding.inflate(inflater, container, false)
        binding.setListener(photoHistoryListener)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing the activity as owner makes every fragment in the same activity that uses this
        // factory share one HistoriesViewModel and its LiveData.
        viewModel = ViewModelProvider(
            activity,
            InjectorUtils.providerHistoriesViewModelFactory(requireContext())
        ).get(HistoriesViewModel::class.java)

        dimensionPadding = resources.getDimension(R.dimen._9sdp)

        // initAdapter must run before observerData, because the currentTypeGrid observer reads the
        // lateinit layout managers and would throw if they were not yet set.
        initAdapter()
        observerData()
    }

    private fun initAdapter() {
        adapterList = HistoryPhotoAdapter(requireContext()).apply {
            setListener(this@HistoryPhotoFragment)
        }
        layoutManagerList = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapterGrid = HistoryGridAdapter(requireContext()).apply {
            setListener(this@HistoryPhotoFragment)
        }
        layoutManagerGrid = GridLayoutManager(requireContext(), 2)
        // View type 1 spans the full width of the grid
        layoutManagerGrid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With no grid adapter, every position falls back to a single span of the two.
                return if (adapterGrid == null) {
                    1
                } else {
                    when (adapterGrid!!.getItemViewType(position)) {
                        1 -> {
                            2
                        }
                        else -> {
                            1
                        }
                    }
                }
            }
        }
    }

    private fun observerData() {
        // When the state returns to PHOTO, the clear bar is shown again if the active adapter was
        // in multi-select (onLongClick hid it), and disableMode then leaves selection mode.
        viewModel.currentState.observe(viewLifecycleOwner, Observer {
            binding.state = it
            if (it == StateHistory.PHOTO) {
                when (isTypeList()) {
                    true -> {
                        adapterList?.apply {
                            if (isMultiSelect) {
                                binding.layoutClearPhoto.visibility = View.VISIBLE
                            }
                        }
                        adapterList?.disableMode()
                    }
                    else -> {
                        adapterGrid?.apply {
                            if (isMultiSelect) {
                                binding.layoutClearPhoto.visibility = View.VISIBLE
                            }
                        }
                        adapterGrid?.disableMode()
                    }
                }
            }
        })
        // Both adapters get the same list, so switching between list and grid needs no reload;
        // data arriving while another fragment type is current is not passed on.
        viewModel.myPhotoHistories.observe(viewLifecycleOwner, Observer {
            if (it != null && viewModel.currentTypeFragment == StateHistory.PHOTO) {
                adapterList?.setData(it, viewModel.totalSize)
                adapterGrid?.setData(it, viewModel.totalSize)
            }

            // A null or empty list shows the empty message and hides the clear bar; any item
            // reverses both.
            if (it == null || it.isEmpty()) {
                binding.tvNoHistory.visibility = View.VISIBLE
                binding.layoutClearPhoto.visibility = View.GONE
            } else {
                binding.tvNoHistory.visibility = View.GONE
                binding.layoutClearPhoto.visibility = View.VISIBLE
            }
        })

        // A sort change reloads only while the photo state is showing.
        viewModel.sortNewToOld.observe(viewLifecycleOwner, Observer {
            if (viewModel.currentState.value == StateHistory.PHOTO) {
                viewModel.getHistories(false)
            }
        })

        // The adapter and layout manager are swapped together; the list has no padding, while the
        // grid gets equal left and right padding.
        viewModel.currentTypeGrid.observe(viewLifecycleOwner, Observer {
            if (it == TypeGrid.LIST) {
                binding.rvHistoryPhoto.layoutManager = layoutManagerList
                binding.rvHistoryPhoto.adapter = adapterList
                binding.rvHistoryPhoto.setPadding(0, 0, 0, 0)
            } else {
                binding.rvHistoryPhoto.layoutManager = layoutManagerGrid
                binding.rvHistoryPhoto.adapter = adapterGrid
                binding.rvHistoryPhoto.setPadding(
                    paddingRecyclerView,
                    0,
                    paddingRecyclerView,
                    0
                )
            }
        })

        viewModel.buttonDeleteClicked.observe(viewLifecycleOwner, Observer {
            // The flag works as a one-shot event: it is reset to false after handling, even when
            // nothing is selected, so it does not fire again.
            if (it == true && viewModel.currentTypeFragment == StateHistory.PHOTO) {
                val listSelected = if (isTypeList()) {
                    adapterList?.listSelected
                } else {
                    adapterGrid?.listSelected
                }
                if (listSelected != null && listSelected.isNotEmpty()) {
                    // isClearAll is false because only the selected items are deleted.
                    showDialogClear(listSelected, false)
                }
                viewModel.buttonDeleteClicked.value = false
            }
        })
    }

    private fun isTypeList(): Boolean {
        return viewModel.currentTypeGrid.value == TypeGrid.LIST
    }

    /**
     * Sets the select-all icon to checked or unchecked from the active adapter's isAllSelected.
     */
    private fun checkSelectAll() {
        if (isTypeList()) {
            adapterList?.apply {
                if (isAllSelected()) {
                    binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_checked,
                        0,
                        0,
                        0
                    )
                } else {
                    binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_uncheck_item,
                        0,
                        0,
                        0
                    )
                }
            }
        } else {
            adapterGrid?.apply {
                if (isAllSelected()) {
                    binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_checked,
                        0,
                        0,
                        0
                    )
                } else {
                    binding.tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_uncheck_item,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * isClearAll defaults to true, which is the form onClearAllData uses.
     */
    private fun showDialogClear(listMyImage: List<MyImage>, isClearAll: Boolean = true) {
        val dialog = ClearDialog(requireContext(), isClearAll)
        dialog.setListener(object : ClearDialog.IOnClearDialogListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onAgree() {
                val listId = arrayListOf<Int>()
                listMyImage.forEach {
                    listId.add(it.id)
                }
                // The delete runs off the main thread, so currentState is updated with postValue;
                // posting the current fragment type triggers the currentState observer, which
                // leaves selection mode.
                doAsync {
                    viewModel.deleteByListIds(listId)
                    viewModel.currentState.postValue(viewModel.currentTypeFragment)
                }
                // The dialog closes right away without waiting for the background delete to
                // finish.
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    inner class PhotoHistoryListener {

        fun onSelectTextHistory() {
            viewModel.currentState.value = StateHistory.TEXT
        }

        fun onClearAllData() {
            // Clears using the view model's listHistory, not what either adapter holds.
            showDialogClear(viewModel.listHistory)
        }

        fun onSelectAll() {
            if (isTypeList()) {
                // setSelectAll returns the count that is stored; a null adapter stores 0.
                viewModel.numberItemSelected.value = adapterList?.setSelectAll() ?: 0
            } else {
                viewModel.numberItemSelected.value = adapterGrid?.setSelectAll() ?: 0
            }
            checkSelectAll()
        }
    }

    /**
     * A long press enters DELETE state, refreshes the select-all icon, stores the given position
     * in numberItemSelected and hides the clear bar.
     */
    override fun onLongClick(position: Int) {
        viewModel.currentState.value = StateHistory.DELETE
        checkSelectAll()
        viewModel.numberItemSelected.value = position
        binding.layoutClearPhoto.visibility = View.GONE
    }

    override fun onClick(myImage: MyImage) {
        // Hands the tapped image to openSearch for whoever observes it.
        viewModel.openSearch.value = myImage
    }

}
