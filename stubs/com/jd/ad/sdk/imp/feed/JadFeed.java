// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.JadRenderAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/** A blank feed (express) ad; the app places its rendered view. */
public class JadFeed extends JadRenderAd {
    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }
}
