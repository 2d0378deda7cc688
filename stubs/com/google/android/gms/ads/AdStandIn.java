/*
 * Part of the stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by the
 * registry here); no class of the SDK. What every stand-in ad shares: a load answers on the main
 * looper LOAD_DELAY_MS later (an empty ad unit id fails, as the SDK rejects it), and a full-screen
 * ad, once shown, reports shown, impression with a paid event of zero, the reward where one is
 * given, and dismissed SHOW_MS later. An ad shows once; a second show, or one without an
 * activity, fails to show. Views show a plain placeholder labelled "Ad".
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class AdStandIn {
    public static final long LOAD_DELAY_MS = 300;
    /** As long as a short video ad; longer than the splash's 3 s wait, which holds for an ad on screen. */
    public static final long SHOW_MS = 5000;

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected AdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                // Only an empty ad unit id fails here; the real SDK can also fail for network
                // errors or no fill.
                onFailed.accept(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                onLoaded.run();
            }
        }, LOAD_DELAY_MS);
    }

    /** The placeholder every ad view shows. */
    public static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }

    public static AdValue zeroValue() {
        return new AdValue(0, "USD");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    protected void present(Activity activity, Runnable reward) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || shown) {
            main.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad can not be shown"));
                }
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidListener != null) {
                // The paid event here always carries zero micros, where the real SDK reports an
                // estimated revenue.
                paidListener.onPaidEvent(zeroValue());
            }
        });
        // The dismissal comes by itself after SHOW_MS, where the real ad waits for the user to
        // close it.
        main.postDelayed(() -> {
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }, SHOW_MS);
    }
}
