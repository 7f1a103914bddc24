// Stand-in for the Lenovo (com.lenovo.sdk.open) ad SDK: only what the network adapters call.
package com.lenovo.sdk.open;

/** Named by the banner adapter only as a field type. */
public class LXBanner {
}
