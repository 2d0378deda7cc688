/*
 * Holds a group of server Profiles tagged with an ISO code, group id, country and description, as
 * read from JSON through the @SerializedName keys. It is also Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: four strings, the typed Profile list, then select as an int. The select flag
 * has no JSON key and carries selection state only.
 */
package com.dravevo.proxy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerGroup implements Parcelable {
    @SerializedName("iso_code")
    public String isoCode;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("country")
    public String country;
    @SerializedName("desc")
    public String desc;
    @SerializedName("servers")
    public ArrayList<Profile> servers;

    @Expose
    public boolean select;

    @Override
    public String toString() {
        return "ServerGroup{" +
                "isoCode='" + isoCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", country='" + country + '\'' +
                ", desc='" + desc + '\'' +
                ", servers=" + servers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoCode);
        dest.writeString(groupId);
        dest.writeString(country);
        dest.writeString(desc);
        // writeTypedList writes a null list as a marker, and createTypedArrayList reads that
        // marker back as null.
        dest.writeTypedList(servers);
        // select is stored as 1 or 0 because the read side turns it back into a boolean with == 1.
        dest.writeInt(select ? 1 : 0);
    }

    /**
     * Leaves every field null and select false, so Gson or a caller can fill the public fields
     * afterwards.
     */
    public ServerGroup() {

    }

    /**
     * Parcel uses this to rebuild instances, and each one is built by the Parcel constructor
     * below.
     */
    public static final Creator<ServerGroup> CREATOR = new Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel in) {
            return new ServerGroup(in);
        }

        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };

    public ServerGroup(Parcel in) {
        this.isoCode = in.readString();
        this.groupId = in.readString();
        this.country = in.readString();
        this.desc = in.readString();
        // Profile.CREATOR must match how Profile writes itself, because writeTypedList stored each
        // entry with that Profile's own writeToParcel.
        this.servers = in.createTypedArrayList(Profile.CREATOR);
        this.select = (in.readInt() == 1);
    }
}
