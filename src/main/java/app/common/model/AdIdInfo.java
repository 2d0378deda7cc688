/*
 * Immutable pair that AdIdProvider.getAdIdInfo fills with the stored id and an IPv4 address
 * string.
 */
package app.common.model;

/**
 * The advertising id together with the device's current IP address.
 */
public class AdIdInfo {
    private final String id;
    private final String ip;

    public AdIdInfo(String id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }
}
