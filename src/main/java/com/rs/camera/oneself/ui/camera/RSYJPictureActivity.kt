/*
 * Runs one image-processing request for a picture passed in by intent and hands the saved result
 * to a follow-up screen. initV reads the type and imageUri extras, shows the picture under a
 * playing Lottie animation, and wires up the close view, the unlock view and the native ad. initD,
 * which reads the type and iamgeUris that initV stores, encodes the image file to Base64 and picks
 * one of six request methods by type. Each request method runs on a main-dispatcher coroutine,
 * decodes the returned Base64 image, saves it into savePath and calls updateUi, or finishes the
 * activity on failure. A tap on the unlock view opens the result screen only once savePath is set.
 */
package com.rs.camera.oneself.ui.camera

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJComicBean
import com.rs.camera.oneself.net.RetrofitClient
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.Base64Util
import com.rs.camera.oneself.util.FileUtils
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils

import java.io.File
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import u423.u413.u413.u413_2

class RSYJPictureActivity : BaseActivity() {

    /**
     * Holds the last response from whichever request method ran; only its log_id and image are
     * read here.
     */
    var configs: RSYJComicBean? = null
    /**
     * Path of the saved result bitmap. It stays null until a request succeeds, and
     * toPictureComposition does nothing while it is null.
     */
    var savePath: String? = null
    /**
     * Copy of the imageUri extra, set in toCreateComicImage; nothing else in this class reads it.
     */
    var mImageUri: String? = null
    /**
     * The same imageUri extra, stored in initV. initD reads the file at this path, and type 3
     * forwards it as firstImage.
     */
    var iamgeUris: String? = null
    /**
     * No messages are posted to this handler here; onDestroy still clears it.
     */
    private val mHandler = Handler()
    /**
     * Holds the most recent request coroutine so that onDestroy can cancel it; each request method
     * overwrites it.
     */
    var lanuch: Job? = null
    /**
     * Selects both the request sent in initD and the target screen in toPictureComposition. It is
     * read from the type extra with a default of 1; values 1 to 6 each have a request, and any
     * other value sends nothing.
     */
    var type = 1 //1:自拍二次元绘制 3：对比度增强 4：照片风格转换 6：图像去雾

    /**
     * Loads the source image into iv_picture with Glide and starts the xjsm.json animation, which
     * keeps playing until updateUi pauses and hides it.
     */
    private fun toCreateComicImage(mImageUri: String?) {
        this.mImageUri = mImageUri
        Glide.with(this).load(mImageUri).into(findViewById<ImageView>(R.id.iv_picture))
        findViewById<LottieAnimationView>(R.id.iv_composition).setAnimation("xjsm.json")
        findViewById<LottieAnimationView>(R.id.iv_composition).playAnimation()
    }

    /**
     * Opens the next screen with the saved path, then closes this one. Types 1, 2, 4, 5 and 6 go
     * to RSYJResultCameraActivity; type 3 goes to RSYJImgEnhanceActivity and also passes the
     * original iamgeUris as firstImage.
     */
    private fun toPictureComposition() {
        if (savePath != null) {
            when (type) {
                1, 2, 4, 5, 6 -> {
                    val intent = Intent(this, RSYJResultCameraActivity::class.java)
                    intent.putExtra("savePath", savePath)
                    startActivity(intent)
                }
                3 -> {
                    val intent = Intent(this, RSYJImgEnhanceActivity::class.java)
                    intent.putExtra("savePath", savePath)
                    intent.putExtra("firstImage", iamgeUris)
                    startActivity(intent)
                }
            }
            // Runs for any non-null savePath, so a type outside 1 to 6 finishes without starting
            // anything.
            finish()
        }
    }

