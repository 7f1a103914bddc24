/*
 * Takes a photo path and a language pair from the launching intent, shows the photo, compresses it
 * with Luban and uploads it as multipart form data together with the chosen languages. A
 * successful reply carries a Base64 image that is decoded and shown in place of the photo. The
 * fields photos, pasteImg, decodedByte and type together decide what the image view shows, and
 * tapping the image switches between the original photo and the decoded bitmap. Choosing new
 * languages in TranslationDialog updates from/to and runs startTranslation again. Back, close and
 * retake each open a confirmation dialog whose confirm button finishes the activity.
 */
package com.rs.camera.oneself.ui.translate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.rs.camera.oneself.R
import com.rs.camera.oneself.net.RetrofitClient
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class TranslationActivity : BaseActivity() {

    /**
     * Path of the captured image, read from the "photos" extra; startTranslation asserts it is
     * non-null.
     */
    var photos: String? = null
    var isLoad = false
    var from = "auto"
    var to = "en"
    var fromTxt = "自动检测"
    var toTxt = "英语"
    /**
     * Base64 image from the last reply; null or empty means no translated image, which disables
     * toggling on tap.
     */
    var pasteImg: String? = null
    private var commonTipDialogJS: CommonTipDialog? = null
    private var translationDialog: TranslationDialog? = null
    /**
     * 1 while the decoded bitmap is shown and 0 while the original photo is shown; image taps flip
     * it.
     */
    private var type: Int = 1
    private var commonTipDialog: CommonTipDialog? = null
    /**
     * Bitmap decoded from pasteImg, kept so a tap can switch back without decoding again.
     */
    private var decodedByte: Bitmap? = null
    /**
     * Handle to the running hint timer, disposed before a new timer starts and in onDestroy.
     */
    var progressDisposable: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_translation
    }


    /**
     * Runs on the main dispatcher, so the view updates after the service call need no thread
     * switch.
     */
    private fun getTranslation(token: String, map: HashMap<String, RequestBody>, body: MultipartBody.Part) {
        CoroutineScope(Dispatchers.Main).launch {
            // Stays false unless an image was decoded and shown, so a non-zero code, null data,
            // empty pasteImg or any exception all end in the reset and showTip below.
            var isDecode = false
            try {
                val bean =
                    RetrofitClient(3).getService().getTranslation(token, map, body)
                if (bean.code == 0 && bean.data != null) {
                    val translationResponse = bean.data
                    pasteImg = translationResponse!!.pasteImg
                    if (!pasteImg.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                        findViewById<AutoScannerView>(R.id.scanner_view).visibility = View.GONE
                        ToastUtils.showShort("翻译成功")
                        val decodedString = Base64.decode(pasteImg, Base64.DEFAULT)
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(decodedByte)
                        // Passing 1 makes the hint text match the translated image now on screen,
                        // and also sets type to 1.
                        downTime(1)
                        isDecode = true
                    }
                }
            } catch (e: Exception) {
                isDecode = false
            }
            // Clearing pasteImg and decodedByte keeps later image taps from toggling to a stale
            // translation.
            if (!isDecode) {
                decodedByte = null
                pasteImg = ""
                showTip()
            }
        }
    }


    private fun showBackTip() {
        // This dialog instance is shared with the retake handler, so it is created only once.
        if (commonTipDialog==null) commonTipDialog = CommonTipDialog(this@TranslationActivity, "提示", "返回将放弃已拍摄页面，确认返回吗？")
        commonTipDialog!!.apply {
            setConfirmListen(object : CommonTipDialog.OnClickListen {
                override fun onClickConfrim() {
                    finish()
                }
            })
            show()

            // Title and text are set again because the retake handler may have changed them on the
            // shared instance.
            setTitle("提示")
            setType("返回将放弃已拍摄页面，确认返回吗？")
        }
    }

    override fun onBackPressed() {
        showBackTip()
    }

    // Shows the image switch hint and hides it again after a few seconds
    fun downTime(type: Int) {
        // The parameter shadows the field, so the this. prefix is needed to store it.
        this.type = type
        findViewById<TextView>(R.id.tv_qh).visibility = View.VISIBLE
        if (this.type == 1) {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
        } else {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换译图"
        }
        // Emits 0 to 3 at 0, 1, 2 and 3 seconds and then completes, so the hint hides about 3
        // seconds after it appears.
        progressDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
            }.doOnComplete {
                findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
            }.subscribe()
    }

    fun showTip() {
        // Avoids showing a dialog on an activity that is finishing or destroyed, since the reply
        // can arrive late.
        if (isFinishing || isDestroyed) {
            return
        }
        if (commonTipDialogJS == null) {
            commonTipDialogJS =
                CommonTipDialog(this, "", "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确", false)
        }
        commonTipDialogJS!!.show()
        // The listener is set on every call; confirming closes the activity.
        commonTipDialogJS!!.setConfirmListen(object : CommonTipDialog.OnClickListen {
            override fun onClickConfrim() {
                finish()
            }
        })
    }

    fun startTranslation() {
        // Puts the screen back into the scanning state before each upload, including reruns after
        // a language change.
        findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        findViewById<AutoScannerView>(R.id.scanner_view).setText("")
        findViewById<AutoScannerView>(R.id.scanner_view).visibility = View.VISIBLE
        val compression = Luban.with(this)
        compression.load(photos!!)
        // Luban leaves images under 100 KB uncompressed.
        compression.ignoreBy(100)
        compression.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // Called with the compressed file; the languages are read from the fields at this
                // moment, so the latest selection is used.
                override fun onSuccess(file: File) {
                    val hashMap = hashMapOf<String, RequestBody>()
                    hashMap["from"] = getMutil(from)
                    hashMap["to"] = getMutil(to)
                    hashMap["v"] = getMutil("3")
                    hashMap["paste"] = getMutil("1")
                    // The access token is read from MMKV storage under "access_token".
                    getTranslation(
                        MmkvUtil.getString("access_token"),
                        hashMap,
                        getMultPart(file, "image")
                    )

                }

                override fun onError(e: Throwable) {
                }
            })
        compression.launch()
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            showBackTip()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        intent?.let {
            photos = it.getStringExtra("photos")
            from = it.getStringExtra("from").toString()
            to = it.getStringExtra("to").toString()
            fromTxt = it.getStringExtra("fromTxt").toString()
            toTxt = it.getStringExtra("toTxt").toString()
            findViewById<TextView>(R.id.tv_form).text = fromTxt
            findViewById<TextView>(R.id.tv_to).text = toTxt
        }
        // Without a "photos" extra nothing is shown or uploaded.
        if (photos != null) {
            Glide.with(this).load(photos!!).into(findViewById<ImageView?>(R.id.iv_translation_content))
            startTranslation()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_agin_shoot), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Reuses the dialog from showBackTip, so its title and text are reset after show.
                if (commonTipDialog==null) commonTipDialog = CommonTipDialog(this@TranslationActivity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
                commonTipDialog!!.apply {
                    setConfirmListen(object : CommonTipDialog.OnClickListen {
                        override fun onClickConfrim() {
                            finish()
                        }
                    })
                    show()

                    setTitle("重拍替换")
                    setType("重拍替换将删除当前图片，确定重拍吗？")
                }
            }
        })
        RxUtils.doubleClick(
            findViewById<ImageView>(R.id.iv_translation_content),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Toggling is possible only after a successful translation has set both
                    // pasteImg and decodedByte.
                    if (!pasteImg.isNullOrEmpty()) {
                        if (decodedByte != null) {
                            // When type is 1 the original is reloaded from its path; otherwise the
                            // cached bitmap is shown again.
                            if (type == 1) {
                                photos?.let {
                                    Glide.with(this@TranslationActivity).load(it)
                                        .into(findViewById<ImageView>(R.id.iv_translation_content))
                                }
                                type = 0
                            } else {
                                findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(
                                    decodedByte
                                )
                                type = 1
                            }
                            // Stops the previous timer so its completion cannot hide the new hint
                            // early.
                            if (progressDisposable != null) {
                                progressDisposable!!.dispose()
                            }
                            // The hint text follows the new type, for example type 0 reads as
                            // switching back to the translated image.
                            downTime(type)
                        }
                    }
                }
            })

        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.ly_translation),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (translationDialog == null) {
                        translationDialog = TranslationDialog(this@TranslationActivity)
                    }
                    translationDialog!!.showDialog(supportFragmentManager)
                    // The listener is attached again each time the dialog opens.
                    translationDialog!!.setOnSelectButtonListener(
                        object : TranslationDialog.OnSelectContentListener {
                            override fun sure(
                                mfrom: String,
                                mto: String,
                                mfromTxt: String,
                                mtoTxt: String
                            ) {
                                from = mfrom
                                to = mto

                                fromTxt = mfromTxt
                                toTxt = mtoTxt

                                findViewById<TextView>(R.id.tv_form).text = fromTxt
                                findViewById<TextView>(R.id.tv_to).text = toTxt
                                // Uploads the same photo again with the new language pair.
                                startTranslation()
                            }

                        })
                }

            })
    }

    /**
     * Wraps the file as a form part named params, keeping the file's own name as the filename.
     */
    fun getMultPart(file: File, params: String): MultipartBody.Part {
        val requestBody = RequestBody.create("File".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(params, file.name, requestBody)
    }

    /**
     * Wraps a plain string as a form field value for the upload map.
     */
    fun getMutil(obj: String): RequestBody {
        return RequestBody.create("multipart/form-data".toMediaTypeOrNull(), obj)
    }

    override fun initD() {

    }

    /**
     * Disposing here stops a pending doOnComplete from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (progressDisposable != null) {
            progressDisposable!!.dispose()
        }
    }

}
