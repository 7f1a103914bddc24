/*
 * Gives every Activity lookup properties for the views of the activity_diary_calendar layout. Each
 * access searches the content view again, and the !! throws NullPointerException when the id is
 * absent.
 */
package kotlinx.android.synthetic.main.activity_diary_calendar

// Kotlin 2 has no synthetic views: one lookup per id of the layout that its activity uses.

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.diary.calcore.view.CalendarView

val Activity.tv_solar: TextView get() = findViewById<TextView>(R.id.tv_solar)!!
/**
 * CalendarView here is the app's own class from the diary calcore package, not
 * android.widget.CalendarView.
 */
val Activity.calendarView: CalendarView get() = findViewById<CalendarView>(R.id.calendarView)!!
val Activity.rl_calendar_top: View get() = findViewById<View>(R.id.rl_calendar_top)!!
val Activity.fl_a_container: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_a_container)!!
val Activity.iv_back: View get() = findViewById<View>(R.id.iv_back)!!
val Activity.iv_left: View get() = findViewById<View>(R.id.iv_left)!!
val Activity.iv_right: View get() = findViewById<View>(R.id.iv_right)!!
val Activity.iv_add: View get() = findViewById<View>(R.id.iv_add)!!
/**
 * Typed as RecyclerView, so adapters and layout managers can be set without a cast.
 */
val Activity.rcv_diary: RecyclerView get() = findViewById<RecyclerView>(R.id.rcv_diary)!!
