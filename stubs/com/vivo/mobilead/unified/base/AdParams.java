/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String positionId;
    public final int fetchTimeout;
    public final int splashOrientation;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
