package app.net;

import app.net.task.BaseResult;

/**
 * Keeps its own loaded flag, so isLoaded ignores the base flag that setData and setDataWithCall
 * change. Only these overrides and setLoaded move it.
 */
public class LoadedApiResult<TResult> extends ApiResult<TResult> {
    private boolean loaded2 = false;

    @Override
    public boolean isLoaded() {
        return this.loaded2;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded2 = loaded;
    }

    @Override
    public LoadedApiResult<TResult> setResult(int error, TResult data, String msg) {
        this.loaded2 = true;
        setError(error);
        putData(data);
        setMsg(msg);
        return this;
    }

    @Override
    public LoadedApiResult<TResult> copyFrom(BaseResult<TResult> other) {
        this.loaded2 = true;
        setError(other.getError());
        putData(other.getData());
        setMsg(other.getMsg());
        return this;
    }

    @Override
    public LoadedApiResult<TResult> reset() {
        this.loaded2 = false;
        return this;
    }
}
