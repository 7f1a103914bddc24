/*
 * Wraps native feed loading: each loadNativeFeedView call creates a fresh NativeFeedInner and
 * hands it the params and listener. registerViews forwards to the most recently created inner
 * object, so it only takes effect after a load.
 */
package com.evvolin.view.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.AdParams;
import com.evvolin.view.AdRequestValidator;

import java.util.List;

public class NativeFeed extends AdRequestValidator {
    public Context context;
    public NativeFeedInner nativeFeedInner;

    public NativeFeed(Context context) {
        this.context = context;
    }


    /**
     * 加载信息流数据,封装为 NativeFeedBean
     */
    public void loadNativeFeedView(AdParams adParams, NativeFeedLoadListener loadListener) {
        nativeFeedInner = new NativeFeedInner(context);
        nativeFeedInner.loadNativeFeedView(adParams, loadListener);
    }

    /**
     * 注册信息流点击事件
     */
    public void registerViews(final ViewGroup container, List<View> clickViews, List<View> closeViews, NativeFeedActionListener listener) {
        // Before any load there is no inner object, so registration is silently skipped.
        if (nativeFeedInner != null) {
            nativeFeedInner.registerViews(container, clickViews, closeViews, listener);
        }
    }
}
