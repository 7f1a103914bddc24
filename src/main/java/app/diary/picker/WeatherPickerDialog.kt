/*
 * Shows a dialog with a four-column grid of twelve weather options and reports the one the user
 * taps. It uses the layout shared with the mood picker and sets its own title text. init may first
 * load a LuckSource into fl_a_container, then fills rcv_weather from weatherList through
 * DiaryWeatherAdapter. A tap passes weatherList at the clicked position to the Listener given to
 * setListener and then dismisses. The close icon only dismisses.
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
import com.rs.camera.oneself.diary.DiaryWeatherAdapter

class WeatherPickerDialog(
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
     * example, position 1 is weather_5 and position 11 is weather_4. Twelve items in four columns
     * give three rows.
     */
    private val weatherList = arrayListOf(
        WeatherBean(R.mipmap.weather_1, "晴天"),
        WeatherBean(R.mipmap.weather_5, "多云"),
        WeatherBean(R.mipmap.weather_6, "阴天"),

        WeatherBean(R.mipmap.weather_7, "小雨"),
        WeatherBean(R.mipmap.weather_8, "中雨"),
        WeatherBean(R.mipmap.weather_9, "大雨"),

        WeatherBean(R.mipmap.weather_10, "闪电"),
        WeatherBean(R.mipmap.weather_11, "大风"),
        WeatherBean(R.mipmap.weather_12, "雪"),

        WeatherBean(R.mipmap.weather_2, "雾"),
        WeatherBean(R.mipmap.weather_3, "沙尘暴"),
        WeatherBean(R.mipmap.weather_4, "未知"),
    )

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private var listener: Listener? = null

    interface Listener {
        fun onWeatherSelected(weather: WeatherBean)
    }

    private var weatherAdapter: DiaryWeatherAdapter? = null
    override fun init() {
        // The LuckSource is built and loaded only when both YSky checks return true. Otherwise
        // fl_a_container keeps its layout state.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val add = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            LuckSource.Builder(activity, add).setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true).builder().load()
        }

        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        weatherAdapter = DiaryWeatherAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = weatherAdapter
        weatherAdapter?.setNewInstance(weatherList)
        weatherAdapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexing weatherList by position works because the adapter was filled with this same
        // list in the same order. If no listener was set, the tap only closes the dialog.
        listener?.onWeatherSelected(weatherList[position])
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
