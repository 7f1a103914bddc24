/*
 * Shows a feedback form that collects free text, a mobile number and a feedback type, and hands a
 * filled RSYJFeedback to the view model's submitFeedback. The radio group listener and the commit
 * handler share feedbackType, which is 1 until the user picks another option. startObserve listens
 * for the submit result, shows it as a toast and closes the screen. A separate contact dialog is
 * built on first use and reused after that.
 */
package com.rs.camera.oneself.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJFeedback
import com.rs.camera.oneself.model.FeedbackViewModel
import com.rs.camera.oneself.ui.base.BaseVMActivity
import com.rs.camera.oneself.util.AppUtils
import com.rs.camera.oneself.util.DeviceUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.StringUtils
import com.rs.camera.oneself.util.ToastUtils

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 *
 * Description:意见反馈界面
 *
 */
class RSYJFeedbackActivity : BaseVMActivity<FeedbackViewModel>() {

    /**
     * The base class inflates this layout, and initV then finds its views by id.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * Koin's getViewModel resolves a FeedbackViewModel for this activity with no qualifier and no
     * parameters.
     */
    override fun initVM(): FeedbackViewModel {
        return getViewModel(clazz = FeedbackViewModel::class, qualifier = null, parameters = null)
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<ConstraintLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The watcher only warns and does not truncate, so the toast appears on every change while
        // the text holds 200 or more characters, including deletions that leave 200 or more.
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // 选中项用高亮色，其余用普通色
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkId ->
            when (checkId) {
                // Each branch stores the type code (rb_jy 1, rb_ts 2, rb_gz 3, rb_qt 99) and
                // recolours all four buttons, so only the checked one keeps the selected colour.
                R.id.rb_jy -> {
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_selected))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                }

                R.id.rb_ts -> {
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_selected))
                }

                R.id.rb_gz -> {
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_selected))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                }

                R.id.rb_qt -> {
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_selected))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                }

            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The phone check runs first, so an empty phone field shows the phone-number toast rather
        // than the empty-content one. For example, "1381234567" fails on its ten-digit length, and
        // "12812345678" fails the pattern because its second digit is 2. Content made only of
        // spaces trims to empty and fails the second check.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            //提交反馈
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11 ||
                !isMobileNO(findViewById<EditText>(R.id.et_phone).text.toString())
            ) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
                || StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
                || findViewById<EditText>(R.id.et_phone).text.toString().length != 11
            ) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            // The content and the contact are trimmed of every character at or below a space, so
            // leading and trailing control characters are removed as well as blanks.
            val feedback = RSYJFeedback()
            feedback.appSource = "yjxjC"
            feedback.appVersion = AppUtils.getAppVersionName()
            feedback.deviceId = DeviceUtils.getUniqueDeviceId()
            feedback.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
            feedback.contactInformation =
                findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
            // This takes the code from the latest radio selection, or 1 if the user never changed
            // it.
            feedback.feedbackType = feedbackType
            mViewModel.submitFeedback(feedback)
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { showContact() }
    }

    /**
     * The radio listener writes this value and the commit handler reads it; the default of 1
     * matches the rb_jy code.
     */
    var feedbackType = 1
    /**
     * This stays null until the first showContact call, and later calls reuse the same instance.
     */
    private var mDialog: Dialog? = null

    /**
     * 展示联系客服信息
     */
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.bottomDialog)
        }
        // The content view and its listeners are set again on every call, so the reused dialog
        // gets fresh views each time it opens.
        mDialog!!.setContentView(R.layout.dialog_contact_us)
        mDialog!!.findViewById<View>(R.id.iv_close).setOnClickListener { mDialog!!.dismiss() }
        // The copy button puts a fixed plain-text string on the clipboard and confirms with a
        // toast built from the application context.
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
            Toast.makeText(this.application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        mDialog!!.setCanceledOnTouchOutside(true) // 外部点击取消
        mDialog!!.show()
    }

    //手机号码正则匹配
    fun isMobileNO(number: String?): Boolean {
        // The pattern accepts exactly 11 digits that start with 1 followed by 3–9, so
        // "13912345678" matches and "10912345678" does not. A null number makes Pattern.matcher
        // throw, and the catch turns that into false.
        var flag = false
        try {
            val regex = "^1[3-9]\\d{9}$"
            val p = Pattern.compile(regex)
            val matcher: Matcher = p.matcher(number)
            flag = matcher.matches()
        } catch (e: Exception) {
            flag = false
        }
        return flag
    }

    override fun startObserve() {
        // Every emitted result is shown as it is and then the activity finishes, so any message
        // from the view model ends the screen.
        mViewModel.getFeedbackResult().observe(this, {
            ToastUtils.showShort(it)
            finish()
        })
    }

    override fun initD() {
    }
}
