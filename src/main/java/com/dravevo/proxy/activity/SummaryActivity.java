/*
 * Shows a connected session: the remaining time counts down from the shared CountdownTimer, the
 * selected server's flag comes from a background fetch, and a banner ad is loaded only while the
 * service is Connected. The stop button starts a 5-second progress countdown that blocks the back
 * action. It then shows a stop interstitial if one is ready, and opens ExitActivity. ExitActivity
 * also opens when the remaining time runs out. Every finish() unregisters from the CountdownTimer,
 * resets AdManager listeners and destroys the banner, and onDestroy cancels a stop countdown that
 * is still running.
 */
package com.dravevo.proxy.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivitySummaryBinding;
import com.dravevo.proxy.model.bean.ServerGroup;

import app.ads.AdManager;
import app.callback.ConnectStateAdapter;
import app.common.analytics.AnalyticsTracker;
import app.common.usage.UsageTimer;
import app.common.utils.BackgroundExecutor;
import app.common.utils.CountdownTimer;
import app.common.utils.LaunchCounter;
import app.common.utils.Logger;
import app.connect.ConnectManager;
import app.connect.ServerManager;
import app.event.ServerRecord;
import app.flags.FlagStore;
import app.prefs.VpnPrefs;
import app.region.ServerIconUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * View 绑定 - 连接摘要/断开连接页面逻辑
 */
public class SummaryActivity extends BaseActivity<ActivitySummaryBinding> implements CountdownTimer.CountdownListener {
    /**
     * Holds at most one loaded banner; it is assigned only in onAdLoaded, so a banner that is
     * still loading is not kept here.
     */
    private AdView adView;
    /**
     * Only used to build the name of the trigger event logged in initView.
     */
    private String pageTag = "统计页_原生";
    private CountDownTimer countDownTimer;
    /**
     * True from the moment the stop countdown starts until its onFinish, and onBackPressed is
     * ignored during that time.
     */
    private boolean isStopping = false;
    /**
     * Counts stop-countdown ticks and drives both the progress bar and the percentage in the stop
     * button text.
     */
    private int progress = 0;

