/*
 * Holds one process-wide context, which stays null until setContext runs, and carries out an ad
 * click. The deep link is started only when some installed activity resolves it, and every other
 * case goes to the landing page.
 */
package com.evvolin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evvolin.util.ad.proto.AdCreative;
import com.evvolin.view.webview.UbixWebViewUi;

/**
 * The SDK's application context and the click action: an installed deep link opens its app,
 * otherwise the click URL opens in the landing page.
 */
public class AndroidUtils {
    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Intent getIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required to start an activity from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean hasDeepLink(Context context, Intent intent) {
        // True when any installed activity can handle the intent, not only the app the link was
        // meant for.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void adClickAction(AdCreative.AdConfig config, AdCreative.DeviceInfo device, String adType,
                                     String slotId, Context context, String requestId) {
        if (config == null) {
            return;
        }
        // An empty deep link, or one that no activity resolves, falls through to UbixWebViewUi
        // with the click URL.
        if (!TextUtils.isEmpty(config.deepLink)) {
            Intent intent = getIntent(config.deepLink);
            if (hasDeepLink(context, intent)) {
                context.startActivity(intent);
                return;
            }
        }
        UbixWebViewUi.start(context, config.clickUrl, adType, slotId, config, null, requestId);
    }
}
