/*
 * Wraps an already loaded Mintegral template handler as one native ad for the mediation layer. The
 * adapter builds it on load success, passing the handler and the requested height. getAdMediaView
 * hands out the SDK's own view group. regist sizes that view and then takes over the handler's
 * listener, so impressions, clicks and closes reach the base class's notify methods.
 */
package com.zaltelio.network.mtg;

import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

public class MintegralNativeExpressAd extends UMNCustomNativeAd {
    public final String TAG = "----" + MintegralNativeExpressAd.class.getSimpleName();
    public MBNativeAdvancedHandler nativeAdvancedHandler;
    /**
     * Height written into the ad view's layout params in regist. It comes from the developer
     * params via the constructor.
     */
    public int height = 0;

    public MintegralNativeExpressAd(MBNativeAdvancedHandler nativeAdvancedHandler, int height) {
        this.nativeAdvancedHandler = nativeAdvancedHandler;
        this.height = height;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        showLog(TAG, "------getAdMediaView 000 " + nativeAdvancedHandler.getAdViewGroup());
        // Returns the SDK's view group as it is. An exception thrown here is logged and turned
        // into a null view.
        try {
            return nativeAdvancedHandler.getAdViewGroup();
        } catch (Exception e) {
            showLog(TAG, "------getAdMediaView " + e.getMessage());
        }
        return null;
    }

    @Override
    public void regist(ViewGroup adContainer, UMNNativeExtraInfo extraInfo) {
        showLog(TAG, "----regist ");

        // Only the height is overridden; the width keeps whatever the layout params already hold.
        // getLayoutParams must return non-null, so the view needs layout params before regist
        // runs.
        ViewGroup.LayoutParams lp = nativeAdvancedHandler.getAdViewGroup().getLayoutParams();
        lp.height = height;
        nativeAdvancedHandler.getAdViewGroup().setLayoutParams(lp);

        // Replaces the adapter's load listener. The load callbacks are left empty because loading
        // has already finished, and a close is reported as a dislike.
        nativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {

            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                showLog(TAG, "---onLogImpression");
                notifyAdExposure();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                showLog(TAG, "---onClick");
                notifyAdClicked();
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                showLog(TAG, "---onClose");
                notifyAdDislikeClick();
            }
        });

        // Resumes the handler only after the view is sized and the new listener is attached.
        nativeAdvancedHandler.onResume();
    }

    @Override
    public void destroy() {

    }
}
