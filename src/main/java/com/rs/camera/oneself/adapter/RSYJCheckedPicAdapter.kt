/*
 * Loads each picked picture's source string into an image through Glide. A tap on an item's delete
 * mark reports that item's position to the listener set on the adapter.
 */
package com.rs.camera.oneself.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R

/**
 * The strip of pictures picked for the puzzle; each has a delete mark.
 */
class RSYJCheckedPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_checked_picture) {

    interface OnDeleteButtonListener {
        fun delete(index: Int)
    }

    private var listener: OnDeleteButtonListener? = null

    fun setOnDeleteButtonListener(listener: OnDeleteButtonListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_checked_picture))
        holder.getView<ImageView>(R.id.iv_checked_delete).setOnClickListener {
            // The position is read when the mark is tapped, so it accounts for earlier removals.
            // With no listener set, the tap does nothing.
            listener?.delete(holder.bindingAdapterPosition)
        }
    }
}
