/*
 * Carries the device and app details that ApiClient.postClientInfo serializes with Gson into the
 * encrypted request body, under the short JSON keys named by each SerializedName. postClientInfo
 * overwrites most fields just before serializing, filling them from DeviceUtils and AppInfo, so
 * callers decide only channel and rooted.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    /**
     * postClientInfo sets this fresh from DeviceUtils.getTimestamp() on every post.
     */
    @SerializedName("ts")
    private long timestamp;
    /**
     * String fields start null, and a default Gson omits null fields, so an unset channel is left
     * out of the JSON instead of being sent as null.
     */
    @SerializedName("did")
    private String deviceId = null;
    @SerializedName("cnl")
    private String channel = null;
    @SerializedName("mcc")
    private String mcc = null;
    @SerializedName("mnc")
    private String mnc = null;
    @SerializedName("pkg")
    private String packageName = null;
    @SerializedName("lang")
    private String language = null;
    @SerializedName("cv")
    private String clientVersion = null;
    @SerializedName("uid")
    private String uid = null;
    @SerializedName("token")
    private String token = null;
    /**
     * postClientInfo never sets this, so it is sent as false unless the caller calls setRooted
     * first.
     */
    @SerializedName("is_rooted")
    private boolean rooted = false;
    /**
     * Replaced on each post by DeviceUtils.isVpnActive, so a value set beforehand is lost.
     */
    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The token travels inside the JSON body and is encrypted with it, not sent as a header.
     */
    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setChannel(String cnl) {
        this.channel = cnl;
    }

    public void setClientVersion(String cv) {
        this.clientVersion = cv;
    }

    public void setDeviceId(String did) {
        this.deviceId = did;
    }

    public void setRooted(boolean isRooted) {
        this.rooted = isRooted;
    }

    public void setVpnUsed(boolean isVPNUsed) {
        this.vpnUsed = isVPNUsed;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setPackageName(String pkg) {
        this.packageName = pkg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
