/*
 * Shows a modal consent dialog whose text holds two clickable links and whose buttons report the
 * user's choice through AgreementCallBack. showAgreementDialog builds it, sets the callback and
 * the owner activity, and shows it. onCreate then sets up the layout and window before initView
 * wires the links and buttons, so the callback must already be set when a button is tapped. The
 * back key finishes the owner activity rather than closing the dialog. Helper opens each document
 * page and, for channels without "lm", records in key-value storage that a link was opened.
 */
package com.rs.camera.oneself.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.talrevo.base.yuts.YMmkvUtils
import com.rs.camera.oneself.R
import com.rs.camera.oneself.ui.webview.WebConfig
import com.rs.camera.oneself.util.ChannelUtil
import com.rs.camera.oneself.util.SpanUtils

class AgreementDialog : Dialog {
    /**
     * Set through setCallBack before the dialog is shown; both button listeners dereference it
     * with !!, so it must be non-null by the time a button is tapped.
     */
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    companion object {
        // Returns null and shows nothing when activity is null. Otherwise the activity becomes the
        // owner, which onKeyDown later finishes when back is pressed.
        fun showAgreementDialog(activity: Activity?, back: AgreementCallBack?): AgreementDialog? {
            var dialog: AgreementDialog? = null
            if (activity != null) {
                dialog = AgreementDialog(activity)
            }
            if (dialog != null) {
                dialog.setCallBack(back)
                dialog.setOwnerActivity(activity!!)
                dialog.show()
            }
            return dialog
        }
    }

    private fun initView() {
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)!!
        // A transparent highlight stops a tapped link from flashing a background colour.
        tvAgreement.highlightColor = Color.TRANSPARENT
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(getContext())
                    }

                    // Sets the link colour and underline each time the span is drawn, in place of
                    // the default link style that super applies.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                }
            )
            .append("和").append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(getContext())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                }
            )
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()

        // Reports onDelay but leaves the dialog open, so closing it is up to the callback; the
        // splash screen finishes itself here.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
        }
        // The callback runs before dismiss, so it can continue the startup flow while the dialog
        // is still attached.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        // With outside taps ignored and onKeyDown consuming every key, the two buttons are the
        // only way to close the dialog.
        this.setCanceledOnTouchOutside(false)
        // ColorDrawable(0) makes the window background fully transparent, and the layout is then
        // stretched to full screen width.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val activity: Activity? = this.ownerActivity
            if (activity != null) {
                activity.finish()
            }
        }
        // Returning true for every key keeps Dialog's default handling from running, so back never
        // simply dismisses the dialog.
        return true
    }

    fun setCallBack(mCallBack: AgreementCallBack?) {
        this.mCallBack = mCallBack
    }

    interface AgreementCallBack {
        /**
         * 暂不使用
         */
        fun onDelay()

        /**
         * 确认
         */
        fun onAgree()
    }

    object Helper {

        /**
         * 显示用户协议
         *
         * @param context 上下文
         */
        fun showAgreement(context: Context) {
            val channel = ChannelUtil.getChannel(context);
            // The flag is written only for channels without "lm"; the splash screen reads it in
            // onAgree to decide whether to report the click.
            if (!channel.contains("lm")) {
                YMmkvUtils.set("agreementDialogIsClick", true)
            }
            // The key passed here matches the key under which the splash screen stores the
            // user-agreement URL it fetches.
            WebConfig.showWeb(
                context,
                "user_agreement",
                "用户协议",
                1
            )
        }

        /**
         * 显示隐私协议
         *
         * @param context 上下文
         */
        fun showPrivacy(context: Context) {
            val channel = ChannelUtil.getChannel(context);
            if (!channel.contains("lm")) {
                YMmkvUtils.set("agreementDialogIsClick", true)
            }
            WebConfig.showWeb(
                context,
                "privacy_agreement",
                "隐私政策",
                1
            )
        }
    }
}
