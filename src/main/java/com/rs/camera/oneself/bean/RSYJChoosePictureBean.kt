package com.rs.camera.oneself.bean

/**
 * One album picture in the pickers: its path, its row type (1, a picture) and whether it is
 * checked.
 */
class RSYJChoosePictureBean(val url: String, val type: Int) {
    var isChecked = false
}
