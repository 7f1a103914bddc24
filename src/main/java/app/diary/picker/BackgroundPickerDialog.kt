/*
 * Shows a dialog with a three-column grid of six preset diary backgrounds and reports the one the
 * user taps. init sets up the views. It may first load a LuckSource into fl_a_container, then
 * fills the RecyclerView from bgList through DiaryBGAdapter. A tap looks up bgList at the clicked
 * position, passes that bean to the Listener given to setListener, and then dismisses the dialog.
 * The close icon only dismisses.
 */
package app.diary.picker

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.dialog.BaseDialog
import com.rs.camera.oneself.diary.DiaryBGAdapter

class BackgroundPickerDialog(
    private val activity: Activity,
) :
    BaseDialog(activity) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_background_picker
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
     * The order here is the display order, and onItemClick relies on adapter positions matching
     * these indexes. For example, position 2 yields diary_bg_3. Six items in three columns make
     * two rows.
     */
    private val bgList = arrayListOf(
        BackgroundBean(R.mipmap.diary_bg_1),
        BackgroundBean(R.mipmap.diary_bg_2),
        BackgroundBean(R.mipmap.diary_bg_3),
        BackgroundBean(R.mipmap.diary_bg_4),
        BackgroundBean(R.mipmap.diary_bg_5),
        BackgroundBean(R.mipmap.diary_bg_6),
    )

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private var listener: Listener? = null

    interface Listener {
        fun onBackgroundSelected(background: BackgroundBean)
    }

    private var bgAdapter: DiaryBGAdapter? = null
    override fun init() {
        // The LuckSource is built and loaded only when both YSky checks return true. Otherwise
        // fl_a_container is left as the layout defines it.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val add = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            LuckSource.Builder(activity, add).setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true).builder().load()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClick)
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        bgAdapter = DiaryBGAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).adapter = bgAdapter
        bgAdapter?.setNewInstance(bgList)
        bgAdapter?.setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // If no listener was set, the tap only closes the dialog.
        listener?.onBackgroundSelected(bgList[position])
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
