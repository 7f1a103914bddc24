package com.rs.camera.oneself.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity

/**
 * The home screen: three tabs (camera, effects, translation) whose fragments are added the first
 * time they are chosen and then switched by show and hide, and the entries to the diary and the
 * bills. The screens are named by class, as they live in their own parts of the app.
 */
class MainActivity : BaseActivity() {
    private val tabs = listOf(
        R.id.tv_tab_photograph to "com.rs.camera.oneself.ui.home.PhotographFragment",
        R.id.tv_tab_effects to "com.rs.camera.oneself.ui.home.EffectsFragment",
        R.id.tv_tab_translate to "com.rs.camera.oneself.ui.translate.CameraNewFragement"
    )
    private var current: Fragment? = null

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initV(bundle: Bundle?) {
        for ((id, name) in tabs) {
            findViewById<TextView>(id).setOnClickListener { showTab(id, name) }
        }
        findViewById<TextView>(R.id.tv_open_diary).setOnClickListener {
            startActivity(Intent().setClassName(this, "com.rs.camera.oneself.diary.DiaryCalendarActivity"))
        }
        findViewById<TextView>(R.id.tv_open_bills).setOnClickListener {
            startActivity(Intent().setClassName(this, "com.rs.camera.oneself.ui.home.BillListActivity"))
        }
    }

    override fun initD() {
        val (id, name) = tabs[0]
        showTab(id, name)
    }

    private fun showTab(id: Int, name: String) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        current?.let { transaction.hide(it) }
        var fragment = manager.findFragmentByTag(name)
        if (fragment == null) {
            fragment = manager.fragmentFactory.instantiate(classLoader, name)
            transaction.add(R.id.fl_main_container, fragment, name)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
        current = fragment
        for ((tabId, _) in tabs) findViewById<TextView>(tabId).isSelected = tabId == id
    }
}
