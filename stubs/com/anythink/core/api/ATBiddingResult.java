/* Stand-in for the AnyThink (TopOn) ad platform, which cannot be had here: blank ads and the custom adapters named in its setting. */
package com.anythink.core.api;

/** A custom adapter's answer to a bidding request. */
public class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final String token;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, String token, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.token = token;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, Object notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price * currency.rate, token, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, errorMsg);
    }
}
