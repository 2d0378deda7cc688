/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served by the
 * registry here): events of a banner or native ad. Every hook defaults to doing nothing.
 */
package com.google.android.gms.ads;

/**
 * The real class also has onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
