/*
 * A native ad rendered by the app: its data, its bid price, and the binding of the app's views for
 * clicks and closes.
 */
package com.evvolin.view.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.evvolin.bean.NativeFeedBean;

import java.util.List;

public interface IUbixNativeFeedAd {
    NativeFeedBean getNativeFeedBean();

    long getBidPrice();

    void registerNativeView(ViewGroup container, List<View> clickViews, List<View> closeViews, NativeFeedActionListener listener);
}
