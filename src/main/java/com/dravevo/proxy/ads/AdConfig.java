/*
 * Holds the ad unit ids and ad switches for the app, mapped from JSON by Gson through the
 * @SerializedName keys. Placements that may use several units (app open and interstitial) are
 * string arrays, and every other placement is a single string id. Keys that are missing leave
 * their fields at Java defaults: null for ids and arrays, false for ad_limit and 0 for version.
 * The getters and setters read and write the fields directly. toString prints every field, with
 * the arrays' contents, for logging.
 */
package com.dravevo.proxy.ads;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdConfig {

    /**
     * Read from a JSON array; it is null when the key is absent.
     */
    @SerializedName("app_open_id")
    private String[] appOpenIds;

    /**
     * Also a JSON array, for the interstitial placement, and null when the key is absent.
     */
    @SerializedName("inter_id")
    private String[] interIds;

    @SerializedName("reward_four_hour")
    private String reward4hoursId;

    @SerializedName("native_home")
    private String nativeHome;

    @SerializedName("native_summary")
    private String nativeSummary;

    @SerializedName("native_hot_start")
    private String nativeHotStart;

    @SerializedName("native_server_list")
    private String nativeServerList;

    /**
     * A string value, unlike ad_limit, which is read as a boolean.
     */
    @SerializedName("banner_limit")
    private String bannerLimit;

    @SerializedName("banner_home")
    private String bannerHomeId;

    @SerializedName("banner_region")
    private String bannerRegionId;

    @SerializedName("banner_summary")
    private String bannerSummaryId;

    /**
     * Stays false when the JSON has no ad_limit key.
     */
    @SerializedName("ad_limit")
    private boolean isAdLimit;

    private int version;

    public boolean isAdLimit() {

        return isAdLimit;
    }

    public void setAdLimit(boolean adLimit) {

        isAdLimit = adLimit;
    }

    /**
     * Returns the stored array itself, so a caller that changes its entries also changes this
     * config.
     */
    public String[] getAppOpenIds() {

        return appOpenIds;
    }

    public void setAppOpenIds(String[] appOpenIds) {

        this.appOpenIds = appOpenIds;
    }

    public String[] getInterIds() {

        return interIds;
    }

    public void setInterIds(String[] interIds) {

        this.interIds = interIds;
    }

    public String getReward4hoursId() {

        return reward4hoursId;
    }

    public void setReward4hoursId(String reward4hoursId) {

        this.reward4hoursId = reward4hoursId;
    }

    public String getNativeHome() {

        return nativeHome;
    }

    public void setNativeHome(String nativeHome) {

        this.nativeHome = nativeHome;
    }

    public String getNativeSummary() {

        return nativeSummary;
    }

    public void setNativeSummary(String nativeSummary) {

        this.nativeSummary = nativeSummary;
    }

    public String getNativeHotStart() {

        return nativeHotStart;
    }

    public void setNativeHotStart(String nativeHotStart) {

        this.nativeHotStart = nativeHotStart;
    }

    public String getNativeServerList() {

        return nativeServerList;
    }

    public void setNativeServerList(String nativeServerList) {

        this.nativeServerList = nativeServerList;
    }

    public String getBannerLimit() {

        return bannerLimit;
    }

    public void setBannerLimit(String bannerLimit) {

        this.bannerLimit = bannerLimit;
    }

    public String getBannerHomeId() {

        return bannerHomeId;
    }

    public void setBannerHomeId(String bannerHomeId) {

        this.bannerHomeId = bannerHomeId;
    }

    public String getBannerRegionId() {

        return bannerRegionId;
    }

    public void setBannerRegionId(String bannerRegionId) {

        this.bannerRegionId = bannerRegionId;
    }

    public String getBannerSummaryId() {

        return bannerSummaryId;
    }

    public void setBannerSummaryId(String bannerSummaryId) {

        this.bannerSummaryId = bannerSummaryId;
    }

    public int getVersion() {

        return version;
    }

    public void setVersion(int version) {

        this.version = version;
    }

    @Override
    public String toString() {

        // The arrays go through Arrays.toString so their entries print instead of an array
        // reference; null fields print as null.
        return "AdConfig{" + "version=" + version + ", isAdLimit=" + isAdLimit + ", appOpenIds=" + Arrays.toString(appOpenIds) + ", interIds=" + Arrays.toString(interIds) + ", reward4hoursId='" + reward4hoursId + '\'' + ", nativeHome='" + nativeHome + '\'' + ", nativeSummary='" + nativeSummary + '\'' + ", nativeHotStart='" + nativeHotStart + '\'' + ", nativeServerList='" + nativeServerList + '\'' + ", bannerLimit='" + bannerLimit + '\'' + ", bannerHomeId='" + bannerHomeId + '\'' + ", bannerRegionId='" + bannerRegionId + '\'' + ", bannerSummaryId='" + bannerSummaryId + '\'' + '}';
    }
}
