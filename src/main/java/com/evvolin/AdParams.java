package com.evvolin;

/**
 * One ad request's parameters: the slot, and what the loaders fill in (request id, size).
 */
public class AdParams {
    public String adSlotId;
    public String requestId;
    public int width;
    public int height;
    public boolean isShowNewSkipBtn;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder setPlacementId(String slotId) {
            params.adSlotId = slotId;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
