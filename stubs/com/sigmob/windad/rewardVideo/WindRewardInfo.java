// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: only what the network adapters call.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    /** Whether the play earned the reward. */
    public boolean isReward() {
        return reward;
    }
}
