// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    /** 1: express (rendered by the SDK), 2: self-render. */
    public int adStyleType;
    public int width, height, adCount;
    public boolean muted;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
