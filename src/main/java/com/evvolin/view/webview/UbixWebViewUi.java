/*
 * A full-screen activity that shows an ad landing page inside UbixWebview. start packs the URL, ad
 * type, slot id, request id and an optional replacement package into the intent, and hands the
 * creative over through the static material field instead of the intent. onCreate reads these back
 * and builds the web view, whose chrome and page clients call back into this activity for the
 * title, progress and errors. Progress completion triggers a single landing report, and back
 * navigation walks the page history before tearing the web view down and finishing.
 */
package com.evvolin.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.evvolin.monitor.EventReporter;
import com.evvolin.sdk.R;
import com.evvolin.util.LayoutUtil;
import com.evvolin.util.ULog;
import com.evvolin.util.UStatusBarUtil;
import com.evvolin.util.ad.proto.AdCreative;

import java.util.HashMap;

public class UbixWebViewUi extends Activity implements UbixChromeClient.ChromeClientListener, UbixWebviewClient.WebViewClientListener {
    public String webUrl;
    public FrameLayout container;
    public UbixWebview webView;
    public ProgressBar progressBar;
    public String replacePackage;
    /**
     * Makes the landing event fire at most once per activity instance.
     */
    public boolean pageReportSent;
    /**
     * Static, so it holds the creative from the most recent start call; initWebView and
     * onReceivedError read it.
     */
    public static AdCreative.AdConfig material;
    public String requestId;

    /**
     * A null or empty url launches nothing. NEW_TASK lets a non-activity context start the screen,
     * and the extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, String url, String adType, String slotId, AdCreative.AdConfig adConfig, String replacePackage, String requestId) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, UbixWebViewUi.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("adType", adType);
            intent.putExtra("slotId", slotId);
            intent.putExtra("requestId", requestId);
            if (replacePackage != null) {
                intent.putExtra("replacePkg", replacePackage);
            }
            material = adConfig;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Detaches the web view before destroying it and turns off JavaScript, loading, history and
     * cache first. The inner catch lets container clearing and finish still run, and the method
     * always tries to finish the activity.
     */
    private void releaseWebView() {
        try {
            try {
                if (webView != null) {
                    container.removeView(webView);
                    ULog.d("-- has web view");
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.freeMemory();
                    webView.destroy();
                    webView = null;
                }
            } catch (Exception e) {
                ULog.e(e.toString());
            }
            container.removeAllViews();
            Runtime.getRuntime().gc();
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both clients get this activity as context and as listener. The tag "adType_slotId" is what
     * reportPageLoaded later splits, and material is set before loadUrl so a download started
     * while loading sees the creative.
     */
    private void initWebView(String adType, String slotId) {
        webView = new UbixWebview(this);
        UbixChromeClient chromeWebView = new UbixChromeClient(this, this);
        webView.setWebChromeClient(chromeWebView);
        UbixWebviewClient client = new UbixWebviewClient(this, this);
        webView.setWebViewClient(client);
        FrameLayout.LayoutParams params = LayoutUtil.createLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(webView, params);
        // 设置广告配置
        webView.setMaterial(material);
        webView.setTag(adType + "_" + slotId);
        webView.loadUrl(webUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, and container must be found before
        // initWebView adds the web view to it.
        setContentView(R.layout.ubixview_webui);
        // 5.0 以上设置状态栏样式
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarStyle();
        }
        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        webUrl = getIntent().getStringExtra("webUrl");
        String adType = getIntent().getStringExtra("adType");
        String slotId = getIntent().getStringExtra("slotId");
        requestId = getIntent().getStringExtra("requestId");
        // A missing replacePkg extra leaves null here, which makes needReplace return false.
        replacePackage = getIntent().getStringExtra("replacePkg");

        ULog.e("---------webUrl " + webUrl);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        container = (FrameLayout) findViewById(R.id.webview_container);
        initWebView(adType, slotId);
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        UStatusBarUtil.INSTANCE.setLightMode(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarStyle() {
        int SDK_INT = Build.VERSION.SDK_INT;
        ULog.e("-------SDK_INT " + SDK_INT);
        if (SDK_INT == Build.VERSION_CODES.LOLLIPOP || SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            // 清除 半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸至状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.GRAY);
        }

    }

    /**
     * The flag is set before the map is built, so a throw during building is never retried. The
     * tag is split on "_": "1_abc" gives ad_type 1 and ad_slot_id abc, while "1_ab_c" gives
     * ad_slot_id ab, and a tag with no "_" leaves both fields out. ad_sizes is width x height in
     * pixels, for example "1080x1920".
     */
    public void reportPageLoaded() {
        if (pageReportSent) {
            return;
        }
        try {
            pageReportSent = true;
            HashMap<String, String> dicField = new HashMap<>();
            ULog.e("--------webView page_url: "+webView.getTag());
            if (!TextUtils.isEmpty(webView.getTag().toString())) {
                String[] adInfo = webView.getTag().toString().split("_");
                if (adInfo.length > 1) {
                    dicField.put("ad_type", adInfo[0]);
                    dicField.put("ad_slot_id", adInfo[1]);
                }
            }
            dicField.put("page_url", webUrl);
            dicField.put("ad_sizes", webView.getWidth() + "x" + webView.getHeight());
            dicField.put("ad_request_id", requestId);
            EventReporter.getInstance(this).reportEvent("page_ssp_ad_landing", dicField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request) {
        HashMap<String, String> map = new HashMap<>();
        if (view != null) map.put("url", view.getUrl());
        if (material != null) map.put("creativeId", material.appId);
        map.put("status_type", "webview_exception");
        EventReporter.getInstance(this).reportEvent("monitor_md", map);
    }

    @Override
    public void onResume() {
        try {
            // After releaseWebView has set webView to null this throws, and the catch logs it.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            ULog.e(e.toString());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.onPause();
                // pauseTimers and resumeTimers act on every WebView in the process, not only this
                // one.
                webView.pauseTimers();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed first, and the activity closes only once there is no page to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            releaseWebView();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCod, KeyEvent event) {
        // Back with no history releases the web view, which finishes the activity. Every key, back
        // included, returns false.
        if (keyCod == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                releaseWebView();
            }
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.titleTv);
        tv.setText(title);
    }

    @Override
    public void setWebViewProgress(int progress, boolean show, boolean complete) {
        if (progressBar != null) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (complete) {
                ULog.i("webview 加载完毕");
                progressBar.setVisibility(View.GONE);
                reportPageLoaded();
            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean needReplace() {
        // True exactly when start was given a replacement package.
        return replacePackage != null;

    }

    @Override
    public String replacePackageName() {
        return replacePackage;
    }
}
