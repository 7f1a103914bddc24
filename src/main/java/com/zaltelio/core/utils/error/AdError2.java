package com.zaltelio.core.utils.error;

import com.zaltelio.utils.error.ErrorInfo;

/**
 * An error of the mediation, with the network's own code and message as the platform fields and
 * the ad or config it concerns as the extra.
 */
public class AdError2 extends ErrorInfo {

    public AdError2(String code, String msg) {
        super(code, msg);
    }

    public AdError2(String code, String msg, String platFormCode, String platFormMsg) {
        super(code, msg, platFormCode, platFormMsg);
    }

    /**
     * Attaches the AdContext or BaseAdConfig that the error concerns.
     */
    public AdError2 withAdInfo(Object adInfo) {
        extra = adInfo;
        return this;
    }

    public String getMessage() {
        return message;
    }
}