    /**
     * Sends map through getColourize on RetrofitClient(3)'s service, with the same success and
     * failure handling as the request methods below.
     */
    fun getColourize(map: MutableMap<String, Any>) {
        // Runs on the main dispatcher, so the Base64 decode, the bitmap conversion, the file save
        // and updateUi are all called from the main thread after the suspending service call
        // returns.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getColourize(map)
                // A log_id of exactly 18 ends the screen without saving. Any other value is
                // treated as a result whose image field holds Base64 bitmap data.
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Request for type 3; its saved result is later opened in RSYJImgEnhanceActivity together with
     * the original image path.
     */
    fun getContrastEnhance(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getContrastEnhance(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(
                                Base64Util.decode(
                                    configs!!.image
                                )
                            ), this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Request for type 6.
     */
    fun getDehaze(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getDehaze(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }

        }
    }

    /**
     * Request for type 1, which is also the default when the intent carries no type extra.
     */
    fun getSelfieAnime(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getSelfieAnime(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Request for type 4. For this type, initD also adds option set to cartoon to the map.
     */
    fun getStyleTranse(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getStyleTranse(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Request for type 2.
     */
    fun getTXLSHF(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getTXLSHF(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Request for type 5.
     */
    fun getTXWSFD(map: MutableMap<String, Any>) {
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                configs = RetrofitClient(3).getService().getTXWSFD(map)
                if (configs!!.log_id != 18L) {
                    savePath =
                        FileUtils.saveBitmap(
                            FileUtils.bytes2Bitmap(Base64Util.decode(configs!!.image)),
                            this@RSYJPictureActivity
                        )
                    updateUi()
                } else {
                    finish()
                }
            } catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Must run after initV, since it reads type and iamgeUris from there. It hands the file at
     * iamgeUris to u413_2 and registers a listener; only that listener's onSuccess sends a
     * request.
     */
    override fun initD() {
        val imageCompress = u413_2.Д(this, FileUtils.getFileByPath(iamgeUris))
        imageCompress.З(4)
        imageCompress.Ж(object : u423.u413.u413.u401_2 {
                // Only dismisses the progress dialog. No request is sent, so the animation keeps
                // running and the screen stays open.
                override fun onError(e: Throwable) {
                    dismissProgressDialog()
                }

                override fun onStart() {

                }

                // Reads the given file's bytes and Base64-encodes them. Every branch sends that
                // string as image, together with the access_token read from MmkvUtil.
                override fun onSuccess(file: File?) {
                    var imageBase64 =
                        Base64Util.encode(FileUtils.readFileByBytes(file?.absolutePath))
                    // For example, type 4 builds a map of image, option=cartoon and access_token
                    // and calls getStyleTranse. Its saved result later goes to
                    // RSYJResultCameraActivity.
                    when (type) {
                        //1:自拍二次元绘制 3：对比度增强 4：照片风格转换 6：图像去雾
                        1 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getSelfieAnime(data)
                        }
                        2 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getTXLSHF(data)
                        }
                        3 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getContrastEnhance(data)
                        }
                        4 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["option"] = "cartoon"
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getStyleTranse(data)
                        }
                        5 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getTXWSFD(data)
                        }
                        6 -> {
                            val data = mutableMapOf<String, Any>()
                            data["image"] = imageBase64!!
                            data["access_token"] = MmkvUtil.getString("access_token")
                            getDehaze(data)
                        }

                    }
                }
            })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_picture
    }

    /**
     * Reads the intent extras that initD later depends on. toCreateComicImage runs only when an
     * imageUri extra is present.
     */
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_bg))
        type = intent.getIntExtra("type", 1)
        iamgeUris = intent?.getStringExtra("imageUri")
        intent?.getStringExtra("imageUri")?.let { imageUri -> toCreateComicImage(imageUri) }

        //看激励
        RxUtils.doubleClick(findViewById(R.id.ly_view_unlock_video), object : RxUtils.OnEvent {
            // Fires through RxUtils.doubleClick. When both YSky checks pass, a LuckSource for the
            // position decoded from XT_FULLVIDEO is loaded, and toPictureComposition waits for its
            // onClose; otherwise it runs at once. In either case nothing opens until savePath is
            // set.
            override fun onEventClick() {
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder(
                        this@RSYJPictureActivity,
                        YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                    ).setPreload(true).setYResultCallBack(object : YResultCallBack {
                        override fun onClose() {
                            toPictureComposition()
                        }

                        // Left empty, so navigation after the full-screen source depends only on
                        // onClose.
                        override fun onSuccess() {}

                    }).builder().load()
                } else {
                    toPictureComposition()
                }
            }
        })


        //关闭
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Leaves without opening a result; any running request job is cancelled in onDestroy.
            finish()
        }

        //广告
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            // Under the same two YSky checks, loads a LuckSource for the position decoded from
            // XT_NATIVE into fl_g_a_container, preloaded.
            LuckSource.Builder(
                this, YSky.findXBeanByPositionId(
                    YSky.decode(YSky.XT_NATIVE)
                )
            )
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_g_a_container))
                .setPreload(true)
                .builder().load()
        }
    }


    /**
     * Teardown stops the animation, cancels any request job, and drops pending handler
     * messages. Views are looked up after super.onDestroy, so they must still be reachable.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LottieAnimationView>(R.id.iv_composition).cancelAnimation()
        lanuch?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called only after a result has been saved. It hides the animation and its tip and reveals
     * ly_title_top.
     */
    fun updateUi() {
        // Pauses the animation before hiding it; onDestroy later cancels the same view's
        // animation.
        findViewById<LottieAnimationView>(R.id.iv_composition).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.iv_composition).visibility = View.GONE
        findViewById<TextView>(R.id.tv_composition_tip).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_title_top).visibility = View.VISIBLE
    }
}
