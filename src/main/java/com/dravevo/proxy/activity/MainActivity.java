/*
 * Runs the main screen of a VPN client. It starts and stops the tunnel, shows a connect progress
 * percentage and a countdown of the remaining allowed time, and places interstitial, rewarded and
 * banner ads around those steps. A click or event goes through startVpn or the permission launcher
 * into connectServer and ConnectManager. Service states come back through VpnStateVM LiveData and
 * the network receiver into onVpnStateChanged, which on Connected arms timed checks and on an
 * unexpected Stopped excludes the host and retries. The adType string decides what each shared ad
 * callback does next, vpnBusy blocks user input while a transition runs, and the three check
 * Runnables on MainHandler must be removed once a connection settles. The countdown is always fed
 * the stored stop time minus UsageTimer's elapsed time.
 */
package com.dravevo.proxy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.mvvm.VpnStateVM;
import com.github.shadowsocks.net.HttpsTester;
import com.github.shadowsocks.utils.StartService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityMainBinding;
import com.dravevo.proxy.model.bean.ServerGroup;

import app.ads.AdManager;
import app.ads.AppOpenManager;
import app.callback.ConnectStateAdapter;
import app.callback.ProfileListener;
import app.callback.RewardCallback;
import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;
import app.common.format.FormattedSize;
import app.common.usage.UsageTimer;
import app.common.utils.AppStoreLauncher;
import app.common.utils.BackgroundExecutor;
import app.common.utils.CountdownTimer;
import app.common.utils.DeviceUtils;
import app.common.utils.LaunchCounter;
import app.common.utils.Logger;
import app.common.utils.SpeedFormatter;
import app.common.utils.ToastUtils;
import app.util.NetworkUtils;
import app.connect.ConnectManager;
import app.connect.ServerGroupUtil;
import app.connect.ServerManager;
import app.dialog.AdSourceRewardDialog;
import app.dialog.CustomDialog;
import app.dialog.HotRewardDialog;
import app.dialog.LoadingDialog;
import app.dialog.RewardResultDialog;
import app.event.GroupHolder;
import app.event.ServerFilter;
import app.event.ServerRecord;
import app.event.ServerSlot;
import app.event.ServerStatus;
import app.event.ServerTag;
import app.net2.MainIntListener;
import app.prefs.VpnPrefs;
import app.region.RegionLimitUtils;
import app.region.ServerIconUtils;

import modules.vpn.core.service.AdStateResult;
import core.thread.MainHandler;

import kotlin.Unit;

