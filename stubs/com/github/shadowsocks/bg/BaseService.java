/*
 * Stand-in for the VPN core library's service base (com.github.shadowsocks.bg.BaseService): only
 * the state enum that the app reads.
 */
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {
    }

    /** The service states. The service reports a state by its ordinal, so the order is fixed. */
    public enum State {
        Idle(false), Connecting(true), Connected(true), Stopping(false), Stopped(false);

        private final boolean canStop;

        State(boolean canStop) {
            this.canStop = canStop;
        }

        /** True while a stop has something to stop. */
        public boolean getCanStop() {
            return canStop;
        }
    }
}
