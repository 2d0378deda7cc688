/*
 * Gson fills the three lists from the JSON keys named in each SerializedName. A key absent from
 * the JSON leaves its list null, so callers check for null before reading it.
 */
package app.common.ref;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The block config: device ids, GAIDs and advertising ids whose users are treated as listed.
 */
public class RefRules {

    @SerializedName("device_ids")
    private List<String> deviceIds;

    @SerializedName("gaids")
    private List<String> gaids;

    @SerializedName("ad_ids")
    private List<String> adIdValues;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public List<String> getGaids() {
        return gaids;
    }

    public List<String> getAdIdValues() {
        return adIdValues;
    }
}
