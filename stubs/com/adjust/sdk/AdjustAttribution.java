/*
 * Stand-in for com.adjust.sdk.AdjustAttribution (Adjust SDK, not served by the registry here):
 * the network an install is attributed to.
 */
package com.adjust.sdk;

/**
 * Holds only network, while the real class carries more attribution fields.
 */
public class AdjustAttribution {
    public String network;
}
