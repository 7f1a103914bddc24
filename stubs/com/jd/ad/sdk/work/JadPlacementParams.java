// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public String placementId;
    public float width, height, tolerateTime;
    public int skipTime, splashAdClickAreaType;
    public boolean closeHide;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            params.tolerateTime = seconds;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            params.splashAdClickAreaType = type;
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            params.closeHide = hide;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
