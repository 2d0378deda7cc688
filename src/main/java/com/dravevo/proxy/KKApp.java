/*
 * Runs app-wide setup and tracks which of the app's activities are started, and uses that to drive
 * splash restarts, usage-time limits and VPN shutdown. onCreate registers this object for activity
 * lifecycle callbacks and, in every process, prepares the VPN core and binds the shared
 * shadowsocksConnection. Only in the process named com.dravevo.proxy does it also set up
 * analytics, flags, the config fetch, app-open ads, the usage listener and the countdown listener.
 * The started-activity count, inBackground and currentActivity are updated in onActivityStarted
 * and onActivityStopped. The timer callbacks read them to decide whether to stop the connection
 * and post a notification.
 */
package com.dravevo.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.MobileAds;
import com.dravevo.proxy.activity.ExitActivity;
import com.dravevo.proxy.activity.MainActivity;
import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.activity.SummaryActivity;

import app.flags.FlagStore;
import kotlin.jvm.JvmClassMappingKt;
import modules.vpn.core.service.AdStateResult;
import core.thread.MainHandler;
import modules.sdk.init.SdkInitializer;
import app.ads.AdManager;
import app.ads.AppOpenManager;
import app.common.AnalyticsManager;
import app.common.analytics.AnalyticsTracker;
import app.common.usage.UsageTimer;
import app.common.utils.BackgroundExecutor;
import app.common.utils.CountdownTimer;
import app.util.NetworkUtils;
import app.common.utils.LaunchCounter;
import app.servers.ConfigHttpClient;
import app.connect.ConnectManager;
import app.connect.ServerGroupUtil;
import app.event.ServerSlot;
import app.event.ServerTag;
import vpn.notify.NotifyManager;
import app.prefs.VpnPrefs;

import org.greenrobot.eventbus.EventBus;

public class KKApp extends Application implements Application.ActivityLifecycleCallbacks, CountdownTimer.CountdownListener, UsageTimer.Listener {
    /**
     * While exiting with finishingActivities set, a start at count 1 can only pass the check while
     * this is true if it is an ad activity, and it then just flips this to false. The next start
     * at count 1 passes, resets this to true and clears both exit flags.
     */
    private boolean skipSplash = true;
    /**
     * Assigned in attachBaseContext, which runs before onCreate, so getInstance and getAppContext
     * can be used from then on.
     */
    private static KKApp instance;
    public static boolean exiting = false;
    private Activity currentActivity;
    public static boolean adShown = false;
    public static boolean finishingActivities = false;
    /**
     * Activities started but not yet stopped; zero means no activity is visible and the app counts
     * as in the background.
     */
    private int startedActivityCount;
    public static boolean inBackground = false;
    /**
     * One connection for the whole app, bound in initConnection and unbound in onTerminate.
     */
    public static ShadowsocksConnection shadowsocksConnection = new ShadowsocksConnection(true);
    // The app-level callback of shadowsocksConnection; MainActivity binds with it again.
    public static ShadowsocksConnection.Callback connectionCallback;
    /**
     * Set to true whenever a timer ends the session; nothing in this class clears it.
     */
    public static boolean exitRequested = false;
    private CountdownTimer countdownTimer;

