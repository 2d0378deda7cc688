/*
 * Gson-mapped holder of one string field.
 */
package com.dravevo.proxy.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper of an encrypted server list: "data" holds the Base64 ciphertext.
 */
public class DataResponse {

    /**
     * Gson leaves this null when the JSON has no "data" key.
     */
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
