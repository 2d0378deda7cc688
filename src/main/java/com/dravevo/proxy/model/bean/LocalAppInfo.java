/*
 * Describes one app entry: a name, package and icon URL that Gson maps to the JSON keys given in
 * @SerializedName, plus an icon Drawable, a uid, a selection flag and a type that are set in code.
 * Entries sort by name without regard to case, so sorting a list of them puts it in alphabetical
 * order.
 */
package com.dravevo.proxy.model.bean;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalAppInfo implements Comparable<LocalAppInfo> {

    @SerializedName("name")
    private String mName;
    @SerializedName("appPkg")
    private String mAppPkg;
    @SerializedName("icon")
    private String mIconUrl;

    @Expose
    private Drawable mAppIcon;
    @Expose
    private int mUid;
    /**
     * New instances start selected (true) and with type 1 until the setters change them.
     */
    @Expose
    private boolean isSelect = true;

    @Expose
    private int mType = 1;

    public Drawable getAppIcon() {
        return mAppIcon;
    }

    public String getAppPkg() {
        return mAppPkg;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getUid() {
        return mUid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppIcon(Drawable appIcon) {
        this.mAppIcon = appIcon;
    }

    public void setAppPkg(String appPkg) {
        this.mAppPkg = appPkg;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    @Override
    public String toString() {
        // mType is left out of this text.
        return "AppInfo{" +
                "mName='" + mName + '\'' +
                ", mAppPkg='" + mAppPkg + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mAppIcon=" + mAppIcon +
                ", mUid=" + mUid +
                ", isSelect=" + isSelect +
                '}';
    }


    /**
     * Orders by mName ignoring case, so "apple" sorts before "Banana". mName must be non-null on
     * both sides, because compareToIgnoreCase throws NullPointerException on a null receiver or
     * argument.
     */
    @Override
    public int compareTo(LocalAppInfo that) {
        return this.mName.compareToIgnoreCase(that.mName);
    }

}
