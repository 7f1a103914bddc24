/*
 * Lets the user write a new diary entry, or view, edit and delete an existing one, all driven by a
 * DiaryBean passed in through start. The companion keeps that bean and an optional TextCallback in
 * static fields, so start must run before the screen opens, and initD finishes at once if no bean
 * is present. initD picks add mode (id 0) or read-only view mode and fills the screen. initV wires
 * the save button, the back button and the three pickers, whose choices land in the weather, feel
 * and image fields. saveDiary copies those fields and the two text boxes into the bean, upserts it
 * into DiaryStore, reports "add" to the callback and closes.
 */
package com.rs.camera.oneself.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.di.getDiaryId
import app.di.setDiaryId
import app.diary.picker.BackgroundBean
import app.diary.picker.BackgroundPickerDialog
import app.diary.picker.ConfirmDialog
import app.diary.picker.DiaryActionDialog
import app.diary.picker.DiaryBean
import app.diary.picker.DiaryStore
import app.diary.picker.FeelBean
import app.diary.picker.FeelPickerDialog
import app.diary.picker.TextCallback
import app.diary.picker.WeatherBean
import app.diary.picker.WeatherPickerDialog
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.ObjectUtils
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.vivo.mobad.R as MobadR

class WriteDiaryActivity : BaseActivity() {
    /**
     * Id written into the bean on save: the next free id in add mode, or the bean's own id when
     * viewing or editing.
     */
    private var diaryIndex = 0
    private var weather: WeatherBean? = null
    private var feel: FeelBean? = null
    private var image: BackgroundBean? = null
    /**
     * Becomes true only through the action dialog's edit choice; add mode is recognised by the
     * bean's id being 0, not by this flag.
     */
    private var editing = false
    private var title: String?= ""
    private var content: String? = ""
    /**
     * Taken from the bean's imageIds in both modes; elements 1 and 2 feed the date label, and the
     * array is written back unchanged on save.
     */
    private var date: IntArray? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_write_diary
    }

    /**
     * Static, so a later start call replaces both values for any instance that reads them
     * afterwards.
     */
    companion object {
        private var diaryBean: DiaryBean? = null
        private var callback: TextCallback? = null
        fun start(activity: Activity, diaryBean: DiaryBean, callbackV: TextCallback? =null) {
            this.diaryBean = diaryBean
            callback = callbackV
            val starter = Intent(activity, WriteDiaryActivity::class.java)
            activity.startActivity(starter)
        }

    }

    /**
     * Works the same way in both modes, because DiaryStore.upsertDiary inserts or replaces by the
     * bean.
     */
    private fun saveDiary(){
        // Keeps the stored counter at the highest id used so far. With a stored value of 5, a new
        // diary gets 6 in initD, and saving raises the counter to 6; saving an edit of diary 3
        // leaves it at max(3, 6) = 6.
        setDiaryId(maxOf(diaryIndex, getDiaryId()))
        if (diaryBean != null) {
            diaryBean?.id = diaryIndex
            diaryBean?.imageIds = date
            diaryBean?.dateText = findViewById<EditText>(R.id.et_title).text.toString()
            diaryBean?.text = findViewById<EditText>(R.id.et_content).text.toString()
            diaryBean?.weather = weather
            diaryBean?.feel = feel
            diaryBean?.background = image
            DiaryStore.upsertDiary(diaryBean!!)
        }
        // The "add" signal is sent for edits too, and even if the bean was null, so the caller
        // only learns that something was saved.
        callback?.onTextInput("add")
        finish()
    }

    /**
     * Must not run without a bean; the early finish covers a launch that skipped start.
     */
    override fun initD() {
        if (diaryBean == null) {
            finish()
            return
        }
        // id 为 0 表示新建日记
        val isAdd = diaryBean?.id == 0
        if (isAdd) {
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.diary_save)
            val allDiaries = DiaryStore.loadDiaries()
            // An empty store restarts numbering at 1 whatever the stored counter holds; otherwise
            // the new id is one past the counter.
            diaryIndex = if (allDiaries.isEmpty()) 1 else getDiaryId() + 1
            date = diaryBean?.imageIds
        } else {
            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.diary_edit)
            diaryIndex = diaryBean?.id ?: 0
            date = diaryBean?.imageIds
            title = diaryBean?.dateText
            content = diaryBean?.text
            // Old entries that lack weather, feel or background get a fixed default here, and
            // saving an edit then writes that default into the bean.
            weather = diaryBean?.weather ?: WeatherBean(R.mipmap.weather_1,"晴天")
            feel = diaryBean?.feel ?: FeelBean(R.mipmap.mood_7,"幸福")
            image = diaryBean?.background ?: BackgroundBean(R.mipmap.diary_bg_1)
            findViewById<EditText>(R.id.et_title).setText(title)
            findViewById<EditText>(R.id.et_content).setText(content)
            updateWeather()
            updateFeel()
            updateImage()
            // View mode starts read-only; onEdit in the action dialog is the only place that turns
            // these views back on.
            findViewById<EditText>(R.id.et_title).isEnabled =false
            findViewById<EditText>(R.id.et_content).isEnabled =false
            findViewById<LinearLayout>(R.id.ll_img).isEnabled =false
            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled =false
            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled =false
        }
        // Shows element 1 followed by 月 and element 2 followed by 日; the array must hold at least
        // three elements.
        findViewById<TextView>(R.id.tv_date).text = ("${date!![1]}月${date!![2]}日")
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_write_top))
        StatusBarUtil.darkMode(this,true)
        // Both YSky flags must be true before the LuckSource is built and loaded into
        // fl_a_container; otherwise nothing is placed there.
        if (YSky.getYIsShow()&&YSky.isYTagApp()) {
            val luckSource = LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true)
                .builder()
            luckSource.load()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { handleBackPress() }
        RxUtils.doubleClick(findViewById(R.id.iv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The same button saves in add or edit mode and opens the edit/delete dialog in
                // view mode.
                if (diaryBean?.id == 0 || editing) {
                    // 保存更改
                    if (ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记标题", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    if (ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记内容", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    // When both YSky flags hold, saving waits for the LuckSource's onClose. When
                    // they do not, it saves straight away.
                    if (YSky.getYIsShow()&&YSky.isYTagApp()) {
                        val luckSource = LuckSource.Builder(
                            this@WriteDiaryActivity,
                            YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                        ).setPreload(true)
                            .setYResultCallBack(object : YResultCallBack {
                                override fun onClose() {
                                    saveDiary()
                                }

                                // Left empty, so success alone never saves; only onClose does.
                                override fun onSuccess() {
                                }

                            }).builder()
                        luckSource.load()
                    }else{
                        saveDiary()
                    }
                } else {
                    // 查看模式下弹出编辑/删除选项
                    val dialog = DiaryActionDialog(this@WriteDiaryActivity)
                    dialog.setListener(object : DiaryActionDialog.Listener {
                        override fun onEdit() {
                            // Switches this screen into edit mode: from now on the save button
                            // saves, and back asks before leaving.
                            editing = true
                            findViewById<ImageView>(R.id.iv_save).setImageResource(R.mipmap.diary_save)
                            findViewById<EditText>(R.id.et_title).isEnabled =true
                            findViewById<EditText>(R.id.et_content).isEnabled =true
                            findViewById<LinearLayout>(R.id.ll_img).isEnabled =true
                            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled =true
                            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled =true
                        }

                        // Deletes from DiaryStore, reports "delete" and closes; there is no
                        // confirmation step here.
                        override fun onDelete() {
                            if (diaryBean != null) {
                                DiaryStore.deleteDiary(diaryBean!!)
                            }
                            callback?.onTextInput("delete")
                            finish()
                        }
                    })
                    dialog.show()
                }
            }
        })
        // A chosen background is kept only in the image field until saveDiary writes it to the
        // bean.
        findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
            val bgPickerDialog = BackgroundPickerDialog(this)
            bgPickerDialog.setListener(object : BackgroundPickerDialog.Listener {
                override fun onBackgroundSelected(backgroundBean: BackgroundBean) {
                    image = backgroundBean
                    updateImage()
                }
            })
            bgPickerDialog.show()
        }
        findViewById<LinearLayout>(R.id.ll_select_weather).setOnClickListener {
            val weatherPickerDialog = WeatherPickerDialog(this)
            weatherPickerDialog.setListener(object : WeatherPickerDialog.Listener {
                override fun onWeatherSelected(weatherBean: WeatherBean) {
                    weather = weatherBean
                    updateWeather()
                }
            })
            weatherPickerDialog.show()
        }

        findViewById<LinearLayout>(R.id.ll_select_feel).setOnClickListener {
            val feelPickerDialog = FeelPickerDialog(this)
            feelPickerDialog.setListener(object : FeelPickerDialog.Listener {
                override fun onFeelSelected(feelBean: FeelBean) {
                    feel = feelBean
                    updateFeel()
                }
            })
            feelPickerDialog.show()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back goes through handleBackPress(), and the event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each update method returns early while its field is null, so a new diary keeps the layout's
     * placeholder look until something is picked.
     */
    private fun updateImage(){
        if (image == null) return
        // Resource 0 clears the container background, so only the chosen image in iv_select is
        // visible.
        findViewById<LinearLayout>(R.id.ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).setImageResource(image!!.id)
    }

    private fun updateFeel(){
        if (feel == null) return
        findViewById<LinearLayout>(R.id.ll_select_feel).setBackgroundResource(R.drawable.bg_diary_chip)
        findViewById<ImageView>(R.id.iv_add_feel).setImageResource(feel!!.id)
        findViewById<TextView>(R.id.tv_add_feel).text= (feel!!.name)
        // The accent colour comes from the aliased MobadR resource class, not from this app's own
        // R.
        findViewById<TextView>(R.id.tv_add_feel).setTextColor(resources.getColor(MobadR.color.colorAccent))
    }

    private fun updateWeather(){
        if (weather == null) return
        findViewById<LinearLayout>(R.id.ll_select_weather).setBackgroundResource(R.drawable.bg_diary_chip)
        findViewById<ImageView>(R.id.iv_add_weather).setImageResource(weather!!.id)
        findViewById<TextView>(R.id.tv_add_weather).text= (weather!!.name)
        findViewById<TextView>(R.id.tv_add_weather).setTextColor(resources.getColor(MobadR.color.colorAccent))
    }

    /**
     * Add and edit mode are handled alike; in view mode there is nothing to lose, so the screen
     * simply closes.
     */
    private fun handleBackPress() {
        val isAdd = diaryBean?.id == 0
        if (isAdd || editing) {
            // 编辑模式或添加模式下退出
            if (ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString()) ||
                ObjectUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())
            ) {
                // If either field is empty, the screen closes without asking, and any partial text
                // is dropped.
                finish()
                return
            }
            // With both fields filled, leaving needs confirmation, and confirming closes without
            // saving.
            val dialog = ConfirmDialog(this)
            dialog.setListener(object : ConfirmDialog.Listener {
                override fun onConfirm() {
                    finish()
                }
            })
            dialog.show()
        } else {
            finish()
        }
    }
}
