/*
 * Collects a native slot's id, width, render style and extra values through a chained builder that
 * writes into one params object.
 */
package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.common.BaseDevConfig;

import java.util.Map;

/**
 * What the developer asks of a native slot: sizes in dp.
 */
public class UMNNativeParams extends BaseDevConfig {
    /**
     * 1 self-render, 2 express (rendered by the network).
     */
    public int adStyle = 1;

    public static class Builder {
        public final UMNNativeParams params = new UMNNativeParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setWidth(int value) {
            params.width = value;
            return this;
        }

        /**
         * 1 asks for self-render and 2 for express; UMNNativeAdBean.isNativeExpress still answers
         * from the loaded material, not from this value.
         */
        public Builder setAdStyle(int value) {
            params.adStyle = value;
            return this;
        }

        /**
         * Stores the caller's map itself, so later changes to that map show through in the params.
         */
        public Builder setExtra(Map<String, Object> value) {
            params.map = value;
            return this;
        }

        /**
         * Returns the instance the setters filled, not a copy.
         */
        public UMNNativeParams build() {
            return params;
        }
    }
}
