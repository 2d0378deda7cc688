/*
 * Helps Robolectric tests act as a user would. Screens are ActivityControllers on a stack whose
 * top is the head: open pauses the resumed top before it builds and pushes the next one, and back
 * and close pop screens and take each down through end in lifecycle order. Time moves only through
 * idle, which advances the main looper's clock, so every wait here is a loop of fixed idle steps
 * with a cap. The VPN state is read and stopped through ConnectManager, and stopLeftovers before a
 * test and close after it keep one test's connection from reaching the next.
 */
package com.dravevo.proxy.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.MainActivity;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import app.connect.ConnectManager;

/**
 * Drives the app as a user does: screens are started from the intents the app sends, and closed
 * again after each test; the clock, the log and the VPN core as the tests read them.
 */
public final class AppFlow {
    /**
     * Holds the screens opened through open, newest first; back and close are the only callers
     * that remove them.
     */
    private static final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    private AppFlow() {
    }

    /** The VPN state and the exit flag live for the whole process: start stopped, whatever an earlier test left. */
    public static void stopLeftovers() {
        KKApp.exitRequested = false;
        ConnectManager.stopConnect();
        // One second of looper time lets the work queued by stopConnect run before the caller goes
        // on.
        idle(1000);
    }

    /**
     * Starts the main screen; when asked, taps connect (the user allows the VPN) and waits up to
     * 20 s until the screen shows the connection made.
     */
    public static ActivityController<MainActivity> startMain(boolean connected) {
        stopLeftovers();
        // A null prepare result makes VpnService.prepare report the VPN as already allowed, so
        // tapping connect starts no system consent screen.
        ShadowVpnService.setPrepareResult(null);
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(400);
        if (connected) {
            main.get().findViewById(R.id.fl_connect).performClick();
            awaitConnected(main.get());
        }
        return main;
    }

    /** Waits up to 20 s until the main screen shows the connection made. */
    public static void awaitConnected(MainActivity main) {
        TextView connectState = main.findViewById(R.id.tv_connect_state);
        String shown = main.getString(R.string.tap_to_stop);
        // The wait is at most 40 steps of 500 ms, 20 s of looper time, and ends early once the
        // label reads tap_to_stop. On timeout it returns without failing, so callers that need the
        // connection must assert it themselves.
        for (int i = 0; i < 40 && !shown.contentEquals(connectState.getText()); i++) {
            idle(500);
        }
    }

    /** The VPN core alone, without a screen: Connected half a second after a start. */
    public static void connect() {
        Core.INSTANCE.b(Collections.singletonList(new Gson().fromJson("{\"name\":\"Local\",\"host\":\"127.0.0.1\"}", Profile.class)));
        idle(1000);
        assertEquals(BaseService.State.Connected, state());
    }

    /** Waits up to 10 s (an ad may show first) for the app to start cls, and opens it over the top screen. */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            idle(500);
            // The inner loop drains started intents until one names cls or none is left. Intents
            // for other screens are dropped, so a later nextScreen cannot see them. The outer loop
            // idles 500 ms before each drain, at most 20 times (10 s).
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()))) {
            }
        }
        assertNotNull(cls.getSimpleName() + " was not started", next);
        return open(cls, next).get();
    }

    /** Opens cls from this intent over the top screen. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // Only a resumed top is paused, and it is not stopped, as when a new activity covers it.
        if (!screens.isEmpty() && ((ComponentActivity) screens.peek().get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            screens.peek().pause();
        }
        // setup takes the new screen through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.push(screen);
        idle(100);
        return screen;
    }

    /** Answers the system's permission dialog that the screen asked for: the user allows all it asks. */
    public static void allowPermissions(Activity screen) {
        // The request must already have been started for a result, or this throws; its names extra
        // lists the permissions the screen asked for.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The next screen of this app that was started (the system's permission request is skipped). */
    public static Intent nextScreen() {
        Intent intent;
        // Intents with no component, such as the permission request, are consumed and skipped;
        // null means none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** Closes the finished screens on top and resumes the one below, as the system would. */
    public static void back() {
        // This relies on an unfinished screen staying below: if all are finishing, peek returns
        // null and this throws NullPointerException.
        while (screens.peek().get().isFinishing()) {
            end(screens.pop());
        }
        // The uncovered screen was paused by open, so it gets only resume and no start.
        screens.peek().resume();
    }

    private static void end(ActivityController<?> screen) {
        // The state is read once, and each step runs only if that stage was reached: RESUMED gets
        // pause, stop and destroy, CREATED gets only destroy, and DESTROYED gets nothing.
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

    public static BaseService.State state() {
        return ConnectManager.getServiceState();
    }

    public static void idle(long ms) {
        // Advances the main looper clock by ms and runs the tasks that fall due in that span,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean logged(String tag, String text) {
        // True when any message logged under tag contains text; false when nothing was logged
        // under that tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Destroys every screen and stops the VPN, so that the next test starts afresh. */
    public static void close() {
        while (!screens.isEmpty()) {
            end(screens.pop());
        }
        ConnectManager.stopConnect();
        idle(1000);
    }
}
