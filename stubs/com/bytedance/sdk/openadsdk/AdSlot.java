// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: only what the network adapters call.
package com.bytedance.sdk.openadsdk;

/**
 * Unlike Pangle, this stub keeps only the code id, dropping other settings.
 */
public class AdSlot {
    public String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
