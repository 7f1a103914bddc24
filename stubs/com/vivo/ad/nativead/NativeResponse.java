/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.ad.nativead;

/** A self-rendered native ad; the adapters only keep a field of this type. */
public interface NativeResponse {
}
