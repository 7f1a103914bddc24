/*
 * Shows any web page in a WebView under a title bar with a back button. onCreate sets the layout,
 * reads the URL and title extras through getBundleExtras, and then calls initViewsAndEvents. That
 * method configures the WebView, loads the URL and wires the back button, in that order, because
 * the load needs mUrl set and the clients attached. The WebViewClient keeps each navigation inside
 * the same WebView, except one payment scheme that is handed to the system. The WebChromeClient
 * copies each page title into the title text, and the WebView is resumed in onResume and torn down
 * in onDestroy.
 */
package com.rs.camera.oneself.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rs.camera.oneself.R
import com.rs.camera.oneself.util.StatusBarUtil

/**
 * 网页
 */
@Suppress("UNUSED_VARIABLE")
class OtherWebActivity : AppCompatActivity() {
    /**
     * Set from the ARG_URL extra; it stays null when the intent carries no extras, and then no
     * page is loaded.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null

    /**
     * 接收从其他页面传递来的数据
     */
    fun getBundleExtras(extras: Bundle) {
        // getString with a default returns "" when the key is missing or maps to null, so after
        // this call mUrl is never null.
        mUrl = extras.getString(WebConfig.ARG_URL, "")
        mInitTitle = extras.getString(WebConfig.ARG_TITLE, "")
    }

    /**
     * Walks every installed package and returns true on the first whose name equals the fixed
     * package name; returns false when the list is null or has no match.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager
        // Flags 0 asks for no extra package details, since only packageName is read.
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }


    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // Every findViewById(R.id.webView) call in this class returns the same view, so all of
        // these settings apply to the one WebView in the layout.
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
        // Web content debugging is switched on only for debuggable builds, and only on API 19 and
        // up, where the static setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        //android 与js 通信的接口实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts under the name "android"; from API 17 on, only
            // methods annotated with @JavascriptInterface can be reached from scripts.
            findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
        }
    }

    /**
     * 加载webview
     */
    val webClien: WebViewClient = object : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            error: SslError?
        ) {
            // Any certificate error cancels the load, so such pages are never shown.
            sslErrorHandler.cancel()
        }

        @SuppressLint("DEPRECATION")
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                // A URL with this prefix is sent out as an ACTION_VIEW intent; startActivity
                // throws when no installed app handles the scheme.
                if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else {
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                    return true
                }
            } catch (e: Exception) {
                // If starting the intent or loading fails, the WebView steps back one page instead
                // of staying on the failed navigation.
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }
    }

    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Each received title, even a null one, replaces the tv_title text.
            findViewById<TextView>(R.id.tv_title).text = title
            }
        }

    fun initViewsAndEvents() {
        StatusBarUtil.darkMode(this, true)
        initWebView()
        // TextUtils.isEmpty is true for both null and "", so a missing URL leaves the WebView
        // blank.
        if (!TextUtils.isEmpty(mUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(mUrl!!)
        }
        initLisenter()
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_webview)

        // extras is null when the intent carries none, and then mUrl and mInitTitle stay null.
        val extras = intent.extras
        extras?.also { getBundleExtras(it) }
        // Must come after setContentView, because it looks up the WebView and the back button.
        initViewsAndEvents()
    }

    /**
     * 回收资源
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Child views are removed before destroy, and any exception is swallowed so the
            // activity teardown goes on.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the whole activity rather than going back in web history; super
        // still receives the event.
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
        // resumeTimers restarts JavaScript timers for all WebViews in the process, while onResume
        // resumes only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }
}
