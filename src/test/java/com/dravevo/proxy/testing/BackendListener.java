/*
 * Starts the local backend as the JUnit run begins, through TestBackend.start, so that later calls
 * find it already running.
 */
package com.dravevo.proxy.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener: starts the backend stand-in before the first test, so that no test, even
 * one that does not ask for the backend, makes the app fetch from its own address.
 */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        TestBackend.start();
    }
}
