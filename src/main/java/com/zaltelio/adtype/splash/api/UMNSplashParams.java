/*
 * Collects a splash slot's id and size in dp through a chained builder; SplashAdBase converts a
 * positive width or height to pixels and treats anything else as match parent.
 */
package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * What the developer asks of a splash slot: sizes in dp.
 */
public class UMNSplashParams extends BaseDevConfig {
    public static class Builder {
        public final UMNSplashParams params = new UMNSplashParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setSplashWidth(int value) {
            params.width = value;
            return this;
        }

        public Builder setSplashHeight(int value) {
            params.height = value;
            return this;
        }

        /**
         * Returns the same instance the setters filled.
         */
        public UMNSplashParams build() {
            return params;
        }
    }
}
