/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served by the
 * registry here): a request carries nothing the stand-in reads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * This builder has no setters, unlike the real one.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
