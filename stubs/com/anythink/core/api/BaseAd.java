/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

/** An ad object that a custom adapter hands back with its load. */
public class BaseAd {
}
