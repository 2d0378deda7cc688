/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads, not served by
 * the registry here): loads and shows as AdStandIn does, and pays its reward before it is
 * dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends AdStandIn {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdStandIn.load(adUnitId, () -> callback.onAdLoaded(new RewardedAd(adUnitId)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward is paid when the ad closes after SHOW_MS, and the item carries no amount or
        // type.
        present(activity, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
