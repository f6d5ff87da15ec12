/*
 * Shows a flat list of MyImage entries as a RecyclerView, where entries flagged isSectionHeader
 * render as headers and the rest render as selectable text rows. setData replaces the list and
 * records a total used by the select-all checks. A long press on a row turns on multi-select mode;
 * after that, taps toggle selection instead of reporting a click. Selection is kept both in
 * listSelected and in each item's isChecked flag, and the listener gets the selected count after
 * every toggle.
 */
package com.melrorex.smartsearch.ui.histories.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.databinding.ItemHeaderHistoryBinding
import com.melrorex.smartsearch.databinding.ItemHistoryTextBinding
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryTextListener
import com.melrorex.smartsearch.utils.extension.onDebouncedClick

class HistoryTextAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: IHistoryTextListener? = null
    private var modeMultiSelect = false
    private var list: ArrayList<MyImage> = arrayListOf()
    private val listSelected: ArrayList<MyImage> = arrayListOf()
    /**
     * Set by setData rather than derived from list, so it can differ from list.size, which also
     * counts header entries.
     */
    private var totalSize = 0

    private val ITEM_VIEW_TYPE_HEADER = 1
    private val ITEM_VIEW_TYPE_ITEM = 2

    fun isMultiSelect(): Boolean {
        return modeMultiSelect
    }

    fun setData(newList: List<MyImage>, size: Int) {
        totalSize = size
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is decided per item, so headers can sit at any position in the list.
        return if (list[position].isSectionHeader) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    fun isAllSelected(): Boolean {
        // Compares only the count, not which items are selected.
        return listSelected.size == totalSize
    }

    fun setSelectAll(): Int {
        // Acts as a toggle. With totalSize 5 and 3 selected, every non-header item becomes checked
        // and the method returns 5. With 5 selected, all are unchecked and it returns 0.
        val selectAll = listSelected.size < totalSize
        listSelected.clear()
        list.forEach {
            if (it.isSectionHeader.not()) {
                it.isChecked = selectAll
                if (selectAll) listSelected.add(it)
            }
        }
        notifyDataSetChanged()
        return listSelected.size
    }

    fun disableMode() {
        modeMultiSelect = false
        listSelected.clear()
        notifyDataSetChanged()
    }

    fun getListSelected(): ArrayList<MyImage> {
        // Returns the adapter's own live list, so changes made by the caller alter the adapter's
        // selection state.
        return listSelected
    }

    inner class HeaderViewHolder(private val binding: ItemHeaderHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MyImage) {
            binding.myImage = item
            binding.executePendingBindings()
        }
    }

    inner class ItemViewHolder(private val binding: ItemHistoryTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MyImage) {
            binding.myImage = item
            // Rows read the mode at bind time, which is why mode changes refresh the whole list so
            // every visible row rebinds.
            binding.isMultiSelect = modeMultiSelect
            binding.executePendingBindings()
        }

        init {
            // A long press both enters multi-select and toggles this row. Returning true consumes
            // the press so it is not also handled as a click.
            binding.itemTextHistory.setOnLongClickListener {
                modeMultiSelect = true
                if (listSelected.contains(list[layoutPosition])) {
                    listSelected.remove(list[layoutPosition])
                    list[layoutPosition].isChecked = false
                } else {
                    listSelected.add(list[layoutPosition])
                    list[layoutPosition].isChecked = true
                }

                listener?.onLongClick(listSelected.size)
                // A full refresh is needed here because the first long press changes how every row
                // draws, unlike the single-row refresh used for taps.
                notifyDataSetChanged()
                true
            }

            binding.itemTextHistory.onDebouncedClick(350L) {
                if (modeMultiSelect) {
                    if (listSelected.contains(list[layoutPosition])) {
                        listSelected.remove(list[layoutPosition])
                        list[layoutPosition].isChecked = false
                    } else {
                        listSelected.add(list[layoutPosition])
                        list[layoutPosition].isChecked = true
                    }
                    // Taps report the new count through the same onLongClick callback used by long
                    // presses.
                    listener?.onLongClick(listSelected.size)

                    notifyItemChanged(layoutPosition)
                } else {
                    // Outside multi-select, a tap passes the tapped item to the listener.
                    listener?.onClick(list[layoutPosition])
                }
            }
        }
    }

    fun setListener(listener: IHistoryTextListener) {
        this@HistoryTextAdapter.listener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 gets a header holder; any other type gets a text row holder.
        return if (viewType == ITEM_VIEW_TYPE_HEADER) {
            HeaderViewHolder(ItemHeaderHistoryBinding.inflate(
                LayoutInflater.from(context), parent, false))
        } else {
            ItemViewHolder(ItemHistoryTextBinding.inflate(
                LayoutInflater.from(context), parent, false))
        }
    }

    /**
     * Binding dispatches on the holder's class, matching the holder chosen in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val item = list[pos]
        if (holder is HeaderViewHolder) {
            holder.bind(item)
        } else if (holder is ItemViewHolder) {
            holder.bind(item)
        }
    }

}
