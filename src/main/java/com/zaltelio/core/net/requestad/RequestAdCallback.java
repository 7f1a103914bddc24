/*
 * Receives the outcome of an ad config request: the filled AdRequest, or an ErrorInfo.
 */
package com.zaltelio.core.net.requestad;

import com.zaltelio.core.common.AdRequest;
import com.zaltelio.utils.error.ErrorInfo;

public interface RequestAdCallback{
    void onRequestSuccess(AdRequest request);

    void onRequestError(ErrorInfo errorInfo);
}
