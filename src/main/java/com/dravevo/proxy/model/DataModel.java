/*
 * Holds a list of LocalAppInfo entries behind a plain getter and setter, with no copying and no
 * null checks.
 */
package com.dravevo.proxy.model;

import com.dravevo.proxy.model.bean.LocalAppInfo;

import java.util.List;

public class DataModel {
    private List<LocalAppInfo> data;

    public List<LocalAppInfo> getData() {
        return data;
    }

    public void setData(List<LocalAppInfo> data) {
        this.data = data;
    }
}
