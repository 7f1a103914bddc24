// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    public String placementId;
    public int imageWidth, imageHeight, interactionType;

    public void setInteractionType(int type) {
        interactionType = type;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
