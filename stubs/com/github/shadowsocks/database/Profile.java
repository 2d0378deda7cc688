/*
 * Stand-in for the VPN core library's server profile (com.github.shadowsocks.database.Profile):
 * the fields of a server list entry (read by Gson), the per-app proxy options that the app sets,
 * and the ping score that the app ranks servers by. Parcelable, so that server groups can travel
 * in intents.
 */
package com.github.shadowsocks.database;

import android.os.Parcel;
import android.os.Parcelable;

public class Profile implements Parcelable, Comparable<Profile> {
    /**
     * Host, port, password and method start null or 0 here, while the library's Profile gives them
     * defaults.
     */
    private String name;
    private String host;
    private int remotePort;
    private String password;
    private String method;
    private boolean proxyApps;
    private boolean bypass;
    /** Package names of the per-app list, one a line. */
    private String individual = "";
    /** Ping score, higher is better; 0 means no result. Not part of the server list. */
    private transient long score;

    public Profile() {
    }

    protected Profile(Parcel in) {
        name = in.readString();
        host = in.readString();
        remotePort = in.readInt();
        password = in.readString();
        method = in.readString();
        proxyApps = in.readInt() == 1;
        bypass = in.readInt() == 1;
        individual = in.readString();
        score = in.readLong();
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(host);
        dest.writeInt(remotePort);
        dest.writeString(password);
        dest.writeString(method);
        dest.writeInt(proxyApps ? 1 : 0);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeString(individual);
        dest.writeLong(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Higher scores sort first. */
    @Override
    public int compareTo(Profile other) {
        return Long.compare(other.score, score);
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    /** Whether the per-app list applies; without it every app goes through the tunnel. */
    public void setProxyApps(boolean proxyApps) {
        this.proxyApps = proxyApps;
    }

    /** Whether the per-app list bypasses the tunnel (true) or is the only thing in it (false). */
    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }
}
