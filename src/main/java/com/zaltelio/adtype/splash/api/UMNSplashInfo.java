package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.bean.UMNAdInfo;

/**
 * What the developer learns of a loaded splash ad.
 */
public class UMNSplashInfo extends UMNAdInfo {
}
