/*
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served by the registry
 * here): a banner that shows the placeholder "Ad". A load answers as AdStandIn does; the
 * impression, with a paid event of zero, comes once a loaded banner is on screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        addView(AdStandIn.label(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // Only a minimum height is set, in dp scaled by density; the size is not kept and its
        // width is ignored.
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            recordImpression();
        }, error -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    /** The stand-in refreshes nothing, so there is nothing to pause. */
    public void pause() {
    }

    /**
     * An empty body, as is pause, since this banner never refreshes.
     */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (!loaded || impressed || destroyed || !isAttachedToWindow()) {
            return;
        }
        impressed = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(AdStandIn.zeroValue());
        }
    }
}
