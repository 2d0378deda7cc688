package com.dravevo.proxy.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.dravevo.proxy.R;
import com.github.shadowsocks.bg.BaseService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import app.connect.ConnectManager;

/**
 * Drives the app from its main screen as a user does, for the region, summary and exit screen
 * tests: screens are started from the intents the app sends, and closed again after each test.
 */
final class AppFlow {
    private static final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    private AppFlow() {
    }

    /**
     * Starts the main screen; when asked, taps connect (the user allows the VPN) and waits up to
     * 20 s until the screen shows the connection made.
     */
    static ActivityController<MainActivity> startMain(boolean connected) {
        // the VPN state lives for the whole process: start stopped, whatever an earlier test left
        ConnectManager.stopConnect();
        idle(1000);
        ShadowVpnService.setPrepareResult(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.push(main);
        idle(500);
        if (connected) {
            main.get().findViewById(R.id.fl_connect).performClick();
            awaitConnected(main.get());
        }
        return main;
    }

    /** Waits up to 20 s until the main screen shows the connection made. */
    static void awaitConnected(MainActivity main) {
        TextView connectState = main.findViewById(R.id.tv_connect_state);
        String shown = main.getString(R.string.tap_to_stop);
        for (int i = 0; i < 40 && !shown.contentEquals(connectState.getText()); i++) {
            idle(500);
        }
    }

    /** Waits up to 10 s (an ad may show first) for the app to start cls, and opens it over the top screen. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            idle(500);
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()))) {
            }
        }
        assertNotNull(cls.getSimpleName() + " was not started", next);
        if (((ComponentActivity) screens.peek().get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            screens.peek().pause();
        }
        ActivityController<T> screen = Robolectric.buildActivity(cls, next).setup();
        screens.push(screen);
        idle(100);
        return screen.get();
    }

    /** Closes the finished screens on top and resumes the one below, as the system would. */
    static void back() {
        while (screens.peek().get().isFinishing()) {
            end(screens.pop());
        }
        screens.peek().resume();
    }

    private static void end(ActivityController<?> screen) {
        Lifecycle.State state = ((ComponentActivity) screen.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            screen.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            screen.stop();
        }
        if (state != Lifecycle.State.DESTROYED) {
            screen.destroy();
        }
    }

    static BaseService.State state() {
        return ConnectManager.getServiceState();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Destroys every screen and stops the VPN, so that the next test starts afresh. */
    static void close() {
        while (!screens.isEmpty()) {
            end(screens.pop());
        }
        ConnectManager.stopConnect();
        idle(1000);
    }
}
