/*
 * Binds album photos to rows, loading each image from its path with Glide and showing a chosen or
 * unchosen icon based on isChoose. The update methods change isChoose in data and then refresh
 * rows, so the icons follow the flags.
 */
package com.rs.camera.oneself.ui.translate

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.camera.oneself.R

class ZJZmChoosePictureAdapter (var mcontext:Context): BaseQuickAdapter<ZJPhotoAlbumBean, BaseViewHolder>(R.layout.item_photo_album) {

    init {
        // Registers the icon so that taps on it reach the adapter's child-click listener instead
        // of the item click.
        addChildClickViewIds(R.id.tv_choose)
    }

    /**
     * 全选择或只全不选择
     */
    fun updateAllItems(isChoose:Boolean){
        var size=data.size
        for(i in 0 until size){
            data[i].isChoose=isChoose
        }
        notifyDataSetChanged()
    }
    /**
     * 更新选中状态或取消
     */
    fun updateItems(position:Int){
        data[position]!!.isChoose=!data[position]!!.isChoose
        notifyItemChanged(position)
    }
    /**
     * 单个更新
     */
    fun updateSingleItems(position:Int){
        var size=data.size
        for(i in 0 until size){
            data[i].isChoose=false
        }
        // After every flag is cleared, this toggle always gives true, so only the tapped row stays
        // chosen. Tapping a row that is already chosen keeps it chosen.
        data[position]!!.isChoose=!data[position]!!.isChoose
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ZJPhotoAlbumBean) {
        var ivPhoto=holder.getView<ImageView> (R.id.image)
        Glide.with(mcontext).load(item.path).into(ivPhoto)
        if(item.isChoose){
            holder.setImageResource(R.id.tv_choose,R.mipmap.icon_album_chosen)
        }else{
            holder.setImageResource(R.id.tv_choose,R.mipmap.icon_album_unchosen)
        }
    }

}
