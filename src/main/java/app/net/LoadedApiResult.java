/*
 * Tracks loaded state in its own ownLoaded field. isLoaded, setLoaded, setResult, copyFrom and
 * reset all work on that field, leaving the inherited flag alone. setData and setDataWithCall
 * still write the parent flag, which isLoaded here does not read.
 */
package app.net;

import app.net.task.BaseResult;

public class LoadedApiResult<TResult> extends ApiResult<TResult> {
    private boolean ownLoaded = false;

    @Override
    public boolean isLoaded() {
        return this.ownLoaded;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.ownLoaded = loaded;
    }

    @Override
    public LoadedApiResult<TResult> setResult(int error, TResult data, String msg) {
        this.ownLoaded = true;
        setError(error);
        putData(data);
        setMsg(msg);
        return this;
    }

    @Override
    public LoadedApiResult<TResult> copyFrom(BaseResult<TResult> other) {
        this.ownLoaded = true;
        setError(other.getError());
        putData(other.getData());
        setMsg(other.getMsg());
        return this;
    }

    @Override
    public LoadedApiResult<TResult> reset() {
        this.ownLoaded = false;
        return this;
    }
}
