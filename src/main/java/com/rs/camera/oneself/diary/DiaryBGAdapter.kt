package com.rs.camera.oneself.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R
import app.diary.picker.BackgroundBean

/**
 * The diary backgrounds to choose from; item.id is a drawable resource id.
 */
class DiaryBGAdapter : BaseQuickAdapter<BackgroundBean, BaseViewHolder>(R.layout.item_diary_bg) {

    override fun convert(holder: BaseViewHolder, item: BackgroundBean) {
        holder.setImageResource(R.id.iv_bg, item.id)
    }
}
