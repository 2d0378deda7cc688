/*
 * Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served by the
 * registry here). Its setup answers OK on the main looper; it sells nothing, so nothing is ever
 * paid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public static class Builder {
        /**
         * Builds with no purchases listener, which the real builder rejects.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
    }
}
