/*
 * Collects an interstitial slot's id and its width and height in dp through a chained builder
 * whose setters write straight into one params object.
 */
package com.zaltelio.adtype.interstital.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * What the developer asks of an interstitial slot: sizes in dp.
 */
public class UMNInterstitalParams extends BaseDevConfig {
    /**
     * build hands back the same instance the setters filled, so a setter called after build still
     * changes the object already handed out.
     */
    public static class Builder {
        public final UMNInterstitalParams params = new UMNInterstitalParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setInterstitalWidth(int value) {
            params.width = value;
            return this;
        }

        public Builder setInterstitalHeight(int value) {
            params.height = value;
            return this;
        }

        public UMNInterstitalParams build() {
            return params;
        }
    }
}
