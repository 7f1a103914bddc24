/*
 * Shows two wheels, one for the source language and one for the target, both filled from one
 * built-in table of names and codes. Each wheel's selection is kept as an index into its own list.
 * The confirm button looks up both indices, passes the two codes and two names to the registered
 * listener, and then closes the dialog. initView must run after the layout exists, because every
 * view is found through view.
 */
package com.rs.camera.oneself.ui.translate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rs.camera.oneself.R

class TranslationDialog(val mContext: FragmentActivity) : KJCommonDialog() {
    var listener: OnSelectContentListener? = null
    var fromData = mutableListOf<TranslationBean>()
    var toData = mutableListOf<TranslationBean>()
    /**
     * Index 1 picks the auto entry in fromData but the en entry in toData, because toData drops
     * auto and everything after it shifts down.
     */
    var fromIndex = 1
    var toIndex = 1
    override fun getLayoutId(): Int {
        return R.layout.dialog_translation
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Builds 22 entries: blank name and code pairs at index 0 and 21, with 20 entries between
     * them, so every real entry sits one index past its place in that run.
     */
    private fun getTranslations(): List<TranslationBean> {
        val mData = mutableListOf<TranslationBean>()
        mData.add(TranslationBean("",""))
        mData.add(TranslationBean("自动检测", "auto"))
        mData.add(TranslationBean("英语", "en"))
        mData.add(TranslationBean("中文", "zh"))
        mData.add(TranslationBean("日语", "jp"))
        mData.add(TranslationBean("韩语", "kor"))
        mData.add(TranslationBean("葡萄牙语", "pt"))
        mData.add(TranslationBean("法语", "fra"))
        mData.add(TranslationBean("德语", "de"))
        mData.add(TranslationBean("意大利语", "it"))
        mData.add(TranslationBean("西班牙", "spa"))
        mData.add(TranslationBean("俄语", "ru"))
        mData.add(TranslationBean("荷兰语", "nl"))
        mData.add(TranslationBean("马来语", "may"))
        mData.add(TranslationBean("瑞典语", "swe"))
        mData.add(TranslationBean("印尼语", "id"))
        mData.add(TranslationBean("波兰语", "pl"))
        mData.add(TranslationBean("罗马尼亚语", "rom"))
        mData.add(TranslationBean("土耳其语", "tr"))
        mData.add(TranslationBean("希腊语", "el"))
        mData.add(TranslationBean("匈牙利语", "hu"))
        mData.add(TranslationBean("",""))
        return mData
    }
    private fun  initView() {
        // The lists are new on each call, so a second view creation does not append another copy
        // of the table to the old entries.
        fromData = mutableListOf<TranslationBean>()
        toData = mutableListOf<TranslationBean>()
        val mData = getTranslations()
        val rv1 = view?.findViewById<WheelView>(R.id.ry_form)
        fromData?.addAll(mData)
        rv1?.setItems(fromData)

        val rv2 = view?.findViewById<WheelView>(R.id.ry_to)
        toData?.addAll(mData)
        // the target side has no "auto detect" entry
        toData.removeAt(1)
        rv2?.setItems(toData)
        view?.findViewById<WheelView>(R.id.ry_form)?.setOnWheelViewListener(object : WheelView.OnWheelViewListener(){
            override fun onSelected(selectedIndex: Int, item: String?) {
                // The wheel's index is stored as it is and later read straight from fromData, so
                // it has to count the blank first entry.
                fromIndex = selectedIndex
            }
        })
        view?.findViewById<WheelView>(R.id.ry_to)?.setOnWheelViewListener(object : WheelView.OnWheelViewListener(){
            override fun onSelected(selectedIndex: Int, item: String?) {
                toIndex = selectedIndex
            }
        })

        view?.findViewById<TextView>(R.id.tv_cancle)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<ImageView>(R.id.iv_down)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            listener?.let {
                // Both lists are non-empty once initView has run. Without a listener nothing is
                // sent, but the dialog still closes.
                if(fromData.size>0&&toData.size>0) {
                    // The codes (lable) come first, then the names (content), the order in which
                    // both listeners read them.
                    it.sure(
                        fromData.get(fromIndex).lable,
                        toData.get(toIndex).lable,
                        fromData.get(fromIndex).content,
                        toData.get(toIndex).content
                    )
                }
            }
            dismiss()
        }
    }

    /**
     * The parameter names do not match what the dialog passes: leftContent and rightContent
     * receive codes, and leftValue and rightValue receive names.
     */
    interface OnSelectContentListener{
        fun sure(leftContent:String,rightContent:String,leftValue:String,rightValue:String)
    }

    fun setOnSelectButtonListener(listener: OnSelectContentListener){
        this.listener=listener
    }
}
