// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: the helpers its blank ads share. The bid price
// an ad reports is the system property "mintegral.price" (whole currency units, default 0); its
// bid tokens and load check are its own, the rest comes from adstandin.BlankAds.
package com.mbridge.msdk;

import adstandin.BlankAds;

import java.util.HashSet;
import java.util.Set;

public final class StubAds extends BlankAds {
    private StubAds() {
    }

    public static String price() {
        return System.getProperty("mintegral.price", "0");
    }

    private static final Set<String> tokens = new HashSet<>();
    private static int lastToken;

    /** Issues a bid token for a unit; loads by token take only tokens issued here. */
    public static synchronized String newToken(String unitId) {
        String token = "mtg-" + unitId + "-" + (++lastToken);
        tokens.add(token);
        return token;
    }

    public static synchronized boolean isToken(String token) {
        return tokens.contains(token);
    }

    /** Null when a load for the unit may go on, else why it may not. */
    public static String refusal(String unitId) {
        if (!MBridgeSDK.isInitialised()) return "sdk not initialised";
        if (unitId == null || unitId.isEmpty()) return "unit id is empty";
        return null;
    }
}
