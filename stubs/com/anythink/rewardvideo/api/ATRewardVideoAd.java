/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlatform;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.HashMap;
import java.util.Map;

/** A rewarded video placement: load() fills its cache, show() plays the cached ad. */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ATPlatform.isReady(placementId);
    }

    public void load() {
        ATPlatform.load(context, placementId, ATPlatform.create(context, placementId, new Blank()), new HashMap<>(), new ATPlatform.LoadCallback() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    /**
     * With nothing cached this returns silently; this stub never calls
     * onRewardedVideoAdPlayFailed, whereas the real platform reports a failed play through it.
     */
    public void show(Activity activity) {
        ATPlatform.Loaded ad = ATPlatform.take(placementId);
        if (ad == null) return;
        CustomRewardVideoAdapter adapter = (CustomRewardVideoAdapter) ad.adapter;
        ATAdInfo info = ad.info;
        adapter.mImpressionListener = new CustomRewardedVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                if (listener != null) listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (listener != null) listener.onRewardedVideoAdClosed(info);
                adapter.destory();
            }

            @Override
            public void onReward() {
                if (listener != null) listener.onReward(info);
            }
        };
        adapter.show(activity);
    }

    /** The platform's own blank video: it has played to its end when it is closed. */
    static class Blank extends CustomRewardVideoAdapter {
        @Override
        public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
            ATPlatform.MAIN.post(() -> mLoadListener.onAdCacheLoaded());
        }

        @Override
        public void show(Activity activity) {
            ATPlatform.showBlank(activity, () -> {
                mImpressionListener.onRewardedVideoAdPlayEnd();
                mImpressionListener.onReward();
                mImpressionListener.onRewardedVideoAdClosed();
            });
            mImpressionListener.onRewardedVideoAdPlayStart();
        }
    }
}
