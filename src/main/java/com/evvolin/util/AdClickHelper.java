package com.evvolin.util;

import com.evvolin.AdParams;
import com.evvolin.util.ad.proto.AdCreative;

/**
 * A feed ad's click: the click action for its creative.
 */
public class AdClickHelper {
    public void handleClick(AdCreative ad, String adType, AdParams adParams) {
        if (ad != null) {
            AndroidUtils.adClickAction(ad.config, ad.device, adType, adParams.adSlotId, AndroidUtils.getContext(),
                    adParams.requestId);
        }
    }
}
