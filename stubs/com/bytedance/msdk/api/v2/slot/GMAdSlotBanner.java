// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only what the network adapters call.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public int bannerSize, width, height;
    public boolean allowShowCloseBtn, bidNotify, muted;

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            slot.allowShowCloseBtn = allow;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
