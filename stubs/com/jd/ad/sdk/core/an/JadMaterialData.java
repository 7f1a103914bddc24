// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.core.an;

import java.util.Collections;
import java.util.List;

/** The material of a blank native ad: one blank picture, no video. */
public class JadMaterialData {
    private final String imageUrl;

    public JadMaterialData(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdTitle() {
        return "JD";
    }

    public String getAdDescription() {
        return "";
    }

    public List<String> getAdImages() {
        return Collections.singletonList(imageUrl);
    }

    public String getAdVideo() {
        return "";
    }
}
