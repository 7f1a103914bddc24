/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

/** A download confirmation from a network; the blank ads never ask for one. */
public class ATNetworkConfirmInfo {
}
