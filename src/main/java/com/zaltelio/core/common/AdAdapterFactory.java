package com.zaltelio.core.common;

import com.zaltelio.core.common.adapter.AdSourceAdapter;
import com.zaltelio.utils.log.LogUtils2;

/**
 * Creates a network adapter from its class name; null when there is none.
 */
public class AdAdapterFactory {
    public static AdSourceAdapter createAdapter(String className) {
        if (className == null) return null;
        try {
            return (AdSourceAdapter) Class.forName(className).newInstance();
        } catch (Throwable e) {
            LogUtils2.error("AdAdapterFactory", className + " " + e);
            return null;
        }
    }
}
