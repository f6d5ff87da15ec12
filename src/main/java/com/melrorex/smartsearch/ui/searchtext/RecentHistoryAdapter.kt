/*
 * Lists recent search entries through data binding, showing at most the first five entries of
 * mList. Each row is bound to its entry and to the shared listener. Assigning mList replaces the
 * contents and redraws the list.
 */
package com.melrorex.smartsearch.ui.searchtext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.model.MyImage

class RecentHistoryAdapter : RecyclerView.Adapter<RecentHistoryAdapter.RecentHistoryHolder>() {
    var listener: SearchTextFragment.SearchTextHandler? = null
    /**
     * Upper bound on the rows shown, applied in getItemCount.
     */
    private val mSizeLimit = 5
    var mList: ArrayList<MyImage> = arrayListOf()
        set(value) {
            // The setter copies the entries into the adapter's own list, so later changes to the
            // caller's list are not shown until mList is assigned again.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentHistoryHolder {

        return RecentHistoryHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                R.layout.item_history_recent_search,
                parent,
                false
            )
        )
    }

    /**
     * The row count is the smaller of the list size and the limit. For example, 8 entries give 5
     * rows and 3 entries give 3 rows.
     */
    override fun getItemCount(): Int = if (mList.size < mSizeLimit) mList.size else mSizeLimit

    override fun onBindViewHolder(viewholder: RecentHistoryHolder, pos: Int) {
        viewholder.onBind(pos)
    }

    inner class RecentHistoryHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(position: Int) {
            // The position is always below getItemCount, which never exceeds mList.size, so the
            // index is in range.
            val item = mList[position]
            // Generated data-binding variable ids: 11 = history item, 12 = handler
            binding.setVariable(11, item)
            binding.setVariable(12, listener)
            binding.executePendingBindings()
        }
    }

}
