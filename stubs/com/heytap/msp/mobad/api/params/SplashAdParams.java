// Stand-in for the OPPO (com.heytap.msp.mobad) ad SDK: only what the network adapters call.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public class SplashAdParams {
    public long fetchTimeout;
    public View bottomArea;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long timeout) {
            params.fetchTimeout = timeout;
            return this;
        }

        public Builder setBottomArea(View view) {
            params.bottomArea = view;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
