/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not served by the registry
 * here): a banner's height in dp. An anchored adaptive banner is about a sixth of the width asked
 * for high, between 50 and 90 dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Has no getWidth, unlike the real AdSize.
 */
public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, width / 6)));
    }

    public int getHeight() {
        return height;
    }
}
