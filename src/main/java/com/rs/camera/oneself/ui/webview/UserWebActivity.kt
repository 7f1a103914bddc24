/*
 * Shows agreement pages in a WebView. The URL extra is a key that is resolved to a real address
 * cached in MmkvUtil. onCreate locks the screen to portrait and registers the activity, then initD
 * reads the url, title and type extras before initViews configures the WebView and picks how to
 * load. With type 0 the agreement config is always fetched first through getAgreement, which
 * caches the protocol URLs and then calls loadWebView. With any other type a cached URL loads at
 * once, and the fetch runs only when that key's cache is empty. Opening the user or privacy page
 * also sets an agreement-click flag and may report the click.
 */
package com.rs.camera.oneself.ui.webview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.settings.AgreementPrefs
import com.gyf.immersionbar.ImmersionBar
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YIActivityUtil
import com.talrevo.base.yuts.YMmkvUtils
import com.rs.camera.oneself.R
import com.rs.camera.oneself.net.RetrofitClient
import com.rs.camera.oneself.util.ChannelUtil
import com.rs.camera.oneself.util.MmkvUtil
import com.rs.camera.oneself.util.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 协议H5
 */
@Suppress("DEPRECATION")
class UserWebActivity : AppCompatActivity() {
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * 0 means the config is fetched before loading; any other value tries a cached URL first.
     */
    private var mType: Int = 0

    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString(WebConfig.ARG_URL, "")
        mInitTitle = extras.getString(WebConfig.ARG_TITLE, "")
        // getInt returns 0 when the key is missing, which selects the fetch-first path.
        mType = extras.getInt(WebConfig.ARG_TYPE, 0)
    }

    /**
     * Extras must be read before initViews, because its branches depend on mType and mUrl.
     */
    private fun initD() {
        val extras = intent.extras
        extras?.also { getBundleExtras(it) }
        initViews()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true //允许js代码
        webSettings.domStorageEnabled = true //允许DOMstorage
        //跳转url
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        //接收标题
        findViewById<WebView>(R.id.webView).webChromeClient = webChomrClient

        //支持多窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //设置缓存
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK//优先使用缓存
        //支持缩放
        webSettings.setSupportZoom(true)
        //自适应屏幕
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //设置可以被显示的屏幕控制
        webSettings.displayZoomControls = true
        //设置默认字体
        webSettings.defaultFontSize = 12
        // Remote debugging of page content is enabled only for debuggable builds on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * An empty client keeps link navigation inside this WebView with the default handling, with no
     * URL or certificate overrides.
     */
    val webClien: WebViewClient = object : WebViewClient() {
    }

    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // getBundleExtras falls back to "", so mInitTitle is non-null whenever extras were
            // read; the page's own title is shown only when the intent had no extras, and
            // WebConfig.showWeb always supplies them.
            if (mInitTitle != null) {
                findViewById<TextView>(R.id.tv_title).text = mInitTitle
            } else {
                findViewById<TextView>(R.id.tv_title).text = title
            }
        }
    }

    /**
     * Maps the key in mUrl to its cached address. When the cache for that key is empty, or the key
     * is unknown, the fixed error address is loaded instead.
     */
    private fun loadWebView() {
        when (mUrl) {
            "user_agreement" -> { //用户协议
                // The click flag is set each time this page opens, before the report check.
                YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                val channel = ChannelUtil.getChannel(this)
                // The click is reported when the channel name contains "lm" or the stored
                // agreement status is true.
                if(channel.contains("lm")||AgreementPrefs.getAgreementStatus()){
                    YSky.reportAgreementClick()
                }
                val s = MmkvUtil.getString("user_agreement")

                if (s.isNullOrEmpty()) {
                 findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                }
            }

            "privacy_agreement" -> { //隐私
                YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                val channel = ChannelUtil.getChannel(this)
                if(channel.contains("lm")||AgreementPrefs.getAgreementStatus()){
                    YSky.reportAgreementClick()
                }
                val p = MmkvUtil.getString("privacy_agreement")
                if (p.isNullOrEmpty()) {
                 findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                }

            }

            "sdk_list_agreement" -> { //SDK列表
                // The SDK list and detailed list pages neither set the click flag nor report.
                val a = MmkvUtil.getString("sdk_list_agreement")
                if (a.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                }

            }

            "detailed_list_agreement" -> { //详细清单
                val s = MmkvUtil.getString("detailed_list_agreement")
                if (s.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                }
            }

            else -> { //意外点击进入
              findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    private fun getAgreement() {
        // The coroutine runs on the main dispatcher in a new scope that is not bound to the
        // activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            try {
            val service = RetrofitClient(2).getService()
                val response = service.getAgreementConfig()
                // Only code 200 updates the cache; other codes keep the earlier values.
                // loadWebView still runs, so some page is always loaded after the fetch.
                if (response.code == 200) {
                    val data = response.data
                    if (data != null) {
                        // Types 1, 2, 7 and 8 map to the privacy, user, SDK list and detailed list
                        // keys, and other types are ignored. A null entry matches no type, and a
                        // later entry with the same type overwrites an earlier one.
                        for (config in data) {
                            if (config?.protocolType == 1) {
                                MmkvUtil.set("privacy_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 2) {
                                MmkvUtil.set("user_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 7) {
                                MmkvUtil.set("sdk_list_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 8) {
                                MmkvUtil.set("detailed_list_agreement", config.protocolUrl)
                            }
                        }
                    }
                }
                loadWebView()
            } catch (e: Exception) {
                // A failed request or parse still loads a page: the cached address if there is
                // one, otherwise the error address.
                loadWebView()
            }
        }
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    fun initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        initWebView()
        // Type 0 always refreshes the cache before loading, even when an address is already
        // stored.
        if (mType == 0) {
            getAgreement()
        } else {
            //其它链接
            when (mUrl) {
                "user_agreement" -> { //用户协议
                    YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                    val channel = ChannelUtil.getChannel(this)
                    if(channel.contains("lm")||AgreementPrefs.getAgreementStatus()){
                        //上报协议类
                        YSky.reportAgreementClick()
                    }
                    val s = MmkvUtil.getString("user_agreement")

                    // With an empty cache the fetch runs, and its loadWebView call runs this
                    // flag-and-report block a second time.
                    if (s.isNullOrEmpty()) {
                        getAgreement()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("user_agreement"))
                    }
                }

                "privacy_agreement" -> { //隐私
                    YMmkvUtils.set(YSky.S_AGREEMENT_CLICK_EVENT, true)
                    val channel = ChannelUtil.getChannel(this)
                    if(channel.contains("lm")||AgreementPrefs.getAgreementStatus()){
                        //上报协议类
                        YSky.reportAgreementClick()
                    }
                    val p = MmkvUtil.getString("privacy_agreement")
                    if (p.isNullOrEmpty()) {
                        getAgreement()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("privacy_agreement"))
                    }

                }

                "sdk_list_agreement" -> { //SDK列表
                    val a = MmkvUtil.getString("sdk_list_agreement")
                    if (a.isNullOrEmpty()) {
                        getAgreement()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("sdk_list_agreement"))
                    }

                }

                "detailed_list_agreement" -> { //详细清单
                    val s = MmkvUtil.getString("detailed_list_agreement")
                    if (s.isNullOrEmpty()) {
                        getAgreement()
                    } else {
                        findViewById<WebView>(R.id.webView)?.loadUrl(MmkvUtil.getString("detailed_list_agreement"))
                    }

                }

                else -> { //意外点击进入

                }
            }
        }

        // The back button is wired on every path, whether the page loads now or after the fetch.
        initLisenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Setting orientation can throw on some configurations, so the exception is ignored
            // and the screen goes on unlocked.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ex: Exception) {
        }
        YIActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        // Runs after the immersion bar is set up, so view setup and loading happen with the status
        // bar styled.
        initD()
    }

    /**
     * 设置layout
     */
    private fun setLayoutId(): Int {
        return R.layout.activity_other_webview
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the activity instead of going back in web history; super still
        // receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 恢复
     */
    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, and onResume
        // resumes this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }


}
