/*
 * Stand-in for com.google.android.gms.ads.OnPaidEventListener (Google Mobile Ads, not served by
 * the registry here).
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
