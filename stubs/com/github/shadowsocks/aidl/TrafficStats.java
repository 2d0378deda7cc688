/*
 * Stand-in for the VPN core library's bandwidth report (com.github.shadowsocks.aidl.TrafficStats):
 * the two rates that the app reads.
 */
package com.github.shadowsocks.aidl;

public final class TrafficStats {
    private final long txRate;
    private final long rxRate;

    public TrafficStats(long txRate, long rxRate) {
        this.txRate = txRate;
        this.rxRate = rxRate;
    }

    /** Upload rate in bytes per second. */
    public long m() {
        return txRate;
    }

    /** Download rate in bytes per second. */
    public long k() {
        return rxRate;
    }
}
