/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.splashad.api;

/** What the platform tells about a splash dismissal. */
public class ATSplashAdExtraInfo {
}
