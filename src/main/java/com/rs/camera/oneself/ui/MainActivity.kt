package com.rs.camera.oneself.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rs.camera.oneself.R
import com.rs.camera.oneself.diary.DiaryCalendarActivity
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.ui.home.BillListActivity
import com.rs.camera.oneself.ui.home.EffectsFragment
import com.rs.camera.oneself.ui.home.PhotographFragment
import com.rs.camera.oneself.ui.translate.CameraNewFragement

/**
 * The home screen: three tabs (camera, effects, translation) whose fragments are added the first
 * time they are chosen, so that each starts up when it is first seen, and then switched by show
 * and hide; and the entries to the diary and the bills.
 */
class MainActivity : BaseActivity() {
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.id.tv_tab_photograph to { PhotographFragment() },
        R.id.tv_tab_effects to { EffectsFragment() },
        R.id.tv_tab_translate to { CameraNewFragement() }
    )

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initV(bundle: Bundle?) {
        for ((id, create) in tabs) {
            findViewById<TextView>(id).setOnClickListener { showTab(id, create) }
        }
        findViewById<TextView>(R.id.tv_open_diary).setOnClickListener {
            startActivity(Intent(this, DiaryCalendarActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_open_bills).setOnClickListener {
            startActivity(Intent(this, BillListActivity::class.java))
        }
    }

    override fun initD() {
        val (id, create) = tabs[0]
        showTab(id, create)
    }

    private fun showTab(id: Int, create: () -> Fragment) {
        val tag = "tab$id"
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        for ((tabId, _) in tabs) if (tabId != id) manager.findFragmentByTag("tab$tabId")?.let { transaction.hide(it) }
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = create()
            transaction.add(R.id.fl_main_container, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
        for ((tabId, _) in tabs) findViewById<TextView>(tabId).isSelected = tabId == id
    }
}
