/*
 * Resolves the host once, then probes it count times one after another, timing each answer to
 * whole milliseconds. From those times it derives the loss rate, average and maximum. The worst
 * case takes about count seconds.
 */
package proxy.vpn.app.common.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import proxy.vpn.app.common.ping.PingResult;

/**
 * Reachability probe of a host (InetAddress.isReachable: an ICMP echo where allowed, else a TCP
 * echo-port connection). Blocking: call it off the main thread.
 */
public class PingTester {
    /**
     * The limit for each probe; a probe that takes longer counts as lost.
     */
    private static final int TIMEOUT_MS = 1000;

    public PingResult ping(String host, int count) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            // A host that cannot be resolved skips probing and is reported as -1.
            return new PingResult(host, -1, 0, 0);
        }
        int answered = 0;
        long total = 0;
        long max = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try {
                if (address.isReachable(TIMEOUT_MS)) {
                    // Nanoseconds are truncated to milliseconds, so a 0.7 ms answer counts as 0.
                    long time = (System.nanoTime() - start) / 1_000_000;
                    answered++;
                    total += time;
                    max = Math.max(max, time);
                }
            } catch (IOException e) {
                // Counts as lost.
            }
        }
        long avg = answered == 0 ? 0 : total / answered;
        // count must be at least 1, because 0 makes this division throw ArithmeticException.
        // Integer division truncates: 2 of 3 answered gives 1*100/3 = 33.
        return new PingResult(host, (count - answered) * 100 / count, avg, max);
    }
}
