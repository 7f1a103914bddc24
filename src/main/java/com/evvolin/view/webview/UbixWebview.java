/*
 * A WebView subclass set up for ad landing pages. Each of its four constructors stores the context
 * and runs initSettings, which turns on JavaScript, DOM and database storage, cookies including
 * third-party ones, and mixed content, and registers the view as its own download listener.
 * Downloads go to DownloadManager together with the creative given through setMaterial. onTouch
 * records the press point and the latest or release point and never consumes the event.
 */
package com.evvolin.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvolin.download.DownloadManager;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.evvolin.util.ad.proto.AdCreative;

public class UbixWebview extends WebView implements DownloadListener, View.OnTouchListener {
    public float touchDownX;
    public float touchDownY;
    public float touchX;
    public float touchY;
    /**
     * Kept for the download manager and for the pre-KitKat database path.
     */
    public Context context;
    /**
     * Null until setMaterial is called, and while null, downloads are only logged.
     */
    public AdCreative.AdConfig material;

    public UbixWebview(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public UbixWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public UbixWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    public UbixWebview(Activity activity) {
        super(activity);
        this.context = activity;
        initSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initSettings() {
        setAnimationCacheEnabled(true);
        setDrawingCacheEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings mSettings = getSettings();
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setJavaScriptEnabled(true);
        //支持中文
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启动定位
        mSettings.setGeolocationEnabled(true);
        //允许访问文件
        mSettings.setAllowFileAccess(true);
        mSettings.setAllowContentAccess(true);
        mSettings.setSaveFormData(true);
        // Pages are always fetched from the network instead of the HTTP cache.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setLightTouchEnabled(true);
        //不保存密码
        mSettings.setSavePassword(false);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        // File access itself is on, but JavaScript loaded from file URLs may not reach other files
        // or origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setAllowFileAccessFromFileURLs: 是否允许通过file url加载的Javascript读取其他的本地文件
            //setAllowUniversalAccessFromFileURLs:是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http，https等其他的源
            mSettings.setAllowFileAccessFromFileURLs(false);
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //是否需要用户来触发播放。设置false则不需要手动播放。
            mSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mSettings.setLoadsImagesAutomatically(true);
        //设置图片是否不加载，false为加载图片。
        mSettings.setBlockNetworkImage(false);
        //设置是否禁用网络进行加载。设置为false激活所有的网络活动.
        mSettings.setBlockNetworkLoads(false);
        //设置是否支持缩放
        mSettings.setSupportZoom(true);
        // The built-in zoom controls are enabled only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置是否显示缩放按钮
            mSettings.setBuiltInZoomControls(true);
        } else {
            mSettings.setBuiltInZoomControls(false);
        }
        //设置是否开启html 5的数据库存储功能。
        mSettings.setDatabaseEnabled(true);
        //是否开启DOM Storage存储功能。设置是否开启 html 5的本地DOM存储。
        mSettings.setDomStorageEnabled(true);
        //设置保存form表单数据。设置webview向前和向后移动对form表单的内容保存
        mSettings.setSaveFormData(true);
        //设置使用的 html 5本地存储路径。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Points HTML5 database storage at the app's own databases directory, and only below
            // KitKat.
            String dbPath = "/data/data/" + context.getPackageName() + "/databases/";
            mSettings.setDatabasePath(dbPath);
        }
        //设置是否允许http和https混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //0：允许加载所有内容
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置是否接受第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        // Pages are laid out single-column at high render priority.
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//SINGLE_COLUMN优先单列显示
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //下载文件的回调
        setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 传入广告对象进行下载
        ULog.d("webview download url: " + url);
        if (material != null) {
            DownloadManager.getInstance().startDownload(context, url, material);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN stores the press point, and MOVE and UP both overwrite touchX and touchY, so after
        // UP they hold the release point. Returning false lets the event continue to other
        // handlers.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchX = event.getX();
                touchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchX = event.getX();
                touchY = event.getY();
                break;
            }
        }
        return false;
    }

    /**
     * UbixWebViewUi calls this before loadUrl, so downloads started during the first page load
     * already have a creative.
     */
    public void setMaterial(AdCreative.AdConfig material) {
        this.material = material;
    }

}
