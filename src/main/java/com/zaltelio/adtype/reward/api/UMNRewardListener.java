package com.zaltelio.adtype.reward.api;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 * The developer's callbacks of a reward video: load result, then play and reward events.
 */
public interface UMNRewardListener {
    void onAdLoadSuccess(UMNAdInfo adInfo);

    void onAdClicked();

    void onAdDismiss();

    void onRewardVerify();

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoSkip();

    void onVideoPlayError(UMNError error);

    void onError(UMNError error);
}
