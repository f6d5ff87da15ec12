/*
 * Shows the text-search history list on the histories screen and drives it from a
 * HistoriesViewModel shared with the host activity. Clicks from the binding's listener and the
 * adapter's callbacks are written into the view model's LiveData (currentState,
 * numberItemSelected, openSearch). Observers registered after the view exists react by refreshing
 * the adapter, switching the empty and clear views, and opening a confirmation dialog. Deletion
 * runs off the main thread, then posts the current fragment type back into currentState so the
 * observers redraw. onActivityCreated relies on binding, so it must run after onCreateView.
 */
package com.melrorex.smartsearch.ui.histories.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentHistoryTextBinding
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.BaseFragment
import com.melrorex.smartsearch.ui.dialog.ClearDialog
import com.melrorex.smartsearch.ui.histories.StateHistory
import com.melrorex.smartsearch.ui.histories.adapter.HistoryTextAdapter
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryTextListener
import com.melrorex.smartsearch.ui.histories.viewmodel.HistoriesViewModel
import com.melrorex.smartsearch.ui.histories.viewmodel.InjectorUtils

import org.jetbrains.anko.doAsync

class HistoryTextFragment : BaseFragment(), IHistoryTextListener {


    private lateinit var binding: FragmentHistoryTextBinding
    lateinit var viewModel: HistoriesViewModel
    private val textHistoryListener = TextHistoryListener()
    private var adapter: HistoryTextAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): HistoryTextFragment = HistoryTextFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryTextBinding.inflate(inflater, container, false).apply {
            this.listener = textHistoryListener
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val factory = InjectorUtils.providerHistoriesViewModelFactory(requireContext())
        // The view model is scoped to the activity, so other fragments that request it from the
        // same activity see the same state and events.
        viewModel = ViewModelProvider(activity!!, factory).get(HistoriesViewModel::class.java)

        initAdapter()
        observerData()
    }

    private fun initAdapter() {
        adapter = HistoryTextAdapter(requireContext()).apply {
            setListener(this@HistoryTextFragment)
        }
        binding.rvHistoryText.adapter = adapter
    }

    private fun observerData() {

        // On returning to TEXT, the clear bar is shown again only if a multi-selection was active,
        // and the adapter then leaves selection mode.
        viewModel.currentState.observe(viewLifecycleOwner, Observer {
            binding.state = it

            if (it == StateHistory.TEXT) {
                if (adapter?.isMultiSelect() == true) {
                    binding.layoutClearText.visibility = View.VISIBLE
                }
                adapter?.disableMode()
            }
        })

        viewModel.myTextHistories.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The view model is shared, so list updates are ignored unless the text tab is the
                // current type.
                if (viewModel.currentTypeFragment == StateHistory.TEXT) {
                    adapter?.setData(it, viewModel.totalSize)
                    if (it.isEmpty()) {
                        binding.tvNoHistory.visibility = View.VISIBLE
                        binding.layoutClearText.visibility = View.GONE
                    } else {
                        binding.tvNoHistory.visibility = View.GONE
                        binding.layoutClearText.visibility = View.VISIBLE
                    }
                }
            }
        })

        // This only re-queries while the text state is shown; the newly ordered list then arrives
        // through myTextHistories.
        viewModel.sortNewToOld.observe(viewLifecycleOwner, Observer {

            if (viewModel.currentState.value == StateHistory.TEXT) {
                viewModel.getHistories()
            }
        })

        // buttonDeleteClicked is handled as a one-shot event: it is reset to false even when
        // nothing is selected, so a later observation does not reopen the dialog.
        viewModel.buttonDeleteClicked.observe(viewLifecycleOwner, Observer {
            if (it && viewModel.currentTypeFragment == StateHistory.TEXT) {
                adapter?.getListSelected()?.let {
                    if (it.isNotEmpty()) {
                        showDialogClear(it, isClearAll = false)
                    }
                }
                viewModel.buttonDeleteClicked.value = false
            }
        })

    }

    inner class TextHistoryListener {
        fun onSelectPhotoHistory() {
            viewModel.currentState.value = StateHistory.PHOTO
        }

        fun onClearAllData() {
            showDialogClear(viewModel.listHistory)
        }


        fun onSelectAll() {
            // setSelectAll returns the new selected count, and a missing adapter publishes 0.
            viewModel.numberItemSelected.value = adapter?.setSelectAll() ?: 0
            checkSelectAll()
        }

    }

    /**
     * A long press switches the shared state to DELETE and hides the clear bar, and the passed
     * value is published as numberItemSelected.
     */
    override fun onLongClick(position: Int) {

        viewModel.currentState.value = StateHistory.DELETE

        checkSelectAll()

        viewModel.numberItemSelected.value = position
        binding.layoutClearText.visibility = View.GONE
    }

    override fun onClick(myImage: MyImage) {
        viewModel.openSearch.value = myImage
    }

    /**
     * The select-all icon tracks whether every row is selected, so it is refreshed after each bulk
     * change.
     */
    private fun checkSelectAll() {
        adapter?.let {
            if (it.isAllSelected()) {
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

    /**
     * isClearAll defaults to true, which is the clear-all path that passes the whole listHistory;
     * the delete button passes only the selected rows with false.
     */
    private fun showDialogClear(listMyImage: List<MyImage>, isClearAll: Boolean = true) {
        val dialog = ClearDialog(requireContext(), isClearAll)
        dialog.setListener(object : ClearDialog.IOnClearDialogListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onAgree() {
                val list = ArrayList<Int>()
                listMyImage.forEach {
                    list.add(it.id)
                }
                // doAsync runs the delete in the background, so postValue is used because setValue
                // cannot be called off the main thread.
                doAsync {
                    viewModel.deleteByListIds(list)
                    viewModel.currentState.postValue(viewModel.currentTypeFragment)
                }
                // The dialog closes right away, without waiting for the background delete to
                // finish.
                dialog.dismiss()
            }
        })

        dialog.show()
    }

}
