/*
 * Top-level JSON reply carrying a version number and, under "server_list", the list of ServerGroup
 * entries, all mapped by Gson.
 */
package com.dravevo.proxy.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerResponse {

    @SerializedName("version")
    public long version;

    @SerializedName("server_list")
    public List<ServerGroup> serverGroups;

    @Override
    public String toString() {
        return "ServerResponse{" +
                "version = " + version +
                "serverGroups=" + serverGroups +
                '}';
    }
}
