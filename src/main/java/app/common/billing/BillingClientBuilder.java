/*
 * Collects subscription, one-time and consumable product id lists through chained setters, then
 * build creates a Play Billing client and starts its connection. The setup listener only logs the
 * response code and the three lists; no purchase flow runs here. isConnected reads the client's
 * ready state, so it is false before build and after a disconnect.
 */
package app.common.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Play Billing set-up: keeps the product ids of each kind, and connects a BillingClient when
 * built. isConnected stays false until the setup has answered.
 */
public class BillingClientBuilder {
    private static final String TAG = "BillingClientBuilder";

    private List<String> subscriptionSkus;
    private List<String> oneTimeSkus;
    private List<String> consumableSkus;
    /**
     * Null until build runs; each call to build replaces it with a fresh client.
     */
    private BillingClient billingClient;

    public static BillingClientBuilder create() {
        return new BillingClientBuilder();
    }

    public BillingClientBuilder setPublicKey(String publicKey) {
        return this;
    }

    public BillingClientBuilder setSubscriptionSkus(List<String> skus) {
        this.subscriptionSkus = skus;
        return this;
    }

    public BillingClientBuilder setOneTimeSkus(List<String> skus) {
        this.oneTimeSkus = skus;
        return this;
    }

    public BillingClientBuilder setConsumableSkus(List<String> skus) {
        this.consumableSkus = skus;
        return this;
    }

    public void build(Context context) {
        billingClient = BillingClient.newBuilder(context).build();
        // The listener reads the list fields when it fires, so it logs whatever the setters last
        // stored.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "setup " + billingResult.getResponseCode() + " subscriptions=" + subscriptionSkus
                        + " one-time=" + oneTimeSkus + " consumable=" + consumableSkus);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "disconnected");
            }
        });
    }

    public boolean isConnected() {
        // The null check covers calls made before build.
        return billingClient != null && billingClient.isReady();
    }
}
