/*
 * Callbacks a rewarded ad reports while it is shown: click, dismiss, video start, completion and
 * skip, reward verification, and show failure. RewardAdController.showAd passes the listener to
 * the adapter, and calls onShowError itself when no ad is loaded.
 */
package com.zaltelio.adtype.reward.common;

import com.zaltelio.core.common.AdContext;
import com.zaltelio.core.common.Listener.AdListener;
import com.zaltelio.core.utils.error.AdError2;

public interface RewardAdListener extends AdListener {

    void onAdClick(AdContext adContext);

    void onAdDismiss(AdContext adContext);

    void onVideoPlayStart(AdContext adContext);

    void onVideoPlayComplete(AdContext adContext);

    void onVideoSkip(AdContext adContext);

    void onRewardVerify(AdContext adContext);

    void onShowError(AdError2 adError);
}
