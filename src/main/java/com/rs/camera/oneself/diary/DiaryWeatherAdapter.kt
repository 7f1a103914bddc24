/*
 * Binds each WeatherBean into item_feeling_weather, putting its name in tv_name and using its id
 * as the image resource shown in iv_emoji.
 */
package com.rs.camera.oneself.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R
import app.diary.picker.WeatherBean

class DiaryWeatherAdapter : BaseQuickAdapter<WeatherBean, BaseViewHolder>(R.layout.item_feeling_weather) {

    override fun convert(holder: BaseViewHolder, item: WeatherBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setImageResource(R.id.iv_emoji, item.id)
    }
}
