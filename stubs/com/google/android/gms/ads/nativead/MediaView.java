/*
 * Stand-in for com.google.android.gms.ads.nativead.MediaView (Google Mobile Ads, not served by the
 * registry here): the media area of a native ad, showing the placeholder "Ad".
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdStandIn;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always the fixed label, never the ad's image or video.
        addView(AdStandIn.label(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
