/*
 * Starts RunApp through JUnitCore from a plain main method. Before the run, it puts the arguments
 * into system properties: "-i" turns on the interactive prompt, and every other argument is added
 * to the command script. Failure traces go to standard error, and the exit code is 0 only when the
 * run succeeded.
 */
package com.dravevo.proxy.devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * main() entry point: runs {@link RunApp} (the launcher activity under Robolectric) with JUnitCore.
 * Arguments, if any, are joined into the command script (same syntax as -Dapp.script);
 * "-i" switches on the interactive prompt on standard input.
 */
public final class AppMain {
    public static void main(String[] args) {
        // must be set before any Robolectric class initialises (surefire passes it through argLine)
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Screenshots go to target/app-screens unless a directory is already set.
        if (System.getProperty("screenshot.dir") == null) System.setProperty("screenshot.dir", "target/app-screens");
        // Arguments extend any script given as a property: app.script "click a" with argument
        // "back" becomes "click a;back".
        StringBuilder script = new StringBuilder(System.getProperty("app.script", ""));
        for (String a : args) {
            if (a.equals("-i")) System.setProperty("app.interactive", "true");
            else script.append(';').append(a);
        }
        System.setProperty("app.script", script.toString());
        Result r = new JUnitCore().run(RunApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
