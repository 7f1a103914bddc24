package com.rs.camera.oneself.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R

/**
 * The puzzle preview: the picked pictures one under another, full width.
 */
class RSYJPuzzleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_puzzle) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_puzzle_item))
    }
}
