/*
 * Shows a list of string resource ids as selectable ratio labels, one data-binding row each.
 * Assigning mItems refills the list and redraws every row. Each row resolves its string, marks
 * itself selected when its index equals positionSelect, and passes the text and listener into the
 * binding.
 */
package com.melrorex.smartsearch.ui.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.R

class RatioCropAdapter : RecyclerView.Adapter<RatioCropAdapter.AlbumViewHolder>() {
    /**
     * The setter copies into the existing list rather than keeping the caller's list, so later
     * changes to the passed list do not reach the adapter.
     */
    var mItems: MutableList<Int> = ArrayList()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }
    /**
     * Changing this alone redraws nothing, so the caller must notify the adapter for the highlight
     * to move.
     */
    var positionSelect = 0
    var listener: EditFragment.EditHandler? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_ratio_crop, parent, false)
        return AlbumViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    inner class AlbumViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(pos: Int) {
            val name = binding.root.context.getString(mItems[pos])
            val tv = binding.root.findViewById<TextView>(R.id.tvRatio)
            tv?.isSelected = pos == positionSelect
            // Data-binding variable ids: ratio text and click handler
            binding.setVariable(11, name)
            binding.setVariable(12, listener)
            // Applies the new values at once, so a recycled row does not briefly show the previous
            // item's text or selection.
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(viewholder: AlbumViewHolder, position: Int) {
        viewholder.onBind(position)
    }
}