    /**
     * Sends the user to the launcher by starting the home intent in a new task, leaving the
     * caller's activity in place; any failure is only printed.
     */
    public static void goHome(AppCompatActivity context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static KKApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // 展示闪屏广告
    private void showSplashAd() {
        // Nothing is set up when ads are not allowed or the app is already in the background;
        // otherwise the ads SDK is initialised with its completion ignored, and the app-open
        // manager gets the splash class and the ad unit ids.
        if (!AdManager.canShowAds() || inBackground) {
            return;
        }
        MobileAds.initialize(this, initializationStatus -> {
        });
        AppOpenManager.getInstance().init(this, SplashActivity.class, AdManager.getInstance().getAppOpenIds());
    }

    // 初始化连接SS的VPN
    private void initConnection() {
        try {
            // Only state changes are acted on. Connected logs the events and stores the connect
            // time. Stopped or Idle call shutdownVpn only while the usage timer runs, so no
            // ServerTag is posted when no session was being timed.
            connectionCallback = new ShadowsocksConnection.Callback() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                }

                @Override
                public void onServiceConnected(@NonNull AdStateResult iShadowsocksService) {
                }

                @Override
                public void trafficUpdated(long profileId, @NonNull TrafficStats stats) {
                }

                @Override
                public void stateChanged(@NonNull BaseService.State state, @Nullable String profileName, @Nullable String msg) {
                    if (state == BaseService.State.Connected) {
                        AnalyticsTracker.getInstance(getAppContext()).logFirebaseEvent("V连接成功", ServerGroupUtil.getGroupIdByHost(MMKVStore.INSTANCE.getBestServerHost()), "成功");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logEventWithToken("M1_V服务_启动成功", "YOUR_EVENT_TOKEN");
                        // Stored as epoch milliseconds.
                        VpnPrefs.setLastConnectTime(KKApp.getAppContext(), System.currentTimeMillis());
                    } else if (state == BaseService.State.Stopped || state == BaseService.State.Idle) {
                        if (UsageTimer.getInstance().isStarted()) {
                            shutdownVpn();
                        }
                    }
                }

                @Override
                public void trafficPersisted(long profileId) {
                }
            };
            // Any exception while binding is swallowed so onCreate can go on with the rest of
            // startup.
            shadowsocksConnection.connect(this, connectionCallback);
            // Set back to 0 in onTerminate before disconnecting.
            shadowsocksConnection.setBandwidthTimeout(1000L);
        } catch (Exception e) {
        }
    }

    // 初始化连接SS的VPN -> 包含初始化连接
    private void initCore() {
        Core.INSTANCE.t(
                R.color.colorPrimary,
                R.drawable.ic_notify,
                R.drawable.ic_notification_small_icon,
                R.mipmap.ic_launcher,
                R.string.app_name,
                false,
                "1.1.03",
                getPackageName(),
                "",
                "",
                "",
                "",
                R.raw.zz,
                "com.dravevo.proxy.intent.launch.home.action",
                "home_activity_launch_src",
                true
        );
        Core.INSTANCE.u(
                20228,
                12113
        );
        initConnection();
    }

    // 初始化控制vpn的定时器
    private void initVpnController() {
        // Registering here makes the shared countdown call onTick and onFinish; onTerminate
        // removes the listener again.
        countdownTimer = CountdownTimer.getInstance();
        countdownTimer.addListener(this);
    }

    private void observeUsage() {
        UsageTimer.getInstance().setListener(this::onUsageTick);
    }

    /**
     * Called with the elapsed usage time; each tick refreshes the shown duration and sets a new
     * random ping.
     */
    private void onUsageTick(long elapsedMillis) {
        ConnectManager.setConnectDuration(LaunchCounter.formatTime(elapsedMillis));
        ConnectManager.updatePing(ConnectManager.randomPing());
        // 剩余时长到达阈值时弹出剩余时间通知栏
        long remainTimeMillis = VpnPrefs.getStopTimeMode() - elapsedMillis;
        if ((remainTimeMillis <= ConnectManager.connectTimeLimit) && !VpnPrefs.isShowLeftTimeNotification() && inBackground && NetworkUtils.isConnected(this)) {
            MainHandler.get().post(NotifyManager::showFiveMinLeftNotification);
        }
        // Once elapsed time reaches the stop time, the session ends: the exit flag is set, the
        // connection is stopped, and shutdownVpn stops the usage timer and posts ServerTag.
        if (!(elapsedMillis >= VpnPrefs.getStopTimeMode())) {
            return;
        }
        exitRequested = true;
        ConnectManager.stopConnect();
        shutdownVpn();
    }

    private void showDisconnectNotification() {
        // Shown only while the app is in the background and the network is up, and posted through
        // MainHandler rather than built inline.
        if (!inBackground || !NetworkUtils.isConnected(getAppContext())) {
            return;
        }
        MainHandler.get().post(() -> NotifyManager.showDisconnectNotification(getAppContext()));
    }

    @Override
    public void onTick(long remainingTime) {
        // The countdown hands the time left; the connected duration is the usage timer's.
        ConnectManager.setConnectDuration(LaunchCounter.formatTime(UsageTimer.getInstance().getElapsedTime()));
        ConnectManager.updatePing(ConnectManager.randomPing());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Kept here rather than in onCreate so code running earlier in startup can already reach
        // the instance.
        instance = this;
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * for a null context, a missing service or no match, and also when a NullPointerException is
     * thrown, such as from a null process list.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Every activity's pause and resume is forwarded to the attribution SDK.
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // A count of 0 means the app is returning from the background. Any activity other than the
        // splash then opens SplashActivity as a hot start unless exiting, and a summary or exit
        // screen being started is finished as well.
        currentActivity = activity;
        inBackground = false;
        if (startedActivityCount == 0 &&
                !(activity instanceof SplashActivity) && !exiting) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_is_hot_start", true);
            startActivity(intent);
            if (activity instanceof SummaryActivity ||
                    activity instanceof ExitActivity) {
                activity.finish();
            }
        }
        // During an exit, a start with exactly one other activity started is handled here, and an
        // ad activity is finished unless finishingActivities is set.
        if (exiting
                && startedActivityCount == 1
                && ((finishingActivities && !skipSplash) || activity.getLocalClassName()
                .equals("com.google.android.gms.ads.AdActivity"))) {
            if (!finishingActivities) {
                activity.finish();
            }
            if (finishingActivities && skipSplash) {
                skipSplash = false;
            } else {
                skipSplash = true;
                exiting = false;
                finishingActivities = false;
            }
        }
        // Incremented last so the checks above see the count from before this start.
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The last stop marks the app as backgrounded; inBackground then enables the background
        // notifications in onUsageTick, onFinish and showDisconnectNotification.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            EventBus.getDefault().post(new ServerSlot());
            inBackground = true;
            ConnectManager.connecting = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Core.INSTANCE.H();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Starts true and is cleared the first time every activity has stopped.
        ConnectManager.connecting = true;
        Core.INSTANCE.s(this, JvmClassMappingKt.getKotlinClass(MainActivity.class));
        SdkInitializer.initialize(this);
        initCore();
        // Only the main process, whose name equals the package, runs these steps; any other
        // process of the app gets just the core and connection setup above and the screen receiver
        // below.
        if ("com.dravevo.proxy".equals(getProcessName(this))) {
            AnalyticsManager.getInstance().withTokens("YOUR_APP_TOKEN", "").init(this);
            FlagStore.init(this);
            BackgroundExecutor.getInstance().when(() -> ConfigHttpClient.getInstance().start());
            showSplashAd();
            // The usage and countdown listeners are attached only here, so only the main process
            // ends sessions on timer events.
            observeUsage();
            initVpnController();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On each screen-on, while the ad page-view count is under 8, waits 15 s and then
            // shows a notification chosen by whether the VPN is connected at that moment.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                    && VpnPrefs.getAdPvCount() < 8) {
                BackgroundExecutor.postDelayed(15000L, () -> {
                    if (ConnectManager.getServiceState() == BaseService.State.Connected) {
                        NotifyManager.showHighSpeedNotification();
                    } else {
                        NotifyManager.showSecureNotification();
                    }
                });
            }
        }
    };

    // App之所以能定时退出，就是这个方法完成的 -> 定时器的停止
    @Override
    public void onFinish() {
        // Stops the countdown, then ends the connection only when the app is in the background or
        // an activity other than MainActivity is current. In the foreground with no started
        // activity, or with MainActivity current, nothing more happens.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }

        // 在后台时停止连接并弹出断连通知栏
        if (inBackground) {
            exitRequested = true;
            ConnectManager.stopConnect();
            showDisconnectNotification();
        } else if (startedActivityCount <= 0 || currentActivity instanceof MainActivity) {
        } else {
            // 同上
            exitRequested = true;
            ConnectManager.stopConnect();
            showDisconnectNotification();
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments. There it restores the
        // default stop time, unbinds the connection, stops usage timing and detaches from the
        // countdown and the screen receiver.
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
        VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME);
        shadowsocksConnection.setBandwidthTimeout(0L);
        shadowsocksConnection.disconnect(this);
        shutdownVpn();
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer.removeListener(this);
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    /**
     * Stops and then starts the usage timer, whereas resumeMonitoring below only calls start.
     */
    public void refreshMonitoring() {
        UsageTimer.getInstance().stop();
        UsageTimer.getInstance().start();
    }

    public void resumeMonitoring() {
        UsageTimer.getInstance().start();
    }

    /**
     * Does not stop the connection itself, so the timer paths call ConnectManager.stopConnect
     * before this.
     */
    public void shutdownVpn() {
        UsageTimer.getInstance().stop();
        EventBus.getDefault().post(new ServerTag());
    }

}
