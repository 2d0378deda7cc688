/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing, not served
 * by the registry here).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
