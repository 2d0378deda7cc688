/*
 * Stand-in for com.adjust.sdk.OnAttributionChangedListener (Adjust SDK, not served by the
 * registry here).
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
