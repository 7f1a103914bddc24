package com.zaltelio.adtype.reward.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * What the developer asks of a reward slot: sizes in dp.
 */
public class UMNRewardParams extends BaseDevConfig {
    /**
     * Screen orientation of the video: 1 portrait, 2 landscape.
     */
    public int orientation = 1;

    public static class Builder {
        public final UMNRewardParams params = new UMNRewardParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setRewardWidth(int value) {
            params.width = value;
            return this;
        }

        public Builder setRewardHeight(int value) {
            params.height = value;
            return this;
        }

        public UMNRewardParams build() {
            return params;
        }
    }
}
