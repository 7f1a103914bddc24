// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    public int widthInDp, heightInDp;

    public static class Builder {
        private final NativeAdSize size = new NativeAdSize();

        public Builder setWidthInDp(int width) {
            size.widthInDp = width;
            return this;
        }

        public Builder setHeightInDp(int height) {
            size.heightInDp = height;
            return this;
        }

        public NativeAdSize build() {
            return size;
        }
    }
}
