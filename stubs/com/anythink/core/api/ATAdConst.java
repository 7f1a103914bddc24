/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

public class ATAdConst {
    /** The currency of a bid price, with its rate to the platform's ecpm unit (yuan). */
    public enum CURRENCY {
        RMB_CENT(0.01);

        public final double rate;

        CURRENCY(double rate) {
            this.rate = rate;
        }
    }
}
