/*
 * Shows album photos in a RecyclerView and flags each one as checked when its folder equals
 * pathFolder. Assigning mItems sets those flags, replaces the backing list and redraws every row.
 * Each view holder then binds its photo and the shared listener through data binding. Set
 * pathFolder before assigning mItems, because the checked flags are computed only at that moment.
 */
package com.melrorex.smartsearch.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrorex.smartsearch.databinding.ItemAlbumPhotoBinding
import com.melrorex.smartsearch.model.AlbumPhoto
import com.melrorex.smartsearch.ui.main.AlbumListener

class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {
    var listener: AlbumListener? = null
    var pathFolder: String? = null
    private val items: MutableList<AlbumPhoto> = mutableListOf()

    /**
     * The setter changes the checked flag on each AlbumPhoto passed in. With pathFolder "/a",
     * photos from "/a" become true and all others false. A null pathFolder checks only photos
     * whose own pathFolder is also null.
     */
    var mItems: List<AlbumPhoto>
        get() = items
        set(value) {
            value.forEach {
                it.checked = it.pathFolder == pathFolder
            }
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

    inner class AlbumViewHolder(private val binding: ItemAlbumPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(pos: Int) {
            val item = items[pos]
            // data binding variable ids for the photo item and its listener
            binding.setVariable(11, item)
            binding.setVariable(12, listener)
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = ItemAlbumPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AlbumViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewholder: AlbumViewHolder, pos: Int) {
        viewholder.onBind(pos)
    }
}
