/*
 * Starts one BackendServer for the process and publishes its URLs in system properties, which the
 * app reads and which later loads of this class use to find the server.
 */
package com.dravevo.proxy.testing;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.backend.BackendServer;

/**
 * Starts the backend stand-in once on a free port of 127.0.0.1 and points the app at it, before the
 * app's classes read their addresses (call it from a @BeforeClass method).
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * synchronized locks only this loaded copy of the class; across copies, the backend.baseUrl
     * property is what keeps a second server from starting.
     */
    public static synchronized String start() {
        // Robolectric loads this class again in its sandbox: a backend already started keeps serving.
        String started = System.getProperty("backend.baseUrl");
        if (server == null && started != null) {
            return started;
        }
        if (server == null) {
            server = new BackendServer();
            try {
                // Port 0 lets the system pick a free port, and getBaseUrl then reports the one
                // chosen.
                server.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The properties are set only after start succeeds, so a failed start leaves no
            // property pointing at an address where nothing listens.
            System.setProperty("backend.baseUrl", server.getBaseUrl());
            System.setProperty("backend.ipUrl", server.getBaseUrl() + "/ip");
            System.setProperty("vpn.test.url", server.getBaseUrl() + "/ip");
        }
        return server.getBaseUrl();
    }
}
