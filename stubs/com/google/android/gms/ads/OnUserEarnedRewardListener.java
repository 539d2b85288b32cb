// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener: called when a reward is earned.
package com.google.android.gms.ads;

@FunctionalInterface
public interface OnUserEarnedRewardListener {
    /**
     * Takes no RewardItem, unlike the SDK's method, which gets the reward's type and amount.
     */
    void onUserEarnedReward();
}
