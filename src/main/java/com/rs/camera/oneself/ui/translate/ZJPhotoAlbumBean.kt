/*
 * Describes one album photo: its selection flags, path, name, format and time.
 */
package com.rs.camera.oneself.ui.translate

class ZJPhotoAlbumBean {
    var isChoose:Boolean=false
    var isShowChoose:Boolean=true
    //图片存储的路径
    var path:String?=null
    //图片的名称
    var name:String?=null
    //图片格式
    var format:String?=null
    //图片生成时间
    var time:String?=null
}
