/*
 * Shows one data-bound row per entry in mItems and marks the row at positionSelect as selected.
 * The row count comes from mItems, but each row's data comes from the same index in
 * Const.listEngine. So Const.listEngine must have at least as many entries as mItems. Every row
 * gets the same listener.
 */
package com.melrorex.smartsearch.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.helper.Const

class SearchEngineAdapter : RecyclerView.Adapter<SearchEngineAdapter.EngineViewHolder>() {

    var listener: SearchFragment.SearchHandler? = null

    /**
     * Only read when a row is bound. Assigning it redraws nothing by itself, so the selection
     * changes on screen only after the rows are rebound.
     */
    var positionSelect = 0
    var mItems: MutableList<Int> = mutableListOf()
        set(value) {
            // The new entries are copied into the existing list, not kept by reference. Then every
            // row is redrawn, whatever changed.
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EngineViewHolder {

        return EngineViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                R.layout.item_search_engine,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(holder: EngineViewHolder, position: Int) {
        holder.onBind(position)
    }

    @Suppress("Final")
    inner class EngineViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(pos: Int) {
            // The safe call skips the selection state when the inflated layout has no view with
            // this id.
            binding.root.findViewById<LinearLayout>(R.id.itemSearchEngine)?.isSelected =
                (pos == positionSelect)
            // Generated data-binding variable ids: 4 = engine item, 12 = handler
            binding.setVariable(4, Const.listEngine[pos])
            binding.setVariable(12, listener)
            binding.executePendingBindings()
        }
    }
}
