/*
 * Shows history images as rows, with header rows for entries flagged isSectionHeader and
 * selectable photo rows for the rest. It follows the same selection rules as HistoryGridAdapter
 * but uses its own layouts. The adapter owns the row list, the selected images and the
 * multi-select flag; the photo row handlers change all three and report the selected count through
 * the listener. Callers read isMultiSelect and listSelected, and end a selection with disableMode.
 */
package com.melrorex.smartsearch.ui.histories.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.databinding.ItemHeaderHistoryBinding
import com.melrorex.smartsearch.databinding.ItemHistoryBinding
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryPhotoListener
import com.melrorex.smartsearch.utils.extension.onDebouncedClick

class HistoryPhotoAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed header and photo entries, indexed by position both when binding and inside the click
     * handlers.
     */
    private var list: ArrayList<MyImage> = arrayListOf()

    /**
     * Exposed so callers can act on the checked images; every entry here also has isChecked set to
     * true.
     */
    val listSelected: ArrayList<MyImage> = arrayListOf()

    private var listener: IHistoryPhotoListener? = null

    private var modeMultiSelect = false

    val isMultiSelect get() = modeMultiSelect

    /**
     * Expected total of selectable photos, supplied by setData; list.size would also count the
     * headers.
     */
    private var totalSize = 0

    /**
     * Any two distinct values work here, because onCreateViewHolder treats everything other than
     * the header value as a photo row.
     */
    private val ITEM_VIEW_TYPE_HEADER = 1
    private val ITEM_VIEW_TYPE_ITEM = 2

    /**
     * Refreshes everything after the swap; the current selection and mode are left as they were.
     */
    fun setData(newList: List<MyImage>, size: Int) {
        this.totalSize = size
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position].isSectionHeader) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    fun isAllSelected(): Boolean {
        // For example, totalSize 8 with 8 checked returns true, and with 7 checked returns false.
        return listSelected.size == totalSize
    }

    // Toggles between selecting every item and clearing the selection
    fun setSelectAll(): Int {
        // Any shortfall means select all. With 3 of 8 checked, all 8 photos become checked and 8
        // is returned; with 8 of 8, all are unchecked and 0 is returned. Headers are skipped in
        // both cases.
        val selectAll = listSelected.size < totalSize
        listSelected.clear()
        list.forEach {
            if (!it.isSectionHeader) {
                it.isChecked = selectAll
                if (selectAll) {
                    listSelected.add(it)
                }
            }
        }
        notifyDataSetChanged()
        return listSelected.size
    }

    /**
     * Resets the mode and the selection together; the full refresh lets each photo row rebind with
     * isMultiSelect false.
     */
    fun disableMode() {
        modeMultiSelect = false
        listSelected.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_HEADER) {
            val binding =
                ItemHeaderHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding =
                ItemHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
            ItemViewHolder(binding)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holders are bound by type check; any other holder type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val model = list[pos]

        if (holder is HeaderViewHolder) {
            holder.bind(model)
        } else if (holder is ItemViewHolder) {
            holder.bind(model)
        }
    }

    fun setListener(listener: IHistoryPhotoListener) {
        this.listener = listener
    }

    inner class ItemViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Entering multi-select changes how every photo row looks, so all rows are refreshed
            // rather than only this one. Returning true consumes the long press.
            binding.itemPhotoHistory.setOnLongClickListener {
                modeMultiSelect = true
                if (listSelected.contains(list[layoutPosition])) {
                    listSelected.remove(list[layoutPosition])
                    list[layoutPosition].isChecked = false
                } else {
                    listSelected.add(list[layoutPosition])
                    list[layoutPosition].isChecked = true
                }

                listener?.onLongClick(listSelected.size)
                notifyDataSetChanged()
                return@setOnLongClickListener true
            }

            // In multi-select, a tap toggles the row the same way a long press does and only this
            // row is redrawn; otherwise the tapped image goes to onClick. 350L is the interval
            // passed to onDebouncedClick.
            binding.itemPhotoHistory.onDebouncedClick(350L) {
                if (modeMultiSelect) {
                    if (listSelected.contains(list[layoutPosition])) {
                        listSelected.remove(list[layoutPosition])
                        list[layoutPosition].isChecked = false
                    } else {
                        listSelected.add(list[layoutPosition])
                        list[layoutPosition].isChecked = true
                    }
                    listener?.onLongClick(listSelected.size)
                    notifyItemChanged(layoutPosition)
                } else {
                    listener?.onClick(list[layoutPosition])
                }
            }
        }

        /**
         * The mode flag is read at bind time, which is why a mode change needs a full refresh to
         * reach rows already on screen.
         */
        fun bind(item: MyImage) = with(binding) {
            myImage = item
            isMultiSelect = modeMultiSelect
            executePendingBindings()
        }
    }

    /**
     * No listeners are attached, so header rows cannot be selected or clicked through.
     */
    inner class HeaderViewHolder(private val binding: ItemHeaderHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MyImage) = with(binding) {
            myImage = item
            executePendingBindings()
        }
    }

}
