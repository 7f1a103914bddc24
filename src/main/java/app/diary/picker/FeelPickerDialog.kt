/*
 * Shows a dialog with a four-column grid of twelve moods and reports the one the user taps. It
 * uses the layout shared with the weather picker and sets its own title text. init may first load
 * a LuckSource into fl_a_container, then fills rcv_weather from feelList through DiaryFeelAdapter.
 * A tap passes feelList at the clicked position to the Listener given to setListener and then
 * dismisses. The close icon only dismisses.
 */
package app.diary.picker

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.BaseDialog
import com.rs.camera.oneself.diary.DiaryFeelAdapter

class FeelPickerDialog(
    private val activity: Activity,
) :
    BaseDialog(activity) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_feel_weather_picker
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return .8f
    }

    /**
     * List order, not the resource number, sets the display order and the click mapping. For
     * example, position 3 is mood_7 and position 9 is mood_2. Twelve items in four columns make
     * three rows, and the blank lines grouping by three do not affect the grid.
     */
    private val feelList = arrayListOf(
        FeelBean(R.mipmap.mood_1, "开心"),
        FeelBean(R.mipmap.mood_5, "调皮"),
        FeelBean(R.mipmap.mood_6, "得意"),

        FeelBean(R.mipmap.mood_7, "幸福"),
        FeelBean(R.mipmap.mood_8, "恐惧"),
        FeelBean(R.mipmap.mood_9, "伤心"),

        FeelBean(R.mipmap.mood_10, "焦虑"),
        FeelBean(R.mipmap.mood_11, "生气"),
        FeelBean(R.mipmap.mood_12, "思考"),

        FeelBean(R.mipmap.mood_2, "失望"),
        FeelBean(R.mipmap.mood_3, "恶心"),
        FeelBean(R.mipmap.mood_4, "平静"),
    )

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private var listener: Listener? = null

    interface Listener {
        fun onFeelSelected(feel: FeelBean)
    }

    private var weatherAdapter: DiaryFeelAdapter? = null
    override fun init() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val add = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            LuckSource.Builder(activity, add).setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true).builder().load()
        }

        // The shared layout gets its title here, and WeatherPickerDialog writes its own text into
        // the same view.
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        weatherAdapter = DiaryFeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = weatherAdapter
        weatherAdapter?.setNewInstance(feelList)
        weatherAdapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        listener?.onFeelSelected(feelList[position])
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
