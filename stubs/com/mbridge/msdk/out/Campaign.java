// Stand-in for the Mintegral (com.mbridge.msdk) ad SDK: only what the network adapters call.
package com.mbridge.msdk.out;

/** One blank native ad: an image ad whose picture is blank. */
public class Campaign {
    private final String imageUrl;

    public Campaign(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return "Mintegral";
    }

    public String getAppDesc() {
        return "";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    /** 1: opens a page in the browser. */
    public int getType() {
        return 1;
    }

    public double getRating() {
        return 0;
    }
}
