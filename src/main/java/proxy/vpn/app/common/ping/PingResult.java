/*
 * Immutable result of probing one host.
 */
package proxy.vpn.app.common.ping;

/**
 * Outcome of probing one host: loss rate in percent (100 = nothing answered, -1 = the host could
 * not be resolved) and the round-trip times of the answers in milliseconds.
 */
public class PingResult {
    private final String host;
    /**
     * Whole percent from 0 to 100, or -1; for example, 1 of 4 probes lost gives 25.
     */
    private final int lossRate;
    /**
     * 0 when nothing answered, as is maxTime, so a loss rate of 100 comes with both times at 0.
     */
    private final long avgTime;
    private final long maxTime;

    public PingResult(String host, int lossRate, long avgTime, long maxTime) {
        this.host = host;
        this.lossRate = lossRate;
        this.avgTime = avgTime;
        this.maxTime = maxTime;
    }

    public String getHost() {
        return host;
    }

    public int getLossRate() {
        return lossRate;
    }

    public long getAvgTime() {
        return avgTime;
    }

    public long getMaxTime() {
        return maxTime;
    }
}
