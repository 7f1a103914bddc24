// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk;

/** What a loaded ad tells of itself: its price. */
public class JadExtra {
    private final int price;

    public JadExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
