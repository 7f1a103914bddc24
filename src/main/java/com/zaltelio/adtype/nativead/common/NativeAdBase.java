/*
 * Abstract base for native ads that reuses the AdLoadCallback loading contract.
 */
package com.zaltelio.adtype.nativead.common;

import com.zaltelio.core.common.AdLoadCallback;

public abstract class NativeAdBase extends AdLoadCallback {
}
