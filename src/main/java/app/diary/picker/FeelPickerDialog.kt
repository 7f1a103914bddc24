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

/**
 * Grid picker of twelve moods. A tap reports the chosen FeelBean to the listener, then closes the
 * dialog.
 */
class FeelPickerDialog(
    private val activity: Activity,
) :
    BaseDialog(activity) {
    override fun getContentViewId(): Int {
        return 2131493021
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
     * List order sets both grid order and the position onItemClick receives.
     */
    private val feelList = arrayListOf(
        FeelBean(2131558497, "开心"),
        FeelBean(2131558501, "调皮"),
        FeelBean(2131558502, "得意"),

        FeelBean(2131558503, "幸福"),
        FeelBean(2131558504, "恐惧"),
        FeelBean(2131558505, "伤心"),

        FeelBean(2131558506, "焦虑"),
        FeelBean(2131558507, "生气"),
        FeelBean(2131558508, "思考"),

        FeelBean(2131558498, "失望"),
        FeelBean(2131558499, "恶心"),
        FeelBean(2131558500, "平静"),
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
        // LuckSource loads into fl_a_container only when both YSky checks pass. Otherwise that
        // container is left as the layout defines it.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val add = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            LuckSource.Builder(activity, add).setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true).builder().load()
        }

        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        // Four columns, so the twelve moods fill three rows of four.
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        weatherAdapter = DiaryFeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = weatherAdapter
        // The adapter is handed this same list, so a click position indexes feelList directly.
        weatherAdapter?.setNewInstance(feelList)
        weatherAdapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The listener is optional and runs before dismiss. With none set, a tap only closes the
        // dialog.
        listener?.onFeelSelected(feelList[position])
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
