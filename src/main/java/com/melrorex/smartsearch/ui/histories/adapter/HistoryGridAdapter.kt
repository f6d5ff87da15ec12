/*
 * Shows history images in a grid. Entries flagged isSectionHeader get a header cell and all others
 * get a selectable item cell. setData replaces the rows and records the count that the select-all
 * logic compares against. The item holders' click handlers turn on the shared multi-select flag,
 * update listSelected and report the selected count to the listener. setSelectAll toggles every
 * non-header item, and disableMode turns multi-select off and empties the selection.
 */
package com.melrorex.smartsearch.ui.histories.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.databinding.ItemGridHistoryBinding
import com.melrorex.smartsearch.databinding.ItemHeaderGridHistoryBinding
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryPhotoListener
import com.melrorex.smartsearch.utils.extension.onDebouncedClick

class HistoryGridAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows, with headers and items mixed; the view holders index into it by
     * layoutPosition.
     */
    private var list: ArrayList<MyImage> = arrayListOf()

    /**
     * Items currently checked; each toggle path adds or removes an item here and sets its
     * isChecked flag to match.
     */
    val listSelected: ArrayList<MyImage> = arrayListOf()

    private var listener: IHistoryPhotoListener? = null

    private var modeMultiSelect = false

    val isMultiSelect get() = modeMultiSelect

    /**
     * Taken from setData's size argument rather than list.size; isAllSelected and setSelectAll
     * compare the selection against it.
     */
    private var totalSize = 0

    companion object {
        const val ITEM_VIEW_TYPE_HEADER = 1
        const val ITEM_VIEW_TYPE_ITEM = 2
    }

    /**
     * size must count only non-header entries, because setSelectAll never adds headers. For
     * example, two headers and six images should pass 6, or listSelected.size can never equal
     * totalSize.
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

    /**
     * With totalSize 0 and nothing checked this returns true.
     */
    fun isAllSelected(): Boolean {
        return listSelected.size == totalSize
    }

    // Toggles between selecting every item and clearing the selection
    fun setSelectAll(): Int {
        // For example, with totalSize 6 and 4 checked this is true, so all 6 items get checked and
        // 6 is returned. With 6 already checked it is false, every item is unchecked and 0 is
        // returned.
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

    fun disableMode() {
        modeMultiSelect = false
        listSelected.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_HEADER) {
            val binding =
                ItemHeaderGridHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding =
                ItemGridHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
            ItemViewHolder(binding)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Both holder types bind the same MyImage; only item cells also receive the current
     * multi-select flag.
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

    inner class ItemViewHolder(private val binding: ItemGridHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // A long press always turns multi-select on and then toggles the pressed item. The
            // full refresh makes every visible cell rebind with the new mode, not just this one.
            binding.itemGridHistory.setOnLongClickListener {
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

            // A tap toggles selection only while multi-select is on, then redraws just this cell
            // because the mode is unchanged. Outside multi-select the item goes to onClick. Both
            // toggle paths report the count through onLongClick.
            binding.itemGridHistory.onDebouncedClick(350L) {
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
         * Pushes the item and the adapter's current mode into the layout binding and applies them
         * at once rather than on the next frame.
         */
        fun bind(item: MyImage) = with(binding) {
            myImage = item
            isMultiSelect = modeMultiSelect
            executePendingBindings()
        }
    }

    /**
     * Header cells register no click handlers, so a header can only be selected through neither
     * toggle path.
     */
    inner class HeaderViewHolder(private val binding: ItemHeaderGridHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MyImage) = with(binding) {
            myImage = item
            executePendingBindings()
        }
    }

}
