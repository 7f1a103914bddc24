/*
 * Holds the extra keys shared by both web activities, plus two helpers that start them. showWeb
 * opens UserWebActivity with url, title and type, while showNewWeb opens OtherWebActivity with
 * only url and title.
 */
package com.rs.camera.oneself.ui.webview

import android.content.Context
import android.content.Intent

/**
 * 单例模式
 */
object WebConfig {

    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"

    /**
     * 显示h5
     */
    fun showWeb(context: Context?, url: String?, title: String?, type: Int = 0) {
        val intent = Intent()
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        // The default type 0 makes UserWebActivity fetch the agreement config before loading.
        intent.putExtra(ARG_TYPE, type)
        // context!! throws NullPointerException on a null context before any activity starts.
        intent.setClass(context!!, UserWebActivity::class.java)
        context.startActivity(intent)
    }

    fun showNewWeb(context: Context?, url: String?, title: String?, ) {
        val intent = Intent(context!!, OtherWebActivity::class.java)
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        context.startActivity(intent)
    }
}