import app.flags.FlagStore;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the chosen Profile through ProfileListener. The view, receiver and countdown setup is
 * done in the onLaunchHandled override; onCreate only registers with EventBus.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements ProfileListener {

    /**
     * Static, so other classes can read it without an instance. onLoadingTimeout sets it and
     * interstitialCallback.onClosed clears it.
     */
    public static boolean adInProgress;
    /**
     * Built lazily on the first showTimeRewardDialog call and kept for the life of the activity.
     */
    public RewardResultDialog timeRewardDialog;
    /**
     * Holds the shared CountdownTimer singleton once initCountdown runs; it is null before that,
     * which updateTimer checks.
     */
    private CountdownTimer countdownTimer;
    /**
     * A java.util.Timer whose ticks run off the main thread; hideProgress and startProgressTimer
     * cancel it and set it to null.
     */
    private Timer progressTimer;
    private LoadingDialog loadingDialog;
    private CustomDialog connectFailedDialog;
    private HotRewardDialog rewardVideoDialog;
    private CustomDialog vpnConnectedDialog;
    private AdSourceRewardDialog smartConnectDialog;
    /**
     * True between onResume and onPause; dialogs, ad follow-ups and network-check results are
     * skipped while it is false.
     */
    private boolean resumed;
    /**
     * Set by onProfileSelected; its host is the one excluded or reported when a connection fails.
     */
    private Profile currentProfile;
    /**
     * The group last passed to connectServer; an unexpected Stopped compares its server count with
     * the excluded-host count.
     */
    private ServerGroup selectedGroup;
    private AdView limitBannerAd;
    private AdView connectBannerAd;
    private FrameLayout adContainer;
    private Chronometer timerView;
    /**
     * Set by onNewIntent for launch source 3011 and cleared by autoConnectOnStart or by the
     * not-connected branch of onResume.
     */
    private boolean fromNotification = false;
    /**
     * While true, connect clicks, region clicks, region events, stop events and back presses are
     * ignored, and traffic and countdown text is not redrawn.
     */
    private boolean vpnBusy = false;
    /**
     * While true, onVpnStateChanged drops every state and onResume schedules reconnectVpn instead
     * of refreshing the screen.
     */
    private boolean reconnectPending = false;
    /**
     * Records whether the running connect attempt came from the user; autoReconnectIfStopped
     * passes it on as isAction.
     */
    private boolean manualAction = false;
    /**
     * Marks the next Stopped state as expected, so onVpnStateChanged resets instead of treating
     * the host as failed.
     */
    private boolean pendingStop = false;
    /**
     * Cleared on each Connected; interstitialCallback.onLoaded skips the connect-time ad while it
     * is true.
     */
    private boolean rewardGranted = false;
    /**
     * Arms the one-time connect-time interstitial; updateUiAfterConnect or
     * interstitialCallback.onLoaded consumes it.
     */
    private boolean showAdOnConnect = false;
    private boolean rewardedAdShowing = false;
    /**
     * Set when the network check reports failure; while true, resetConnection keeps the
     * excluded-host lists that the failure just extended.
     */
    private boolean manualStop = false;
    /**
     * Set whenever an ad show is attempted while connected; the next onResume then clears it and
     * returns early, so coming back from an ad does not redo the resume work.
     */
    private boolean adRequested = false;
    /**
     * Names the pending ad placement; the two ad callbacks branch on it, and an empty string means
     * no placement is pending.
     */
    private String adType = "";
    private int interstitialRetryCount = 0;
    private int rewardRetryCount = 0;

    /**
     * The launcher takes no input; its Boolean result goes to onVpnPermissionResult, which retries
     * startVpn when permission is granted.
     */
    private ActivityResultLauncher<Void> vpnPermissionLauncher =
            registerForActivityResult(new StartService(null), result -> {
                onVpnPermissionResult(result);
            });

    /**
     * Kept as fields so that removeCallbacks gets the same instance that was posted; a new lambda
     * at each call site could not be cancelled.
     */
    private final Runnable connectCheckTask = () -> onConnectCheck();
    private final Runnable connectDialogTask = () -> onConnectTimeoutDialog();
    private final Runnable connectTimeoutTask = () -> onConnectTimeout();

    /**
     * Added to the shared countdown in initCountdown and again on each onResume, and removed in
     * onDestroy. onTick redraws the remaining time unless a transition is running; onFinish means
     * the time has run out, so the UI is reset and the connection stopped.
     */
    private final CountdownTimer.CountdownListener countdownListener = new CountdownTimer.CountdownListener() {
        @Override
        public void onTick(long remaining) {
            if (!vpnBusy) {
                timerView.setText(LaunchCounter.formatTime(remaining));
            }
        }

        @Override
        public void onFinish() {
            resetVpnUi();
            ConnectManager.stopConnect();
        }
    };

    /**
     * Only CONNECTIVITY_ACTION is acted on. Losing the active network resets the screen as if the
     * service were Idle.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public int lastType;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                    // onVpnStateChanged returns early while reconnectPending is set, so vpnBusy is
                    // also cleared here directly.
                    onVpnStateChanged(BaseService.State.Idle);
                    vpnBusy = false;
                    ToastUtils.showToast(MainActivity.this, R.string.network_unavailable_warning_str);
                    return;
                }
                if (lastType != activeNetInfo.getType()) {
                    lastType = activeNetInfo.getType();
                }
            }
        }
    };

    /**
     * One listener for every interstitial placement. It is registered as AdManager's listener in
     * registerAdCallbacks and passed to each show and request, and adType picks the follow-up on
     * load and close.
     */
    private final ConnectStateAdapter interstitialCallback = new ConnectStateAdapter() {
        @Override
        public void onLoadFailed() {
            interstitialRetryCount++;
            // The check reads the counter after the increment.
            // Starting from 0, calls one to three may retry the request after 1.5 s and the fourth
            // stops. onLoaded and showInterstitialAd reset the counter. A retry also needs a
            // pending type, a visible loading dialog and a connected service.
            if (interstitialRetryCount <= 3 && !TextUtils.isEmpty(adType)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                        MainHandler.get().postDelayed(() -> AdManager.getInstance().requestInterstitialAd(null), 1500L);
                    }
                }
            }
        }

        @Override
        public void onLoaded() {
            interstitialRetryCount = 0;
            // A load that arrives while the screen is paused is kept for later and not shown.
            if (!resumed) {
                return;
            }
            // If the connect-time ad loads before the 8 s or 16 s check fires, the three check
            // tasks are cancelled and the UI is finished here without a toast. The ad is shown
            // only if no other show was attempted since the last resume.
            if (showAdOnConnect && "v启动成功_插页".equals(adType)) {
                MainHandler.get().removeCallbacks(connectCheckTask);
                MainHandler.get().removeCallbacks(connectTimeoutTask);
                MainHandler.get().removeCallbacks(connectDialogTask);
                if (!rewardGranted) {
                    updateUiAfterConnect(false);
                    if (!adRequested) {
                        showInterstitialAd(adType);
                    }
                }
            } else if ("获取一小时_插页".equals(adType)
                    || "关闭奖励弹窗_插页".equals(adType)
                    || "获取一小时_成功_插页".equals(adType)) {
                // Placements that were waiting behind the loading dialog are shown 500 ms later
                // through dismissAndLoad.
                MainHandler.get().postDelayed(() -> dismissAndLoad(), 500L);
            }
            showAdOnConnect = false;
        }

        // Cancels the loading dialog's timeout before showing, so onLoadingTimeout does not also
        // run for this placement.
        private void dismissAndLoad() {
            dismissLoadingDialog();
            showInterstitialAd(adType);
        }

        // Runs the follow-up of the placement that just closed. adType and adInProgress are then
        // cleared, so a later callback cannot repeat it.
        @Override
        public void onClosed() {
            if ("获取一小时_插页".equals(adType)) {
                // New stop time = stored stop time − elapsed + one hour, that is, the time left
                // plus an hour. With 1,800,000 stored and 600,000 elapsed, the result is 1,200,000
                // + STOP_TIME_1_HOUR. The elapsed time is read before refreshMonitoring runs.
                long stopTime = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime() + VpnPrefs.STOP_TIME_1_HOUR;
                KKApp.getInstance().refreshMonitoring();
                VpnPrefs.setStopTimeMode(stopTime);
                updateTimer(stopTime);
                VpnPrefs.setRewardClaimed(MainActivity.this, true);
                updateConnectButton(true);
            } else if (!TextUtils.isEmpty(adType) && adType.equals("v启动成功_插页")) {
                // After the connect-time ad, the button gets the reward look if a reward was
                // already claimed, and 1 s later the rewarded-video offer appears.
                if (VpnPrefs.isRewardGot(MainActivity.this)) {
                    updateConnectButton(true);
                }
                MainHandler.get().postDelayed(() -> showRewardVideoDialog(), 1000L);
            } else if (!TextUtils.isEmpty(adType) && adType.equals("点击停止连接_插页")) {
                // Closing the stop-click ad leads to the summary screen, which is where the stop
                // is completed.
                openSummary();
            } else if ("获取一小时_成功_插页".equals(adType)) {
                ToastUtils.showToast(MainActivity.this, String.format(getString(R.string.get_reward_earn), 1));
            } else if ("关闭奖励弹窗_插页".equals(adType)) {
                updateConnectButton(true);
            } else if ("进入节点页_插页".equals(adType)) {
                // The region page opens only after its interstitial closes.
                MainActivity.this.startActivity(new Intent(MainActivity.this, RegionActivity.class));
            }
            adType = "";
            adInProgress = false;
        }
    };

    private boolean rewardEarned = false;
    /**
     * Handles only the two rewarded placement types; any other adType makes onLoaded and
     * onRewarded do nothing.
     */
    private final RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onLoaded() {
            // The retry counter is reset and the loading dialog's timeout cancelled before the
            // show, which is posted 500 ms later.
            rewardRetryCount = 0;
            if (!TextUtils.isEmpty(adType)) {
                if (adType.equals("获取一小时_激励") || adType.equals("弹窗获取一小时_激励")) {
                    dismissLoadingDialog();
                    MainHandler.get().postDelayed(() -> showRewardedAd(adType), 500L);
                    return;
                }
            }
        }

        @Override
        public void onLoadFailed() {
            rewardRetryCount++;
            // Same limit for rewarded loads: the counter is incremented first, so at most three
            // retries of AdManager.requestRewardAd, each 1.5 s later. onLoaded resets the counter. The type is
            // kept, so a retry that loads is shown.
            if (rewardRetryCount <= 3) {
                if (!TextUtils.isEmpty(adType)) {
                    if (adType.equals("获取一小时_激励")
                            || adType.equals("弹窗获取一小时_激励")) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                                MainHandler.get().postDelayed(() -> AdManager.getInstance().requestRewardAd(), 1500L);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onShown() {
            super.onShown();
            // rewardedAdShowing blocks showRewardedAd while a rewarded ad is on screen;
            // onShowFailed and onClosed release it.
            rewardedAdShowing = true;
        }

        @Override
        public void onShowFailed() {
            super.onShowFailed();
            rewardedAdShowing = false;
        }

        @Override
        public void onRewarded() {
            // Read by onClosed to tell an earned reward from an ad closed early.
            rewardEarned = true;
            // Same time-left-plus-one-hour formula as in interstitialCallback.onClosed, computed
            // before refreshMonitoring runs.
            long stopTime = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime() + VpnPrefs.STOP_TIME_1_HOUR;
            // The default branch comes first and the first case has an empty body that falls
            // through. Both rewarded types therefore run the same body, and only the popup type
            // logs the extra event.
            switch (adType) {
                default:
                    break;
                case "获取一小时_激励": {
                }
                case "弹窗获取一小时_激励": {
                    if ("弹窗获取一小时_激励".equals(adType)) {
                        AnalyticsTracker.getInstance(MainActivity.this).logSimpleEvent("M1_激励广告展示成功");
                    }
                    // The new stop time and the claimed flag are stored before the UI is rebuilt,
                    // so updateConnectButton sees the reward and draws the reward look.
                    VpnPrefs.setStopTimeMode(stopTime);
                    VpnPrefs.setRewardClaimed(MainActivity.this, true);
                    // The countdown is reset before updateTimer restarts it from the new
                    // stop time; the reset stops the usage timer, which then counts again from 0.
                    resetVpnUi();
                    KKApp.getInstance().refreshMonitoring();
                    updateTimer(stopTime);
                    updateConnectButton(true);
                }
            }
        }

        // An earned reward only shows a toast, because onRewarded already restarted the countdown.
        // An early close restarts a stopped countdown from the stored stop time minus elapsed
        // time. Both paths clear adType and the earned flag.
        @Override
        public void onClosed() {
            rewardedAdShowing = false;
            if (rewardEarned) {
                if ("获取一小时_激励".equals(adType) || "弹窗获取一小时_激励".equals(adType)) {
                    if ("弹窗获取一小时_激励".equals(adType)) {
                        AnalyticsTracker.getInstance(MainActivity.this).logSimpleEvent("M1_时长获取成功弹窗");
                    }
                    ToastUtils.showToast(MainActivity.this, R.string.get_reward_content);
                }
            } else if (!CountdownTimer.getInstance().isRunning()) {
                long remaining = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
                updateTimer(remaining);
            }
            adType = "";
            rewardEarned = false;
        }
    };
    /**
     * Percentage from 0 to 100. It is incremented on the progress timer thread and read on the
     * main thread.
     */
    private int progress = 0;

    /**
     * The connect icon and its frame share onConnectClick, which checks the view id.
     */
    private void initViews() {
        adContainer = binding.mainLayoutBinding.flNativeContainer;
        timerView = binding.mainLayoutBinding.mainConnectedTime;
        binding.mainLayoutBinding.ivConnectState.setOnClickListener(view -> {
            onConnectClick(view);
        });
        binding.mainLayoutBinding.flConnect.setOnClickListener(view -> {
            onConnectClick(view);
        });
        binding.mainLayoutBinding.rlRegion.getRoot().setOnClickListener(view -> {
            onRegionClick(view);
        });
        binding.mainLayoutBinding.ibGetFourHour2.setOnClickListener(view -> {
            onRewardClick(view);
        });
        // The loading dialog is built here once, so later ad requests can show it.
        initLoadingDialog();
    }

    /**
     * Observed with this activity as lifecycle owner, so updates arrive only while it is started.
     * State, service events and the stopped signal all end up in onVpnStateChanged.
     */
    private void initViewModel() {
        VpnStateVM vm = new ViewModelProvider(this).get(VpnStateVM.class);
        vm.getStateData().observe(this, triple -> onStateData(triple));
        vm.getTrafficData().observe(this, pair -> onTrafficUpdate(pair));
        vm.getServiceData().observe(this, result -> onStateEvent(result));
        vm.getServiceStartedData().observe(this, b -> onServiceStarted(b));
        vm.getServiceStoppedData().observe(this, b -> onServiceStopped(b));
    }

    /**
     * reconnectPending is cleared before startVpn, so the states that follow are handled again.
     * reload true makes a running service reconnect instead of stop.
     */
    private void reconnectVpn() {
        reconnectPending = false;
        startVpn(true, false);
    }

    /**
     * Clears vpnBusy so the screen accepts input when the user comes back from the summary.
     */
    private void openSummary() {
        vpnBusy = false;
        startActivity(new Intent(this, SummaryActivity.class));
    }

    /**
     * Called when the smart-connect dialog closes. With showConnect, a ready hot-start
     * interstitial is shown and nothing else happens. Otherwise, unless the user skipped, the VPN
     * is started as a user action.
     */
    private void onSmartConnectChoice(boolean showConnect, boolean skip) {
        if (showConnect) {
            adType = "热启动App_插页";
            AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + adType);
            if (AdManager.getInstance().isInterstitialReady(null)) {
                AnalyticsTracker.getInstance(this).logFirebaseEvent("广告展示触发", "热启动App_插页", "存在广告资源");
                showInterstitialAd(adType);
            } else {
                AnalyticsTracker.getInstance(this).logFirebaseEvent("广告展示触发", "热启动App_插页", "不存在广告资源");
            }
        } else if (!skip) {
            startVpn(false, true);
        }
    }

    /**
     * Posted 1 s after an unexpected Stopped. It connects the same group again only if the service
     * is still Stopped or Idle, so a state change in that second cancels the retry.
     */
    private void autoReconnectIfStopped() {
        if (ConnectManager.getServiceState() == BaseService.State.Stopped || ConnectManager.getServiceState() == BaseService.State.Idle) {
            connectServer(selectedGroup, false, manualAction);
        }
    }

    /**
     * A retry from the failure dialog uses the automatic group instead of the one that failed,
     * with reload and action both true.
     */
    private void onReconnectClicked(CustomDialog dialog, View view) {
        connectServer(ServerManager.getAutoGroup(), true, true);
    }

    /**
     * Reached when every host of the group has been excluded; it resets the UI instead of trying
     * further.
     */
    private void connectAgain() {
        resetConnection(true);
    }

    private void onLimitBannerPaidEvent(AdValue value) {
        // Uses the stored limit banner's unit id, so it relies on limitBannerAd still being set
        // when the paid event arrives.
        AdManager.getInstance().trackAdRevenue(value, limitBannerAd.getAdUnitId(), "限制_横幅");
    }

    /**
     * Used by onResume when the service is already connected and KKApp.adShown is set. Nothing is
     * reconnected; the progress is replayed. If an interstitial is ready, the result is handled
     * after 500 ms. Otherwise connectDialogTask (smart path) or connectTimeoutTask decides after
     * 7.5 s.
     */
    private void autoConnectOnStart(boolean showSmart) {
        // Passing false cancels pending tasks without resetting the countdown, because the service
        // is still running.
        resetConnection(false);
        startConnectProgress();
        if (!FlagStore.isSet("is_second_auto_connect") && fromNotification) {
            FlagStore.setFlag("is_second_auto_connect");
            AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程2", "Booster服务", "自动启动");
        }
        fromNotification = false;
        if (AdManager.getInstance().isInterstitialReady(null)) {
            MainHandler.get().postDelayed(() -> handleResumeConnected(showSmart), 500L);
        } else if (showSmart) {
            MainHandler.get().postDelayed(connectDialogTask, 7500L);
        } else {
            MainHandler.get().postDelayed(connectTimeoutTask, 7500L);
        }
    }

    /**
     * showSmart leads to a dialog (smart-connect for ad-referred installs, the connected dialog
     * for others) and finishes the UI without an ad. Otherwise the UI is finished with the toast
     * and the connect-time ad.
     */
    private void handleResumeConnected(boolean showSmart) {
        if (showSmart) {
            if (InstallReferrerHelper.getInstance().isAds(this)) {
                showSmartConnectDialog(true);
            } else {
                showConnectedDialog("热启动App_插页");
            }
            updateUiAfterConnect(false);
        } else {
            updateUiAfterConnect(true);
        }
    }

    /**
     * Cleanup shared by every failed or abandoned attempt. With resetVpnUi true it also resets the
     * countdown and hides the progress. It cancels all three check tasks and draws the
     * disconnected button. Host exclusions are kept only while manualStop is set.
     */
    private void resetConnection(boolean resetVpnUi) {
        if (resetVpnUi) {
            resetVpnUi();
            hideProgress();
        }
        vpnBusy = false;
        if (!manualStop) {
            VpnPrefs.clearConnectErrorHost(this);
            ConnectManager.clearExcludedHosts();
        }
        MainHandler.get().removeCallbacks(connectCheckTask);
        MainHandler.get().removeCallbacks(connectTimeoutTask);
        MainHandler.get().removeCallbacks(connectDialogTask);
        manualAction = false;
        updateConnectButton(false);
    }

    /**
     * Last check after the progress stalls at 100%. A connected service gets the normal finish
     * with toast and ad; anything else counts as a failure.
     */
    private void onConnectTimeout() {
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            updateUiAfterConnect(true);
        } else {
            ToastUtils.showToast(this, R.string.connect_failed);
            resetConnection(true);
        }
    }

    /**
     * Same decision as onConnectTimeout for the smart path: a connected service gets a dialog and
     * the UI finishes without an ad.
     */
    private void onConnectTimeoutDialog() {
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            if (InstallReferrerHelper.getInstance().isAds(this)) {
                showSmartConnectDialog(true);
            } else {
                showConnectedDialog("热启动App_插页");
            }
            updateUiAfterConnect(false);
        } else {
            ToastUtils.showToast(this, R.string.connect_failed);
            resetConnection(true);
        }
    }

    /**
     * Starts the home-page rewarded flow; requestRewardAd either shows a ready ad or waits behind
     * the loading dialog.
     */
    private void onRewardClick(View view) {
        AnalyticsTracker.getInstance(this).logSimpleEvent("首页激励视频");
        adType = "获取一小时_激励";
        requestRewardAd();
    }

    private void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.Custom_dialog);
            // The dialog's listener fires onLoadingTimeout when no ad arrived in time;
            // dismissLoadingDialog cancels that timeout.
            loadingDialog.setListener(() -> onLoadingTimeout());
            loadingDialog.initView();
        }
    }

    /**
     * Runs when the loading dialog gives up. The countdown is restarted first if it stopped. A
     * rewarded request then falls back to a ready interstitial, and adType is switched so the
     * interstitial's close handler grants the hour. Without one, adType is cleared and a failure
     * toast shows.
     */
    private void onLoadingTimeout() {
        adInProgress = true;
        if (!UsageTimer.getInstance().isStarted()) {
            KKApp.getInstance().resumeMonitoring();
        }
        if (!CountdownTimer.getInstance().isRunning()) {
            long remaining = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
            updateTimer(remaining);
        }
        Logger.log(logTag, "mInterAdType:" + adType);
        if ("获取一小时_激励".equals(adType) || "弹窗获取一小时_激励".equals(adType)) {
            if (AdManager.getInstance().isInterstitialReady(null)) {
                adType = "获取一小时_插页";
                showInterstitialAd("获取一小时_插页");
            } else {
                adType = "";
                ToastUtils.showToast(this, R.string.getreward_times_failed);
            }
        } else if (AdManager.getInstance().isInterstitialReady(null) && "关闭奖励弹窗_插页".equals(adType)) {
            showInterstitialAd(adType);
        } else if ("获取一小时_成功_插页".equals(adType)) {
            showInterstitialAd(adType);
        } else {
            adType = "";
        }
    }

    /**
     * Sets ConnectManager.connecting and clears KKApp.adShown before anything else. In ad-limited
     * mode no dialog is built, and only the timers are started. Otherwise any old dialog is
     * replaced. The new one is shown, and the timers started, only while resumed and not in the
     * background.
     */
    public void showConnectedDialog(String type) {
        ConnectManager.connecting = true;
        KKApp.adShown = false;
        if (AdManager.getInstance().isAdLimited()) {
            if (!UsageTimer.getInstance().isStarted()) {
                KKApp.getInstance().refreshMonitoring();
            }
            if (!CountdownTimer.getInstance().isRunning()) {
                long remaining = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
                updateTimer(remaining);
            }
        } else {
            if (vpnConnectedDialog != null) {
                vpnConnectedDialog.dismiss();
                vpnConnectedDialog = null;
            }
            vpnConnectedDialog = new CustomDialog(this, R.style.Custom_dialog);
            vpnConnectedDialog.setTitle(getString(R.string.dlg_smart_connect_title))
                    .setContent(getString(R.string.vpn_connected_state))
                    .setPositiveText(getString(R.string.enjoy))
                    .setPositiveListener((dialog, view) -> {
                        onConnectDialogEnjoy(type, dialog, view);
                    })
                    .setupLayout();
            if (resumed && !KKApp.inBackground) {
                vpnConnectedDialog.show();
                if (!UsageTimer.getInstance().isStarted()) {
                    KKApp.getInstance().refreshMonitoring();
                }
                if (!CountdownTimer.getInstance().isRunning()) {
                    long remaining = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
                    updateTimer(remaining);
                }
            }
        }
    }

    private void registerAdCallbacks() {
        AdManager.getInstance().setAdListener(interstitialCallback);
        AdManager.getInstance().setRewardListener(rewardCallback);
    }

    /**
     * The adType parameter hides the field; the type given to showConnectedDialog is passed
     * through to the ad.
     */
    private void onConnectDialogEnjoy(String adType, CustomDialog dialog, View view) {
        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_热启动App_插页");
        if (AdManager.getInstance().isInterstitialReady(null)) {
            AnalyticsTracker.getInstance(this).logFirebaseEvent("广告展示触发", "热启动App_插页", "存在广告资源");
            showInterstitialAd(adType);
        } else {
            AnalyticsTracker.getInstance(this).logFirebaseEvent("广告展示触发", "热启动App_插页", "不存在广告资源");
        }
    }

    /**
     * The retry counter and vpnBusy are cleared even when nothing is shown. Only a connected
     * service records the type, sets adRequested and starts the ad, so off-line calls leave the
     * adType field unchanged.
     */
    private void showInterstitialAd(String adType) {
        interstitialRetryCount = 0;
        vpnBusy = false;
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            this.adType = adType;
            adRequested = true;
            AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + this.adType);
            AdManager.getInstance().showInterstitialAdWithListener(this, adType, interstitialCallback);
        }
    }

    /**
     * Does nothing while a rewarded ad is on screen or the service is not connected.
     */
    private void showRewardedAd(String type) {
        if (rewardedAdShowing) {
            return;
        }
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            adRequested = true;
            AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + type);
            AdManager.getInstance().showRewardAdWithListener(this, type, rewardCallback);
        }
    }

    /**
     * A ready ad is shown at once. Otherwise the loading dialog is shown and
     * rewardCallback.onLoaded shows the ad when it arrives, or onLoadingTimeout takes over.
     */
    private void requestRewardAd() {
        AnalyticsTracker.getInstance(this).logFirebaseEvent("触发_" + this.adType, "null", "null");
        if (AdManager.getInstance().isRewardReady()) {
            showRewardedAd(adType);
        } else {
            showLoadingDialog();
            AdManager.getInstance().requestRewardAd();
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            // Exceptions thrown by show are swallowed, so a failed show leaves the flow waiting on
            // the ad callbacks alone.
            try {
                loadingDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Calls cancelTimeout and not dismiss, which onPause and showConnectFailedDialog use.
            loadingDialog.cancelTimeout();
        }
    }

    /**
     * timeRewardDialog is built once per activity, and its listener is bound to that activity.
     */
    public void showTimeRewardDialog() {
        if (timeRewardDialog == null) {
            timeRewardDialog = new RewardResultDialog(this, R.style.Custom_dialog);
            timeRewardDialog.setListener(new RewardResultDialog.RewardActionListener() {
                @Override
                public void onOk() {
                    AnalyticsTracker.getInstance(MainActivity.this).logSimpleEvent("M1_时长弹窗_click");
                    adType = "获取一小时_成功_插页";
                    if (AdManager.getInstance().isInterstitialReady(null)) {
                        showInterstitialAd(adType);
                    } else {
                        showLoadingDialog();
                        AdManager.getInstance().requestInterstitialAd(interstitialCallback);
                    }
                }

                @Override
                public void onDetail() {
                    // Only installs referred through ads get the interstitial on this button.
                    if (InstallReferrerHelper.getInstance().isAds(MainActivity.this)) {
                        adType = "获取一小时_成功_插页";
                        if (AdManager.getInstance().isInterstitialReady(null)) {
                            showInterstitialAd(adType);
                        } else {
                            showLoadingDialog();
                            AdManager.getInstance().requestInterstitialAd(interstitialCallback);
                        }
                    }
                }
            });
        }
        try {
            timeRewardDialog.showDialog();
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing when AdManager.canShowAds is false. The dialog is built once and dropped in
     * onStop, so the next call after a stop builds it again. It is shown only while resumed.
     */
    private void showRewardVideoDialog() {
        if (!AdManager.canShowAds()) {
            return;
        }
        if (rewardVideoDialog == null) {
            rewardVideoDialog = new HotRewardDialog(this, R.style.Custom_dialog);
            rewardVideoDialog.setListener(new HotRewardDialog.HotRewardListener() {
                @Override
                public void onPrimary() {
                    AnalyticsTracker.getInstance(MainActivity.this).logSimpleEvent("M1_激励视频弹窗_click");
                    adType = "弹窗获取一小时_激励";
                    requestRewardAd();
                }

                @Override
                public void onSecondary() {
                    if (!UsageTimer.getInstance().isStarted()) {
                        KKApp.getInstance().resumeMonitoring();
                    }
                    if (!CountdownTimer.getInstance().isRunning()) {
                        long remaining = VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime();
                        updateTimer(remaining);
                    }
                    if (InstallReferrerHelper.getInstance().isAds(MainActivity.this)) {
                        adType = "关闭奖励弹窗_插页";
                        if (AdManager.getInstance().isInterstitialReady(null)) {
                            showInterstitialAd(adType);
                            return;
                        }
                        showLoadingDialog();
                        AdManager.getInstance().requestInterstitialAd(interstitialCallback);
                    }
                }
            });
            rewardVideoDialog.initDialog();
        }
        if (resumed) {
            AnalyticsTracker.getInstance(this).logSimpleEvent("M1_激励视频弹窗");
            rewardVideoDialog.show();
        }
    }

    /**
     * VpnService.prepare returns null once the VPN permission is held. Only then is vpnBusy set
     * and the selected group connected. Otherwise the permission prompt is launched, and
     * onVpnPermissionResult calls this again on consent.
     */
    public void startVpn(boolean reload, boolean isAction) {
        if (VpnService.prepare(this) == null) {
            vpnBusy = true;
            manualAction = isAction;
            connectServer(ServerManager.getSelectedGroup(this), reload, isAction);
        } else {
            vpnPermissionLauncher.launch(null);
        }
    }

    public void connectServer(ServerGroup showServer, boolean reload, boolean isAction) {
        this.selectedGroup = showServer;
        // && binds tighter than ||. The body runs when the service is neither Idle nor Stopped, or
        // whenever the network is connected. Otherwise the call only clears busy and shows
        // the network warning.
        if (ConnectManager.getServiceState() != BaseService.State.Idle && ConnectManager.getServiceState() != BaseService.State.Stopped || NetworkUtils.isConnected(this)) {
            // A second request while connecting only warns, so one attempt runs at a time.
            if (ConnectManager.getServiceState() == BaseService.State.Connecting) {
                ToastUtils.showToast(this, R.string.vpn_is_connecting_warning_str);
            } else if (ConnectManager.getServiceState().getCanStop()) {
                if (reload) {
                    startConnectProgress();
                    if (isAction) {
                        AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "Booster服务", "手动启动");
                    } else {
                        AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "Booster服务", "自动启动");
                        if (!FlagStore.isSet("is_first_auto_connect")) {
                            FlagStore.setFlag("is_first_auto_connect");
                            AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "首页", "自动启动");
                        }
                    }
                    // While the connected dialog is on screen, the progress still starts but
                    // selectAndConnect is not called.
                    if (vpnConnectedDialog == null || !vpnConnectedDialog.isShowing()) {
                        ConnectManager.selectAndConnect(showServer, true, this);
                    }
                } else {
                    // The service is not stopped here. The stop-click ad's close handler, or
                    // openSummary directly, moves the user on to the summary screen.
                    adType = "点击停止连接_插页";
                    AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + this.adType);
                    if (AdManager.getInstance().isInterstitialReady(null)) {
                        AdManager.getInstance().showInterstitialAdWithListener(this, "点击停止连接_插页", interstitialCallback);
                    } else {
                        openSummary();
                    }
                    if (isAction) {
                        AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "Booster服务", "手动停止");
                    }
                }
            } else {
                // Reached from Idle or Stopped only when the network is connected; starts a
                // fresh connection with reload false.
                startConnectProgress();
                ConnectManager.selectAndConnect(showServer, false, this);
                if (isAction) {
                    AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "Booster服务", "手动启动");
                } else {
                    AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "Booster服务", "自动启动");
                    if (!FlagStore.isSet("is_first_auto_connect")) {
                        FlagStore.setFlag("is_first_auto_connect");
                        AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "首页", "自动启动");
                    }
                }
            }
        } else {
            // Reached only when the service is Idle or Stopped and the network is down.
            vpnBusy = false;
            ToastUtils.showToast(this, R.string.network_unavailable_warning_str);
        }
    }

    /**
     * The dialog is rebuilt on every call, and onPause dismisses and drops it. When the service is
     * not connected, the stop time returns to the default and the reward claim is cleared before
     * showing. It is shown only while resumed.
     */
    private void showSmartConnectDialog(boolean showConnect) {
        if (smartConnectDialog != null) {
            smartConnectDialog.dismiss();
            smartConnectDialog = null;
        }
        smartConnectDialog = new AdSourceRewardDialog(this, R.style.Custom_dialog);
        if (showConnect) {
            smartConnectDialog.setTitle(getString(R.string.dlg_smart_connect_title))
                    .setContent(getString(R.string.dlg_smart_connect_content));
        } else {
            smartConnectDialog.setTitle(getString(R.string.welcome_back))
                    .setContent(getString(R.string.welcome_back_content));
        }
        smartConnectDialog.setListener(skip -> {
            onSmartConnectChoice(showConnect, skip);
        });
        smartConnectDialog.initDialog();
        if (BaseService.State.Connected != ConnectManager.getServiceState()) {
            VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME);
            VpnPrefs.setRewardClaimed(this, false);
        }
        if (resumed) {
            smartConnectDialog.show();
        }
    }

    /**
     * Resets the countdown, calls KKApp.shutdownVpn only while UsageTimer has started, and puts
     * ConnectManager.connectDuration back in the timer view.
     */
    private void resetVpnUi() {
        countdownTimer.reset();
        if (UsageTimer.getInstance().isStarted()) {
            KKApp.getInstance().shutdownVpn();
        }
        timerView.setText(ConnectManager.connectDuration);
    }

    /**
     * Must run after initViews, because the listener writes to timerView.
     */
    private void initCountdown() {
        countdownTimer = CountdownTimer.getInstance();
        countdownTimer.addListener(countdownListener);
    }

    /**
     * Every call first applies the disconnected colors and icon, then the connected state
     * overrides them. A claimed reward gets the reward icon and color; otherwise the accent color
     * is used. The reward button stays hidden in ad-limited mode.
     */
    private void updateConnectButton(boolean connected) {
        binding.mainLayoutBinding.ivConnectState.setImageResource(R.drawable.ic_disconnect);
        binding.mainLayoutBinding.mainConnectedTime.setTextColor(getResources().getColor(R.color.color_DADADA, null));
        binding.mainLayoutBinding.tvConnectState.setTextColor(getResources().getColor(R.color.color_DADADA, null));
        binding.vipImage.setSelected(false);
        if (connected) {
            binding.mainLayoutBinding.mainConnectedTime.setVisibility(View.VISIBLE);
            binding.mainLayoutBinding.tvConnectState.setText(R.string.tap_to_stop);
            binding.mainLayoutBinding.rlSpeed.setVisibility(View.VISIBLE);
            if (!AdManager.getInstance().isAdLimited()) {
                binding.mainLayoutBinding.ibGetFourHour2.setVisibility(View.VISIBLE);
            }
            hideProgress();
            if (VpnPrefs.isRewardGot(this)) {
                binding.mainLayoutBinding.mainConnectedTime.setTextColor(getResources().getColor(R.color.color_FF7224, null));
                binding.mainLayoutBinding.tvConnectState.setTextColor(getResources().getColor(R.color.color_FF7224, null));
                binding.mainLayoutBinding.ivConnectState.setImageResource(R.drawable.ic_connect_reward);
                binding.vipImage.setSelected(true);
            } else {
                binding.mainLayoutBinding.ivConnectState.setImageResource(R.drawable.ic_connected);
                binding.mainLayoutBinding.mainConnectedTime.setTextColor(getResources().getColor(R.color.colorAccent, null));
                binding.mainLayoutBinding.tvConnectState.setTextColor(getResources().getColor(R.color.colorAccent, null));
            }
        } else {
            binding.mainLayoutBinding.mainConnectedTime.setVisibility(View.INVISIBLE);
            binding.mainLayoutBinding.tvConnectState.setText(R.string.tap_to_connect);
            binding.mainLayoutBinding.rlSpeed.setVisibility(View.INVISIBLE);
            binding.mainLayoutBinding.ibGetFourHour2.setVisibility(View.GONE);
            timerView.setText(ConnectManager.connectDuration);
        }
    }

    /**
     * Works only while connected. The reset, setTime and start order restarts the countdown from
     * the new value; the label is set at once so it does not wait for the first tick. With a
     * 3,600,000 ms stop time and 600,000 ms elapsed, 3,000,000 ms is passed in and shown.
     */
    private void updateTimer(long timeMs) {
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            if (countdownTimer != null) {
                countdownTimer.reset();
                countdownTimer.setTime(timeMs);
                countdownTimer.start();
            }
            timerView.setText(LaunchCounter.formatTime(timeMs));
        }
    }

    /**
     * Loads only outside ad-limited mode; loadLimitBanner covers the other case. The old banner is
     * destroyed and the container emptied before a new request. The new AdView is attached only
     * when onAdLoaded calls showConnectBanner.
     */
    private void loadConnectBanner() {
        if (AdManager.getInstance().isAdLimited()) {
            return;
        }
        Logger.log(logTag, "loadConnectBanner");
        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_首页_横幅");
        if (connectBannerAd != null) {
            connectBannerAd.destroy();
            connectBannerAd = null;
            adContainer.removeAllViews();
        }
        adContainer.setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdUnitId(AdManager.getInstance().getBannerHomeId());
        adView.setAdSize(AdManager.getInstance().getBannerSize(this, adContainer));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A banner click sets KKApp's exiting and finishingActivities flags before the ad
                // opens.
                KKApp.exiting = true;
                KKApp.finishingActivities = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.log(logTag, "loadConnectBanner onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsTracker.getInstance(MainActivity.this).logEventWithToken("M2_横幅_展示成功", "EVENT_TOKEN_2");
                // The one-off event goes out only while its FlagStore flag is unset; the flag is
                // set before sending.
                if (!FlagStore.isSet("EVENT_TOKEN_3")) {
                    FlagStore.setFlag("EVENT_TOKEN_3");
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("EVENT_TOKEN_3");
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("展示_首页_横幅", "null", "null");
            }

            @Override
            public void onAdLoaded() {
                Logger.log(logTag, "loadConnectBanner onAdLoaded");
                super.onAdLoaded();
                // A banner that loads after the screen has closed is destroyed, not kept.
                if (isFinishing() || isDestroyed()) {
                    adView.destroy();
                    return;
                }
                // A banner loaded earlier is destroyed before the new one is stored, so each slot
                // holds at most one AdView. A refresh of the stored banner loads it again and keeps
                // it.
                if (connectBannerAd != null && connectBannerAd != adView) {
                    connectBannerAd.destroy();
                }
                connectBannerAd = adView;
                showConnectBanner();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Posted 2 s after Connected: runs the reachability probe and schedules the ad setup 1.5 s
     * later.
     */
    private void checkNetworkAndLoad() {
        checkNetwork();
        scheduleBanner();
    }

    /**
     * Logs the probe start with the group of the current host when one is known, then starts
     * HttpsTester with a MainIntListener built on this activity.
     */
    private void checkNetwork() {
        if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
            AnalyticsTracker.getInstance(this)
                    .logFirebaseEvent("V网络状态检查_开始", ServerGroupUtil.getGroupIdByHost(currentProfile.getHost()), DeviceUtils.getDeviceInfo(this));
        }
        HttpsTester.a.e(this, new MainIntListener(this));
    }

    /**
     * Runs on a background thread through BackgroundExecutor in loadServerGroupAsync.
     */
    private ServerGroup loadServerGroup() throws Exception {
        return ServerManager.getSelectedGroup(this);
    }

    /**
     * Results that arrive while paused are ignored. 0 means reachable: host exclusions are cleared
     * and success is logged. 1 means unreachable: manualStop is set so later resets keep the
     * exclusion, the check tasks are cancelled, the host is excluded and the connection stopped,
     * and the failure dialog appears 500 ms later. Other values are only logged. The Unit result
     * is null in every case.
     */
    public Unit handleVpnResult(Integer result) {
        if (!resumed) {
            return null;
        }
        if (result == 1 && currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
            AnalyticsTracker.getInstance(this).logFirebaseEvent("V网络状态检查_完成", ServerGroupUtil.getGroupIdByHost(currentProfile.getHost()), "不连通:" + result);
        } else if (result == 0) {
            ConnectManager.clearExcludedHosts();
            VpnPrefs.clearConnectErrorHost(this);
            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                AnalyticsTracker.getInstance(this).logFirebaseEvent("V网络状态检查_完成", ServerGroupUtil.getGroupIdByHost(currentProfile.getHost()), "连通");
            }
            AnalyticsTracker.getInstance(this).logEventWithToken("M1_V服务_网络可用", "EVENT_TOKEN_1");
        } else if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
            AnalyticsTracker.getInstance(this).logFirebaseEvent("V网络状态检查_完成", ServerGroupUtil.getGroupIdByHost(currentProfile.getHost()), "不连通:" + result);
        }
        if (result == 1) {
            manualStop = true;
            resetVpnUi();
            MainHandler.get().removeCallbacks(connectCheckTask);
            MainHandler.get().removeCallbacks(connectTimeoutTask);
            MainHandler.get().removeCallbacks(connectDialogTask);
            if (currentProfile != null && !TextUtils.isEmpty(currentProfile.getHost())) {
                ConnectManager.addExcludedHost(currentProfile.getHost());
                VpnPrefs.addConnectErrorHost(this, currentProfile.getHost());
            }
            // onConnectFailed sets pendingStop, so the Stopped state that follows is handled as a
            // requested stop and not retried.
            onConnectFailed(true);
            MainHandler.get().postDelayed(() -> showConnectFailedDialog(), 500L);
        }
        return null;
    }

    private void onStateData(Triple<BaseService.State, String, String> triple) {
        onVpnStateChanged(triple.getFirst());
    }

    /**
     * stats.m() feeds the upload label and stats.k() the download label, each with "/s" added.
     * Nothing is redrawn during a transition, and any error in formatting is printed and dropped.
     */
    private void onTrafficUpdate(Pair<Long, TrafficStats> pair) {
        TrafficStats stats = pair.getSecond();
        if (!vpnBusy) {
            try {
                FormattedSize upSpeed = SpeedFormatter.format(stats.m());
                FormattedSize downSpeed = SpeedFormatter.format(stats.k());
                binding.mainLayoutBinding.tvUpSpeed.setText(upSpeed.getText() + "/s");
                binding.mainLayoutBinding.tvDownSpeed.setText(downSpeed.getText() + "/s");
                ConnectManager.updateSpeed(stats.m(), stats.k());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Host exclusions are cleared and the network probe runs 2 s later. While resumed, the
     * connect-time ad is armed and the connect check is posted after 8 s in ad-limited mode or 16
     * s otherwise. Those delays match the time the progress takes to reach 100%.
     */
    private void onConnectedUi() {
        VpnPrefs.clearConnectErrorHost(this);
        ConnectManager.clearExcludedHosts();
        MainHandler.get().postDelayed(() -> checkNetworkAndLoad(), 2000L);
        if (resumed) {
            showAdOnConnect = true;
            adType = "v启动成功_插页";
            rewardGranted = false;
            if (AdManager.getInstance().isAdLimited()) {
                MainHandler.get().postDelayed(connectCheckTask, 8000L);
            } else {
                MainHandler.get().postDelayed(connectCheckTask, 16000L);
            }
        }
        AnalyticsTracker.getInstance(this).logFirebaseEvent("主页", "连接成功", "null");
    }

    /**
     * Fallback for a connect-time ad that never loaded: a connected service finishes with toast
     * and ad; any other state is reset with a failure toast.
     */
    private void onConnectCheck() {
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            updateUiAfterConnect(true);
        } else {
            resetConnection(true);
            ToastUtils.showToast(this, R.string.connect_failed);
        }
    }

    /**
     * pendingStop is set before stopConnect, so the resulting Stopped state is consumed as
     * expected.
     */
    private void onConnectFailed(boolean showToast) {
        pendingStop = true;
        ConnectManager.stopConnect();
        resetVpnUi();
        if (showToast) {
            ToastUtils.showToast(this, R.string.connect_vpn_fail_msg);
        }
    }

    /**
     * Built once and reused. It is shown only while resumed, after closing the reward and loading
     * dialogs so they do not stack. Errors from show are swallowed.
     */
    private void showConnectFailedDialog() {
        if (connectFailedDialog == null) {
            connectFailedDialog = new CustomDialog(this, R.style.Custom_dialog);
            connectFailedDialog.setTitle(getString(R.string.vpn_connected_failed))
                    .setContent(getString(R.string.vpn_connected_failed_msg))
                    .setPositiveText(getString(R.string.try_again))
                    .setPositiveListener((dialog, view) -> {
                        onReconnectClicked(dialog, view);
                    })
                    .setupLayout();
        }
        if (resumed) {
            try {
                if (rewardVideoDialog != null && rewardVideoDialog.isShowing()) {
                    rewardVideoDialog.dismiss();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                connectFailedDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    private void onStateEvent(AdStateResult event) {
        BaseService.State state = BaseService.State.Idle;
        try {
            // The event carries an ordinal. An out-of-range value throws, is printed, and leaves
            // the state as Idle, which resets the screen.
            state = BaseService.State.values()[event.getState()];
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        this.onVpnStateChanged(state);
    }

    private void onServiceStopped(Boolean it) {
        onVpnStateChanged(BaseService.State.Idle);
    }

    /**
     * Rebinds the service connection: the old binding is disconnected before connecting again with
     * KKApp.connectionCallback.
     */
    private void onServiceStarted(Boolean it) {
        KKApp.shadowsocksConnection.disconnect(this);
        KKApp.shadowsocksConnection.connect(this, KKApp.connectionCallback);
    }

    /**
     * Order: the busy flag first, so progress ticks redraw the percentage, then the connecting
     * look, then the timer.
     */
    private void startConnectProgress() {
        vpnBusy = true;
        showConnectingUi();
        startProgressTimer();
    }

    // The launcher reports true when the VPN permission was not granted
    private void onVpnPermissionResult(Boolean result) {
        if (result) {
            if (!FlagStore.isSet("is_request_permission")) {
                FlagStore.setFlag("is_request_permission");
                AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "vpn权限", "授权失败");
                return;
            }
        } else {
            if (!FlagStore.isSet("is_request_permission")) {
                FlagStore.setFlag("is_request_permission");
                AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "vpn权限", "授权成功");
            }
            AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M1_添加VPN配置_成功", "EVENT_TOKEN_6");
            startConnectProgress();
            startVpn(false, false);
            return;
        }
    }

    /**
     * Every state is dropped while a reconnect is pending. A Stopped before the first successful
     * connect is also dropped, because the FlagStore flag is still unset.
     */
    private void onVpnStateChanged(BaseService.State state) {
        if (reconnectPending) {
            return;
        }
        switch (state) {
            case Idle:
                resetConnection(true);
                break;
            case Stopped:
                if (!FlagStore.isSet("is_finish_connect_action")) {
                    return;
                }
                // A stop the user asked for sets pendingStop beforehand, an app exit sets
                // KKApp.exitRequested. Both are consumed here, so only an unexpected Stopped is
                // treated as a failed host.
                if (pendingStop || KKApp.exitRequested) {
                    resetConnection(true);
                    pendingStop = false;
                    KKApp.exitRequested = false;
                    return;
                }
                if (currentProfile != null && selectedGroup != null) {
                    // addExcludedHost returns the number of excluded hosts. In a group of three
                    // servers, counts of 1 and 2 retry after 1 s without the failed hosts, and a
                    // count of 3 gives up through connectAgain.
                    int excludedCount = ConnectManager.addExcludedHost(currentProfile.getHost());
                    if (excludedCount < selectedGroup.servers.size()) {
                        MainHandler.get().postDelayed(() -> autoReconnectIfStopped(), 1000L);
                        return;
                    }
                    MainHandler.get().postDelayed(() -> connectAgain(), 1000L);
                    return;
                }
                // Without a profile or a group there is nothing to exclude, so the screen is just
                // reset.
                resetConnection(true);
                break;
            case Connected:
                onConnectedUi();
                if (!FlagStore.isSet("is_finish_connect_action")) {
                    AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "Booster服务", "连接成功");
                    FlagStore.setFlag("is_finish_connect_action");
                }
                if (currentProfile != null) {
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("VPN连接", "连接完成", currentProfile.getName());
                }
                break;
            // No break here: Connecting falls through, so both Connecting and Stopping set
            // vpnBusy.
            case Connecting:
                showConnectingUi();
            case Stopping:
                vpnBusy = true;
                break;
            default:
                break;
        }
    }

    private void showConnectingUi() {
        binding.mainLayoutBinding.tvConnectState.setText(R.string.vpn_connecting_state);
        binding.mainLayoutBinding.mainConnectedTime.setTextColor(getResources().getColor(R.color.colorAccent, null));
        binding.mainLayoutBinding.tvConnectState.setTextColor(getResources().getColor(R.color.colorAccent, null));
        binding.mainLayoutBinding.ivConnectState.setImageResource(R.drawable.ic_connecting);
    }

    /**
     * The ad-limited counterpart of loadConnectBanner. It uses the limit unit id, logs clicks, and
     * runs only when isAdLimited is true. Both loaders share adContainer.
     */
    public void loadLimitBanner() {
        if (!AdManager.getInstance().isAdLimited()) {
            return;
        }
        AnalyticsTracker.getInstance(this).logSimpleEvent("触发_限制_横幅");
        if (limitBannerAd != null) {
            limitBannerAd.destroy();
            limitBannerAd = null;
            adContainer.removeAllViews();
        }
        adContainer.setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdUnitId(AdManager.getInstance().getBannerLimitId());
        adView.setAdSize(AdManager.getInstance().getBannerSize(this, adContainer));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                KKApp.exiting = true;
                KKApp.finishingActivities = true;
                AnalyticsTracker.getInstance(MainActivity.this).logEventWithToken("M3_横幅_点击", "EVENT_TOKEN_4");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.log(logTag, "loadLimitBanner onAdFailedToLoad");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M2_横幅_展示成功", "EVENT_TOKEN_2");
                if (!FlagStore.isSet("EVENT_TOKEN_3")) {
                    FlagStore.setFlag("EVENT_TOKEN_3");
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).trackAdjustEvent("EVENT_TOKEN_3");
                }
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("展示_限制_横幅", "null", "null");
            }

            @Override
            public void onAdLoaded() {
                Logger.log(logTag, "loadLimitBanner onAdLoaded");
                super.onAdLoaded();
                if (isFinishing() || isDestroyed()) {
                    adView.destroy();
                    return;
                }
                if (limitBannerAd != null && limitBannerAd != adView) {
                    limitBannerAd.destroy();
                }
                limitBannerAd = adView;
                showLimitBanner();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner is detached from any earlier parent before the container is emptied and refilled.
     * A view cannot be added while it still has a parent.
     */
    private void showLimitBanner() {
        Logger.log(logTag, "showLimitBanner");
        if (AdManager.getInstance().isAdLimited()) {
            adContainer.setVisibility(View.VISIBLE);
            if (limitBannerAd.getParent() != null) {
                ((ViewGroup) limitBannerAd.getParent()).removeView(limitBannerAd);
            }
            limitBannerAd.setOnPaidEventListener(value -> {
                onLimitBannerPaidEvent(value);
            });
            adContainer.removeAllViews();
            adContainer.addView(limitBannerAd);
        }
    }

    /**
     * Same attach steps as showLimitBanner, skipped in ad-limited mode.
     */
    private void showConnectBanner() {
        Logger.log(logTag, "showConnectBanner");
        if (AdManager.getInstance().isAdLimited()) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        if (connectBannerAd.getParent() != null) {
            ((ViewGroup) connectBannerAd.getParent()).removeView(connectBannerAd);
        }
        connectBannerAd.setOnPaidEventListener(value -> {
            onBannerPaidEvent(value);
        });
        adContainer.removeAllViews();
        adContainer.addView(connectBannerAd);
    }

    private void onBannerPaidEvent(AdValue info) {
        // Uses the stored connect banner's unit id, so it relies on connectBannerAd still being
        // set when the paid event arrives.
        AdManager.getInstance().trackAdRevenue(info, connectBannerAd.getAdUnitId(), "首页_横幅");
    }

    /**
     * Finishes a successful connect. Only connectDialogTask is cancelled here; the callers handle
     * the other tasks. showAd adds the success toast and, when the connect-time ad is armed and
     * ads are not limited, either shows the interstitial or falls back to the reward offer after 1
     * s. Without the ad path, the countdown restarts from stop time minus elapsed, for example
     * 7,200,000 − 1,000,000 = 6,200,000 ms.
     */
    private void updateUiAfterConnect(boolean showAd) {
        MainHandler.get().removeCallbacks(connectDialogTask);
        updateConnectButton(true);
        hideProgress();
        vpnBusy = false;
        manualAction = false;
        manualStop = false;
        if (showAd) {
            ToastUtils.showToast(this, R.string.dlg_smart_connect_title);
        }
        if (showAd && showAdOnConnect && !AdManager.getInstance().isAdLimited()) {
            boolean interstitialReady = AdManager.getInstance().isInterstitialReady(interstitialCallback);
            // The ad is disarmed whether or not one is ready, so this path tries at most once per
            // connect.
            showAdOnConnect = false;
            if (interstitialReady) {
                showInterstitialAd("v启动成功_插页");
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("广告展示触发", "v启动成功_插页", "加载成功");
                AnalyticsTracker.getInstance(this).logEventWithToken("M1_V启动插页_加载成功", "EVENT_TOKEN_5");
            } else {
                if (AdManager.canShowAds()) {
                    MainHandler.get().postDelayed(() -> showRewardVideoDialog(), 1000L);
                } else {
                    // When no ad can be offered, the countdown only needs to be started if it is
                    // not running yet.
                    if (!UsageTimer.getInstance().isStarted()) {
                        KKApp.getInstance().resumeMonitoring();
                    }
                    if (!CountdownTimer.getInstance().isRunning()) {
                        updateTimer(VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime());
                    }
                }
                AnalyticsTracker.getInstance(this).logFirebaseEvent("广告展示触发", "v启动成功_插页", "不存在广告资源");
            }
        } else {
            // This branch restarts the countdown even if it is already running, which realigns it
            // with the stored stop time.
            if (!UsageTimer.getInstance().isStarted()) {
                KKApp.getInstance().resumeMonitoring();
            }
            updateTimer(VpnPrefs.getStopTimeMode() - UsageTimer.getInstance().getElapsedTime());
        }
    }

    /**
     * Cancels the ticking timer before hiding the label, so no later tick shows it again.
     */
    private void hideProgress() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        binding.mainLayoutBinding.tvConnectPb.setVisibility(View.GONE);
    }

    /**
     * The percentage advances every 80 ms in ad-limited mode or every 160 ms otherwise. 100 ticks
     * take 8 s or 16 s, which matches the connect-check delays. When it passes 99 the timer stops,
     * and 15 s later connectTimeoutTask runs only if the label is still visible and progress is
     * still above 99.
     */
    private void startProgressTimer() {
        binding.mainLayoutBinding.tvConnectPb.setVisibility(View.VISIBLE);
        progress = 0;
        binding.mainLayoutBinding.tvConnectPb.setText(progress + "%");
        // A progress still running (the consent path starts it twice) is replaced, not doubled.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        int period = AdManager.getInstance().isAdLimited() ? 80 : 160;
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Incremented on the timer thread; the read and the label update happen in the
                // task posted to the UI thread.
                progress++;
                BackgroundExecutor.runOnUiThread(() -> {
                    if (progress > 99) {
                        // Give the connection 15 more seconds once the progress reaches 100%
                        MainHandler.get().postDelayed(() -> {
                            if (binding.mainLayoutBinding.tvConnectPb.getVisibility() == View.VISIBLE) {
                                if (progress > 99) {
                                    MainHandler.get().post(connectTimeoutTask);
                                }
                            }
                        }, 15000L);
                        if (progressTimer != null) {
                            progressTimer.cancel();
                            progressTimer = null;
                        }
                    } else if (vpnBusy) {
                        // The text updates only while busy, so a finished connect does not show a
                        // climbing percentage.
                        binding.mainLayoutBinding.tvConnectPb.setText(progress + "%");
                    }
                });
            }
        }, 0L, period);
    }

    private void onShareClick(View view) {
        // Opens the store page for this app's own package, then closes the drawer.
        AppStoreLauncher.openPage(this, getPackageName());
        binding.drawerLayout.closeDrawers();
    }

    private void onRateClick(View view) {
        // Opens the store with a fixed package name instead of getPackageName.
        AppStoreLauncher.openStore(this, "com.dravevo.proxy");
        binding.drawerLayout.closeDrawers();
    }

    private void onAppUsingClick(View view) {
        startActivity(new Intent(this, AppUsingActivity.class));
        binding.drawerLayout.closeDrawers();
    }

    private void onAboutClick(View view) {
        startActivity(new Intent(this, AboutActivity.class));
        binding.drawerLayout.closeDrawers();
    }

    private void onFaqClick(View view) {
        startActivity(new Intent(this, FAQActivity.class));
        binding.drawerLayout.closeDrawers();
    }

    private void onConfigClick(View view) {
        InstallReferrerHelper.getInstance().showModeDialog(this);
    }

    private void onMenuClick(View view) {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Ignored during a transition. When connected with an interstitial ready, the region page
     * opens only from interstitialCallback.onClosed.
     */
    private void onRegionClick(View view) {
        if (vpnBusy) {
            return;
        }
        if (AdManager.getInstance().isInterstitialReady(null)
                && ConnectManager.getServiceState() == BaseService.State.Connected) {
            showInterstitialAd("进入节点页_插页");
        } else {
            startActivity(new Intent(this, RegionActivity.class));
        }
    }

    /**
     * Acts only for the two connect views, and only when idle and online. Each press clears host
     * exclusions and manualStop. A connected service takes the stop path with pendingStop set.
     * Otherwise the countdown is reset, the default stop time is restored unless a reward is held,
     * and the VPN starts or permission is requested.
     */
    private void onConnectClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_connect || id == R.id.iv_connect_state) {
            boolean offline = !NetworkUtils.isConnected(this);
            if (!vpnBusy && !offline) {
                manualStop = false;
                VpnPrefs.clearConnectErrorHost(this);
                ConnectManager.clearExcludedHosts();
                if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                    pendingStop = true;
                    adType = "点击停止连接_插页";
                    AnalyticsTracker.getInstance(this).logSimpleEvent("触发_" + adType);
                    if (AdManager.getInstance().isInterstitialReady(null)) {
                        AdManager.getInstance().showInterstitialAdWithListener(this, "点击停止连接_插页", interstitialCallback);
                    } else {
                        openSummary();
                    }
                } else {
                    resetVpnUi();
                    if (!VpnPrefs.isRewardGot(this)) {
                        VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME);
                    }
                    if (VpnService.prepare(this) == null) {
                        startVpn(false, true);
                    } else {
                        launchVpnPermission();
                    }
                }
            }
        }
    }

    private void launchVpnPermission() {
        vpnPermissionLauncher.launch(null);
    }

    /**
     * Wires the menu button and the drawer entries; each entry closes the drawer after it acts.
     */
    private void initDrawerClicks() {
        binding.menuImage.setOnClickListener(this::onMenuClick);
        binding.drawerLayoutBinding.tvRate.setOnClickListener(this::onRateClick);
        binding.drawerLayoutBinding.tvShare.setOnClickListener(this::onShareClick);
        binding.drawerLayoutBinding.tvAppUsing.setOnClickListener(this::onAppUsingClick);
        binding.drawerLayoutBinding.tvAbout.setOnClickListener(this::onAboutClick);
        binding.drawerLayoutBinding.tvFaq.setOnClickListener(this::onFaqClick);
    }

    /**
     * Destroys both banners and hides the container; called on destroy and when a resume finds no
     * connection.
     */
    private void destroyAds() {
        if (limitBannerAd != null) {
            limitBannerAd.destroy();
            limitBannerAd = null;
            adContainer.removeAllViews();
        }
        if (connectBannerAd != null) {
            connectBannerAd.destroy();
            connectBannerAd = null;
            adContainer.removeAllViews();
        }
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Runs 1.5 s after the network check starts. It notifies AdManager of the connection,
     * registers both ad callbacks, loads the app-open ad, and calls both banner loaders. The
     * loaders test isAdLimited in opposite ways, so only one proceeds.
     */
    private void loadAdsAfterDelay() {
        AdManager.getInstance().onVpnConnected();
        registerAdCallbacks();
        AppOpenManager.getInstance().loadAd();
        loadLimitBanner();
        loadConnectBanner();
    }

    /**
     * Delays ad setup by 1.5 s after checkNetwork starts.
     */
    private void scheduleBanner() {
        MainHandler.get().postDelayed(() -> loadAdsAfterDelay(), 1500L);
    }

    /**
     * Several network actions are registered, but the receiver acts only on CONNECTIVITY_ACTION.
     * onDestroy unregisters it.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Reads the selected group off the main thread and draws its flag and name in the done
     * callback.
     */
    private void loadServerGroupAsync() {
        BackgroundExecutor.getInstance()
                .when(this::loadServerGroup)
                .done(group -> bindServerGroupUi(group));
    }

    private void bindServerGroup(ServerGroup group) {
        // Skips drawing when the binding is not available.
        if (binding != null) {
            ServerIconUtils.setServerIcon(binding.mainLayoutBinding.rlRegion.ivIso, binding.mainLayoutBinding.rlRegion.tvRegion, group);
        }
    }

    private void bindServerGroupUi(ServerGroup group) {
        ServerIconUtils.setServerIcon(binding.mainLayoutBinding.rlRegion.ivIso, binding.mainLayoutBinding.rlRegion.tvRegion, group);
    }

    @Override
    public ActivityMainBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribers below run on the main thread; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onProfileSelected(Profile profile) {
        // Stored before the null check, so a null profile also clears currentProfile. A null
        // profile then cancels the check tasks, resets the screen and clears host exclusions.
        // manualStop is cleared first so resetConnection clears them too.
        currentProfile = profile;
        if (profile == null) {
            manualStop = false;
            MainHandler.get().removeCallbacks(connectCheckTask);
            MainHandler.get().removeCallbacks(connectTimeoutTask);
            MainHandler.get().removeCallbacks(connectDialogTask);
            resetConnection(true);
            VpnPrefs.clearConnectErrorHost(this);
            ConnectManager.clearExcludedHosts();
        }
    }

    @Override
    public void onLaunchHandled() {
        // Logs the launch, and the notification source when the intent has a "wifi" or "speed"
        // from extra.
        AnalyticsTracker.getInstance(this).logEventWithToken("M1_主页", "EVENT_TOKEN_7");
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            if ("wifi".equals(from)) {
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_click", "wifi");
            } else if ("speed".equals(from)) {
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_click", "speed");
            }
        }
        // Views are set up before initCountdown, because the countdown listener writes to
        // timerView.
        initDrawerClicks();
        initViews();
        initViewModel();
        registerNetworkReceiver();
        initCountdown();
        // A region-limited device stops here, after setup but before any permission prompt.
        if (RegionLimitUtils.checkRegionLimited()) {
            return;
        }
        // Asks for the VPN permission up front if it is not held yet.
        if (VpnService.prepare(this) != null && !RegionLimitUtils.isRegionLimited()) {
            vpnPermissionLauncher.launch(null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver, drops both banners, resets AdManager's listeners and removes
        // the countdown listener, in that order, before leaving EventBus.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        destroyAds();
        AdManager.getInstance().resetListeners();
        if (countdownTimer != null) {
            countdownTimer.removeListener(countdownListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRegionEvent(GroupHolder data) {
        ServerGroup group = data.getGroup();
        if (vpnBusy) {
            ToastUtils.showToast(this, R.string.vpn_is_connecting_warning_str);
            return;
        }
        try {
            if (selectedGroup != null && group.groupId.equals(selectedGroup.groupId)) {
                return;
            }
        } catch (NullPointerException ignored) {
        }
        VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME);
        VpnPrefs.setLastShowServer(this, group.groupId);
        VpnPrefs.clearConnectErrorHost(this);
        ConnectManager.clearExcludedHosts();
        resetConnection(true);
        VpnPrefs.setRewardClaimed(this, false);
        selectedGroup = group;
        if (VpnService.prepare(this) == null) {
            connectServer(group, true, true);
        } else {
            launchVpnPermission();
        }
        bindServerGroup(group);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopVpnEvent(ServerTag entity) {
        if (vpnBusy) {
            return;
        }
        resetConnection(true);
        adRequested = false;
        pendingStop = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAppsEvent(ServerStatus event) {
        manualStop = false;
        VpnPrefs.clearConnectErrorHost(this);
        ConnectManager.clearExcludedHosts();
        startVpn(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSummaryEvent(ServerRecord event) {
        pendingStop = false;
        adRequested = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reconnectEvent(ServerFilter event) {
        vpnBusy = true;
        reconnectPending = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetAdEvent(ServerSlot event) {
        adRequested = false;
    }

    @Override
    public void onBackPressed() {
        if (vpnBusy) {
            return;
        }
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            openSummary();
        } else {
            KKApp.goHome(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        int notifyKey = getIntent().getIntExtra("notify_key", -1);
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            if ("wifi".equals(from)) {
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_click", "wifi");
            } else if ("speed".equals(from)) {
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_click", "speed");
            }
        }
        if (notifyKey != -1) {
            if (notifyKey == 0 && ConnectManager.getServiceState() == BaseService.State.Connected) {
                showAdOnConnect = true;
                startVpn(true, false);
            }
        } else {
            int launchSrc = intent.getIntExtra("home_activity_launch_src", -1);
            if (launchSrc != 3001) {
                if (launchSrc == 3011) {
                    fromNotification = true;
                }
            } else {
                resetConnection(true);
            }
            if (!FlagStore.isSet("is_click_notification")) {
                FlagStore.setFlag("is_click_notification");
                AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程2", "点击通知栏", "null");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (limitBannerAd != null) {
            limitBannerAd.pause();
        }
        if (connectBannerAd != null) {
            connectBannerAd.pause();
        }
        if (connectFailedDialog != null) {
            connectFailedDialog.dismiss();
        }
        if (smartConnectDialog != null) {
            smartConnectDialog.dismiss();
            smartConnectDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rewardVideoDialog != null) {
            rewardVideoDialog.dismiss();
            rewardVideoDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The listener is added again on every resume, after a pause.
        if (countdownTimer != null) {
            countdownTimer.addListener(countdownListener);
        }
        if (adRequested) {
            adRequested = false;
            return;
        }
        if (reconnectPending) {
            scheduleReconnect();
            return;
        }
        if (RegionLimitUtils.isRegionLimited()) {
            return;
        }
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            // adShown is cleared at once, so only the first resume after it was set runs
            // autoConnectOnStart.
            if (KKApp.adShown) {
                KKApp.adShown = false;
                ConnectManager.connecting = true;
                if (fromNotification && !FlagStore.isSet("is_click_notification_go_to_main")) {
                    FlagStore.setFlag("is_click_notification_go_to_main");
                    AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程2", "进入Booster页面", "null");
                }
                autoConnectOnStart(true);
                if (connectBannerAd != null) {
                    connectBannerAd.resume();
                } else {
                    loadConnectBanner();
                }
            } else {
                updateUiAfterConnect(false);
            }
        } else {
            if (KKApp.adShown && fromNotification) {
                if (!FlagStore.isSet("is_click_notification_go_to_main")) {
                    FlagStore.setFlag("is_click_notification_go_to_main");
                    AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程2", "进入Booster页面", "null");
                }
                fromNotification = false;
            }
            if (InstallReferrerHelper.getInstance().isAds(this) && KKApp.adShown) {
                showSmartConnectDialog(false);
            }
            KKApp.adShown = false;
            resetVpnUi();
            if (!vpnBusy) {
                destroyAds();
            }
        }
        if (vpnConnectedDialog != null && vpnConnectedDialog.isShowing()) {
            vpnConnectedDialog.dismiss();
            vpnConnectedDialog = null;
        }
        loadServerGroupAsync();
        if (limitBannerAd != null) {
            limitBannerAd.resume();
        } else {
            loadLimitBanner();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RegionLimitUtils.checkRegion(this);
        if (ConnectManager.getServiceState() == BaseService.State.Connected) {
            loadConnectBanner();
        }
    }

    private void scheduleReconnect() {
        // Waits 1 s before reconnectVpn, which clears reconnectPending.
        MainHandler.get().postDelayed(() -> reconnectVpn(), 1000L);
    }

    /**
     * Static access to the private show method, with the given placement type.
     */
    public static void showInterstitialFor(MainActivity activity, String type) {
        activity.showInterstitialAd(type);
    }

    /**
     * Static access to the protected binding of the given activity.
     */
    public static ViewBinding getBinding(MainActivity activity) {
        return activity.binding;
    }
}
