/*
 * Binds each DiaryBean to a row: dateText into the title view and text into the content view. Both
 * are written on every bind, so recycled rows keep no old text.
 */
package com.rs.camera.oneself.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R
import app.diary.picker.DiaryBean

/**
 * The chosen day's diaries: title (kept in dateText) and text.
 */
class DiaryListAdapter : BaseQuickAdapter<DiaryBean, BaseViewHolder>(R.layout.item_diary_list) {

    override fun convert(holder: BaseViewHolder, item: DiaryBean) {
        holder.setText(R.id.tv_title, item.dateText)
        holder.setText(R.id.tv_content, item.text)
    }
}
