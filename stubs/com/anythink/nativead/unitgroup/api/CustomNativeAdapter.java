/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/** A native adapter hands its CustomNativeAd to mLoadListener.onAdCacheLoaded. */
public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
