package com.zaltelio.adtype.banner.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * What the developer asks of a banner slot: sizes in dp.
 */
public class UMNBannerParams extends BaseDevConfig {
}
