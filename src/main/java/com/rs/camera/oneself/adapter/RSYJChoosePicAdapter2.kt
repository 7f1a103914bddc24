/*
 * Loads each album picture's path into its grid cell with Glide and mirrors isChecked on the check
 * view. The adapter never changes isChecked itself; it only reports taps on the check view.
 */
package com.rs.camera.oneself.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJChoosePictureBean

/**
 * The multi-choice album grid of the puzzle: the check mark (child view picture_isChecked_View)
 * toggles a picture.
 */
class RSYJChoosePicAdapter2(data: MutableList<RSYJChoosePictureBean>, val intentType: Int) :
    BaseQuickAdapter<RSYJChoosePictureBean, BaseViewHolder>(R.layout.item_choose_picture, data) {

    /**
     * Registered here so that taps on the check view arrive as child clicks, apart from taps on
     * the rest of the item.
     */
    init {
        addChildClickViewIds(R.id.picture_isChecked_View)
    }

    override fun convert(holder: BaseViewHolder, item: RSYJChoosePictureBean) {
        Glide.with(context).load(item.url).into(holder.getView<ImageView>(R.id.iv_picture_item))
        // This is set on every bind, true or false, so a recycled cell never keeps the previous
        // picture's check mark.
        holder.getView<ImageView>(R.id.picture_isChecked_View).isSelected = item.isChecked
    }
}
