/*
 * Gives every Activity extension properties for the views of the activity_append_bill layout, one
 * per id. Each access calls findViewById afresh, with no caching. The declared type fixes the
 * cast, so a view of another class throws ClassCastException. The !! throws NullPointerException
 * when the current content view lacks the id, such as before setContentView.
 */
package kotlinx.android.synthetic.main.activity_append_bill

// Kotlin 2 has no synthetic views: one lookup per id of the layout that its activity uses.

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.view.MultiLineRadioGroup

val Activity.rl_title: View get() = findViewById<View>(R.id.rl_title)!!
/**
 * EditText and TextView types give the text API without casts; View-typed ids give only View's
 * methods.
 */
val Activity.et_remarks: EditText get() = findViewById<EditText>(R.id.et_remarks)!!
val Activity.ll_append_bill_info: View get() = findViewById<View>(R.id.ll_append_bill_info)!!
val Activity.ll_bottom: View get() = findViewById<View>(R.id.ll_bottom)!!
val Activity.view_expend: View get() = findViewById<View>(R.id.view_expend)!!
val Activity.view_income: View get() = findViewById<View>(R.id.view_income)!!
val Activity.tv_expend: TextView get() = findViewById<TextView>(R.id.tv_expend)!!
val Activity.tv_income: TextView get() = findViewById<TextView>(R.id.tv_income)!!
/**
 * MultiLineRadioGroup is the app's own view class, and the layout must declare that class for
 * these ids.
 */
val Activity.mrg_expend: MultiLineRadioGroup get() = findViewById<MultiLineRadioGroup>(R.id.mrg_expend)!!
val Activity.mrg_income: MultiLineRadioGroup get() = findViewById<MultiLineRadioGroup>(R.id.mrg_income)!!
val Activity.tv_amount: TextView get() = findViewById<TextView>(R.id.tv_amount)!!
val Activity.tv_time: TextView get() = findViewById<TextView>(R.id.tv_time)!!
val Activity.ll_expend: View get() = findViewById<View>(R.id.ll_expend)!!
val Activity.ll_income: View get() = findViewById<View>(R.id.ll_income)!!
val Activity.scroll: ScrollView get() = findViewById<ScrollView>(R.id.scroll)!!
/**
 * This is the same lookup as iv_back in the activity_diary_calendar package, since both read
 * R.id.iv_back.
 */
val Activity.iv_back: View get() = findViewById<View>(R.id.iv_back)!!
/**
 * tv_0 through tv_minus are typed only as View, although their ids start with tv_.
 */
val Activity.tv_0: View get() = findViewById<View>(R.id.tv_0)!!
val Activity.tv_1: View get() = findViewById<View>(R.id.tv_1)!!
val Activity.tv_2: View get() = findViewById<View>(R.id.tv_2)!!
val Activity.tv_3: View get() = findViewById<View>(R.id.tv_3)!!
val Activity.tv_4: View get() = findViewById<View>(R.id.tv_4)!!
val Activity.tv_5: View get() = findViewById<View>(R.id.tv_5)!!
val Activity.tv_6: View get() = findViewById<View>(R.id.tv_6)!!
val Activity.tv_7: View get() = findViewById<View>(R.id.tv_7)!!
val Activity.tv_8: View get() = findViewById<View>(R.id.tv_8)!!
val Activity.tv_9: View get() = findViewById<View>(R.id.tv_9)!!
val Activity.tv_dot: View get() = findViewById<View>(R.id.tv_dot)!!
val Activity.tv_plus: View get() = findViewById<View>(R.id.tv_plus)!!
val Activity.tv_minus: View get() = findViewById<View>(R.id.tv_minus)!!
val Activity.tv_finish: TextView get() = findViewById<TextView>(R.id.tv_finish)!!
val Activity.rl_clear: View get() = findViewById<View>(R.id.rl_clear)!!