    @Override
    public ActivitySummaryBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivitySummaryBinding.inflate(inflater);
    }

    @Override
    public void onTick(long millisecond) {
        // Called by the shared CountdownTimer with the remaining time, which LaunchCounter turns
        // into the displayed clock.
        binding.durationText.setText(LaunchCounter.formatTime(millisecond));
    }

    @Override
    public void finish() {
        // Every exit path ends here, including onFinish, onBackPressed and the interstitial close,
        // so listener removal and banner cleanup cannot be skipped.
        super.finish();
        CountdownTimer.getInstance().removeListener(this);
        AdManager.getInstance().resetListeners();
        removeAdView();
    }

    @Override
    public void initView() {
        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + pageTag);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.stopButton.setOnClickListener(this::onStopClick);
        startTimer();
        loadServerGroup();
        loadConnectBanner();
    }

    @Override
    public void onBackPressed() {
        if (isStopping) return;
        CountdownTimer.getInstance().removeListener(this);
        // A ServerRecord event is posted on the default EventBus before the screen closes on a
        // back action, but not when it closes through the stop flow.
        EventBus.getDefault().post(new ServerRecord());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stop countdown still running ends with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onFinish() {
        // The remaining time has run out, so the clock shows zero and the screen moves straight to
        // ExitActivity without the interstitial.
        binding.durationText.setText("00:00:00");
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    private void startTimer() {
        // The remaining time is the stop-time setting minus the time already used. Example:
        // 3,600,000 minus 1,000,000 leaves 2,600,000.
        long timeLeft = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
        CountdownTimer.getInstance().setTime(timeLeft);
        CountdownTimer.getInstance().addListener(this);
        CountdownTimer.getInstance().start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onStopClick(View view) {
        startStopCountdown();
    }

    private void onAdPaid(AdValue adValue) {
        // Reports paid events under the fixed banner placement label, using the unit id of the
        // banner currently held.
        AdManager.getInstance().trackAdRevenue(adValue, adView.getAdUnitId(), "节点页_横幅");
    }

    private void removeAdView() {
        if (adView != null) {
            adView.destroy();
            binding.bannerContainer.removeAllViews();
            adView = null;
        }
        // The container is hidden even when no banner exists, so no empty space is left.
        binding.bannerContainer.setVisibility(View.GONE);
    }

    private ServerGroup fetchServerGroup() throws Exception {
        return ServerManager.getSelectedGroup(this);
    }

    private void showServerFlag(ServerGroup serverGroup) {
        binding.isoImage.setImageResource(ServerIconUtils.getServerIconRes(serverGroup.isoCode));
    }

    private void showBannerAd() {
        if (AdManager.getInstance().isAdLimited()) return;
        // A View can have only one parent, so the banner is detached first; otherwise addView
        // would throw IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setOnPaidEventListener(this::onAdPaid);
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(adView);
    }

    private void loadConnectBanner() {
        if (AdManager.getInstance().isAdLimited()) return;
        // A banner is requested only while the VPN service state is Connected; in any other state
        // the container stays as it is.
        if (ConnectManager.getServiceState() != BaseService.State.Connected) return;

        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_节点页_横幅");
        // Any existing banner is destroyed before a new request, so an older AdView does not stay
        // attached beside the new one.
        if (adView != null) {
            adView.destroy();
            adView = null;
            binding.bannerContainer.removeAllViews();
        }
        binding.bannerContainer.setVisibility(View.VISIBLE);
        AdView connectBanner = new AdView(this);
        connectBanner.setAdUnitId(AdManager.getInstance().getBannerSummaryId());
        // The size is computed from the container, so the banner fits the space it will be placed
        // in.
        connectBanner.setAdSize(AdManager.getInstance().getBannerSize(this, binding.bannerContainer));
        connectBanner.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Logger.log(logTag, "loadConnectBanner onAdLoaded");
                super.onAdLoaded();
                // A banner that loads after the screen has closed is destroyed, not kept.
                if (isFinishing() || isDestroyed()) {
                    connectBanner.destroy();
                    return;
                }
                // Keeps at most one live AdView by destroying the previous one before replacing
                // it. A refresh of the current banner loads it again and keeps it.
                if (adView != null && adView != connectBanner) {
                    adView.destroy();
                }
                adView = connectBanner;
                showBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.log(logTag, "loadConnectBanner onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_横幅_展示成功", "j17ept");
                if (!FlagStore.isSet("y9g3m0")) {
                    FlagStore.setFlag("y9g3m0");
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("y9g3m0");
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("展示_节点页_横幅", "null", "null");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A banner click sets the app-wide exiting and finishingActivities flags on KKApp.
                KKApp.exiting = true;
                KKApp.finishingActivities = true;
            }
        });
        connectBanner.loadAd(new AdRequest.Builder().build());
    }

    private void loadServerGroup() {
        // The group lookup runs through BackgroundExecutor, and the flag image is updated from its
        // result in done.
        BackgroundExecutor.getInstance().when(this::fetchServerGroup)
                .done(this::showServerFlag);
    }

    private void showExitAdThenExit() {
        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_v停止_插页_插页");
        // With an interstitial ready, ExitActivity opens only when the ad closes; otherwise it
        // opens at once.
        if (AdManager.getInstance().isInterstitialReady(null)) {
            AdManager.getInstance().showInterstitialAdWithListener(this, "v停止_插页", new ConnectStateAdapter() {
                @Override
                public void onClosed() {
                    startActivity(new Intent(SummaryActivity.this, ExitActivity.class));
                    SummaryActivity.this.finish();
                }
            });
        } else {
            startActivity(new Intent(this, ExitActivity.class));
            finish();
        }
    }


    private void startStopCountdown() {
        // An interstitial is requested when none is ready, so one can be shown at the end.
        if (!AdManager.getInstance().isInterstitialReady(null)) {
            AdManager.getInstance().requestInterstitialAd(null);
        }
        isStopping = true;
        binding.stopButton.setSelected(true);
        binding.progressBar.setVisibility(View.VISIBLE);
        progress = 0;
        binding.progressBar.setProgress(progress);

        // 开始倒计时
        countDownTimer = new CountDownTimer(5000, 50) {
            @Override
            public void onFinish() {
                isStopping = false;
                // The bar is set to 100 here because the tick count can fall short of 100 before
                // onFinish.
                binding.progressBar.setProgress(100);
                binding.stopButton.setSelected(false);
                // Cleared so onDestroy does not cancel a countdown that has already finished.
                countDownTimer = null;
                showExitAdThenExit();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                binding.progressBar.setProgress(progress);
                binding.stopButton.setText(String.format(getString(R.string.stopping_progress), progress));
            }
        }.start();
    }
}
