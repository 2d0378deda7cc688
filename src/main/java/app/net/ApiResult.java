/*
 * Holds one API outcome: an error code, a message and typed data, read by Gson from the error, msg
 * and data JSON keys. Success means error 0. setResult, setData and copyFrom mark the result
 * loaded, while setDataWithCall and reset clear that flag.
 */
package app.net;

import com.google.gson.annotations.SerializedName;

import app.net.task.BaseResult;

import okhttp3.Call;

public class ApiResult<TResult> extends BaseResult<TResult> {
    /**
     * When the JSON has no error key, Gson's no-arg construction keeps this -1, so such a body
     * counts as a failure.
     */
    @SerializedName("error")
    private int error = -1;
    @SerializedName("data")
    public TResult data = null;
    @SerializedName("msg")
    private String msg = null;
    private boolean loaded = false;
    private Call call = null;

    @Override
    public int getError() {
        return error;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public TResult getData() {
        return this.data;
    }

    @Override
    public boolean isSuccess() {
        return error == 0;
    }

    @Override
    public void putData(TResult data) {
        this.data = data;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public ApiResult<TResult> setResult(int error, TResult data, String msg) {
        this.loaded = true;
        this.error = error;
        this.data = data;
        this.msg = msg;
        return this;
    }

    public ApiResult<TResult> setData(TResult data) {
        this.loaded = true;
        this.data = data;
        return this;
    }

    /**
     * Keeps the pending Call alongside the data but leaves loaded false, unlike setData.
     */
    public ApiResult<TResult> setDataWithCall(TResult data, Call call) {
        this.loaded = false;
        this.data = data;
        this.call = call;
        return this;
    }

    public ApiResult<TResult> reset() {
        this.loaded = false;
        return this;
    }

    /**
     * Overwrites error, data and msg with whatever other holds, nulls included, and marks the
     * result loaded.
     */
    public ApiResult<TResult> copyFrom(BaseResult<TResult> other) {
        this.loaded = true;
        this.error = other.getError();
        this.data = other.getData();
        this.msg = other.getMsg();
        return this;
    }
}
