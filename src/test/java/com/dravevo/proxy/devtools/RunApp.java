/*
 * Plays the app under Robolectric as a program and keeps its own stack of activity controllers in
 * place of the system's. It starts the launcher activity and writes a screenshot. Each command
 * from the script, then optionally from standard input, is run by exec, which acts on the topmost
 * window. After each command, settle advances the clock, builds any started activity, answers VPN
 * and permission requests, and pops finished activities. A numbered screenshot follows every
 * command except shot, tree and failures.
 */
package com.dravevo.proxy.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Runs the app under Robolectric "as a program": starts the manifest's launcher activity, writes a
 * screenshot, then executes commands from -Dapp.script="click button; shot x; ..." and, with
 * -Dapp.interactive=true, from standard input. Not matched by surefire's default includes, so a plain
 * `mvn test` skips it; start it with `mvn test -Dtest=RunApp` or through {@link AppMain}.
 *
 * Commands: click ID | longclick ID | type ID TEXT | drawer ID open|close | back | wait MS | shot NAME | tree | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * Controllers of the running activities, top first: start pushes onto it, and settle pops or
     * removes finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /**
     * Number for the next automatic screenshot; shot increments it only when it writes one.
     */
    private int step;

    @BeforeClass
    public static void startBackend() {
        System.out.println("[app] backend stand-in at " + TestBackend.start());
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("[app] launching " + launch.getComponent().flattenToShortString());
        start(launch);
        // the system's dialogs that the start opens are answered before the user taps
        settle();
        shot("launch");

        // Commands are split on ';' or newlines; a blank one is skipped, and quit ends the run.
        for (String cmd : System.getProperty("app.script", "").split("[;\n]")) {
            if (!cmd.isBlank() && !exec(cmd.trim())) return;
        }
        if (Boolean.getBoolean("app.interactive")) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            System.out.println("[app] commands: click ID | longclick ID | type ID TEXT | drawer ID open|close | back | wait MS | shot NAME | tree | quit");
            // Reads until end of input or a quit.
            for (String line; (line = prompt(in)) != null; ) {
                if (!line.isBlank() && !exec(line.trim())) return;
            }
        }
    }

    private static String prompt(BufferedReader in) throws Exception {
        System.out.print("app> ");
        System.out.flush();
        return in.readLine();
    }

    private boolean exec(String cmd) throws Exception {
        // At most three parts, so type keeps spaces in its text: "type et_name a b" gives the text
        // "a b".
        String[] p = cmd.split("\\s+", 3);
        try {
            switch (p[0]) {
                case "quit": case "exit": return false;
                case "click": case "longclick": {
                    View v = find(p[1]);
                    // as on a device, a disabled view does not react
                    if (!v.isEnabled()) { System.out.println("[app] " + p[1] + " is disabled"); return true; }
                    if ("click".equals(p[0])) v.performClick(); else v.performLongClick();
                    break;
                }
                // type with no text clears the field.
                case "type": ((TextView) find(p[1])).setText(p.length > 2 ? p[2] : ""); break;
                case "drawer": {
                    DrawerLayout d = (DrawerLayout) find(p[1]);
                    // Without a third word, the drawer opens.
                    if ("close".equals(p.length > 2 ? p[2] : "open")) d.closeDrawer(GravityCompat.START); else d.openDrawer(GravityCompat.START);
                    break;
                }
                case "back": {
                    // The last window view is the topmost, so a dialog gets Back before the
                    // activity under it.
                    List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
                    View top = roots.get(roots.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                }
                case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1]))); break;
                // shot and tree return early, so they neither add a second screenshot nor count as
                // a step.
                case "shot": settle(); Screenshots.saveScreen(p.length > 1 ? p[1] : "shot-" + step); return true;
                case "tree": settle(); for (View r : WindowManagerGlobal.getInstance().getWindowViews()) dump(r, ""); return true;
                default: System.out.println("[app] unknown command: " + cmd); return true;
            }
        } catch (RuntimeException e) {
            System.out.println("[app] " + cmd + " failed: " + e);
            return true;
        }
        settle();
        // The automatic shot is named from the command: "click btn_loading" gives
        // "click_btn_loading".
        shot(cmd.replaceAll("[^A-Za-z0-9]+", "_"));
        return true;
    }

    /** Lets queued work run and follows activity starts/finishes like the system would. */
    private void settle() throws Exception {
        // advance the clock so that animations (drawer, bottom sheet, ripples) finish before a screenshot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("app.settle.ms", 1000)));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Intent vpnConsent = VpnService.prepare(app);
            // prepare returns an intent while VPN consent is still needed; a started activity that
            // matches it by filterEquals is taken as the consent dialog.
            if (vpnConsent != null && next.filterEquals(vpnConsent)) {
                // the system's VPN consent dialog: the user allows it, and from then on it is not asked again
                System.out.println("[app] VPN consent: allowed");
                // A null prepare result makes later prepare calls report that consent is given.
                ShadowVpnService.setPrepareResult(null);
                // The result goes to the activity that asked for it, the current top.
                shadowOf(current().get()).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission dialog: the user allows what it asks
                System.out.println("[app] permissions: allowed");
                AppFlow.allowPermissions(current().get());
                continue;
            }
            if (next.getComponent() == null) { System.out.println("[app] (external intent) " + next); continue; }
            System.out.println("[app] starting " + next.getComponent().flattenToShortString());
            // as on a device: the old activity pauses, the new one comes up, then the old one stops
            ActivityController<? extends Activity> previous = current().pause();
            start(next);
            previous.stop();
        }
        // Finished activities are popped from the top, and each one revealed underneath is
        // restarted and resumed before the popped one stops and is destroyed.
        while (!stack.isEmpty() && current().get().isFinishing()) {
            System.out.println("[app] finished " + current().get().getClass().getSimpleName());
            ActivityController<? extends Activity> finished = stack.pop().pause();
            if (!stack.isEmpty()) current().restart().resume();
            finished.stop().destroy();
        }
        // an activity that finished under another one (already stopped) is destroyed as well
        stack.removeIf(c -> {
            if (!c.get().isFinishing()) return false;
            System.out.println("[app] finished " + c.get().getClass().getSimpleName());
            c.destroy();
            return true;
        });
        // Runs the work that the lifecycle changes above posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // Called only with intents that name a component: the launch intent or one that passed the
        // component check in settle.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() brings the new activity to resumed before it becomes the top.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<? extends Activity> current() {
        return stack.peek();
    }

    private void shot(String what) throws Exception {
        // With no activity left, nothing is written and step stays the same.
        if (stack.isEmpty()) { System.out.println("[app] no activity left"); return; }
        // Step 3 with "back" gives the name "03-back".
        Screenshots.saveScreen(String.format("%02d-%s", step++, what));
    }

    /** Finds a view by id name in the topmost window that has it (dialogs before the activity). */
    private View find(String idName) {
        // getIdentifier returns 0 for an unknown name.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view with id " + idName + " on screen");
    }

    private void dump(View v, String indent) {
        // Views without an id, such as View.NO_ID, print no '#' part.
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private String safeName(int id) {
        // An id with no resource entry prints as hex.
        try { return app.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return Integer.toHexString(id); }
    }
}
