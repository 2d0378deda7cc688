/*
 * Process-wide static map from host to ping score.
 */
package proxy.vpn.app.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ping scores by host, written by the ping tasks and read when a server is picked.
 */
public class PingUtil {
    /**
     * A ConcurrentHashMap, so threads need no lock to read and write it. It rejects null keys and
     * values, so putScore with a null host throws.
     */
    private static final Map<String, Long> scores = new ConcurrentHashMap<>();

    public static void clear() {
        scores.clear();
    }

    public static void putScore(String host, long score) {
        scores.put(host, score);
    }

    /**
     * The host's score, or 0 when it has none.
     */
    public static long getPingScore(String host) {
        // A null host is checked first, because the map would throw on it.
        Long score = host == null ? null : scores.get(host);
        // A host with no score therefore looks the same as one scored 0.
        return score == null ? 0L : score;
    }

    public static int getPingCount() {
        return scores.size();
    }
}
