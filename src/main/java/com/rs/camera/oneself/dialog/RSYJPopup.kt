package com.rs.camera.oneself.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.rs.camera.oneself.R

/**
 * The grid picker above the palaces button: six layouts, types 1 to 6 in the order of
 * camera_view_two, four, three, nine, three_2 and six. The current one is shown selected.
 */
class RSYJPopup(activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_jigsaw, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {

    interface CallBack {
        fun onClick(type: Int)
    }

    private var callBack: CallBack? = null
    private val items: LinearLayout = contentView.findViewById(R.id.ll_jigsaw_items)

    init {
        for (i in 0 until items.childCount) {
            items.getChildAt(i).setOnClickListener {
                setDefaultCheck(i + 1)
                callBack?.onClick(i + 1)
                dismiss()
            }
        }
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    fun setDefaultCheck(type: Int) {
        for (i in 0 until items.childCount) {
            items.getChildAt(i).isSelected = i + 1 == type
        }
    }

    fun showPopupWindow(anchor: View) {
        showAsDropDown(anchor, 0, -anchor.height * 3)
    }
}
