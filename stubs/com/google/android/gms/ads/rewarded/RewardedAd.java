// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads and rewards at once; fetches and shows nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (callback != null) {
            callback.onAdLoaded(new RewardedAd(adUnitId));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Rewards at once and ignores the activity, unlike the SDK, which first shows a
        // full-screen ad.
        if (listener != null) {
            listener.onUserEarnedReward();
        }
    }
}
