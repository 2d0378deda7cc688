/*
 * Stand-in for the VPN core library's entry point (com.github.shadowsocks.Core): a plain stand-in
 * of a device. It keeps the service state, reports each change on the main thread to every
 * connected ShadowsocksConnection, records the started server's host in MMKVStore and tunnels
 * nothing. A start or reload goes Connecting, then Connected; a stop goes Stopping, then Stopped.
 * The first step holds at once, the second follows STEP_MS later. A new command drops the steps
 * of the one before that have not been reported yet.
 */
package com.github.shadowsocks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.reflect.KClass;

public final class Core {
    public static final Core INSTANCE = new Core();
    private static final long STEP_MS = 500L;

    /** The application, set by s(). */
    public static Application app;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShadowsocksConnection.Callback> callbacks = new CopyOnWriteArrayList<>();
    private volatile BaseService.State state = BaseService.State.Idle;
    private String profileName;

    private Core() {
    }

    /**
     * Initialises the core.
     *
     * @param configureClass the activity that the real service's notification opens; the stand-in
     *                       shows no notification
     */
    public void s(Application application, KClass<?> configureClass) {
        app = application;
    }

    /**
     * Configures the real service: its notification (colour, icons, app name, the action and extra
     * that open the app), the app's version and package, and a configuration resource. The
     * stand-in shows no notification and keeps none of it.
     */
    public void t(int colorRes, int notifyIcon, int smallIcon, int largeIcon, int appName,
                  boolean flag, String versionName, String packageName, String extra1,
                  String extra2, String extra3, String extra4, int configRes,
                  String launchAction, String launchExtraKey, boolean flag2) {
    }

    /** Two numbers for the real service's local side; the stand-in opens nothing. */
    public void u(int first, int second) {
    }

    /** Renews the real service's notification channels after a locale change; the stand-in has none. */
    public void H() {
    }

    /** The current service state, never null. */
    public BaseService.State p() {
        return state;
    }

    /** Starts the VPN with the first profile of the list. */
    public void b(List<Profile> profiles) {
        Profile profile = profiles.get(0);
        profileName = profile.getName();
        MMKVStore.INSTANCE.setBestServerHost(profile.getHost());
        change(BaseService.State.Connecting, BaseService.State.Connected);
    }

    /** Reloads the running VPN with the first profile of the list, with no Stopped between. */
    public void y(List<Profile> profiles) {
        b(profiles);
    }

    /** Stops the VPN; does nothing when there is nothing to stop. */
    public void E() {
        if (state.getCanStop()) {
            change(BaseService.State.Stopping, BaseService.State.Stopped);
        }
    }

    /** Connections register here to receive the state changes. */
    public void addCallback(ShadowsocksConnection.Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ShadowsocksConnection.Callback callback) {
        callbacks.remove(callback);
    }

    private void change(BaseService.State first, BaseService.State then) {
        handler.removeCallbacksAndMessages(null);
        state = first;
        handler.post(() -> report(first));
        handler.postDelayed(() -> {
            state = then;
            report(then);
        }, STEP_MS);
    }

    private void report(BaseService.State reported) {
        for (ShadowsocksConnection.Callback callback : callbacks) {
            callback.stateChanged(reported, profileName, null);
        }
    }
}
