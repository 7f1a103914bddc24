package com.rs.camera.oneself.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJChoosePictureBean

/**
 * The single-choice album grid of the effects: a tap on a picture (child view constraint) reaches
 * the screen, which keeps at most one checked.
 */
class RSYJChoosePicAdapter(
    context: Context,
    data: MutableList<RSYJChoosePictureBean>,
    val intentType: Int
) : BaseQuickAdapter<RSYJChoosePictureBean, BaseViewHolder>(R.layout.item_choose_picture, data) {

    init {
        addChildClickViewIds(R.id.constraint)
    }

    fun deleteAllChoosePicture() {
        data.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    fun setChooseOnePicture(position: Int, checked: Boolean) {
        data[position].isChecked = checked
    }

    override fun convert(holder: BaseViewHolder, item: RSYJChoosePictureBean) {
        Glide.with(context).load(item.url).into(holder.getView<ImageView>(R.id.iv_picture_item))
        holder.getView<ImageView>(R.id.picture_isChecked_View).isSelected = item.isChecked
    }
}
