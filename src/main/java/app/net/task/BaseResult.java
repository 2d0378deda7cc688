/*
 * Abstract result of an API call: a subclass supplies the error code, message and typed data, and
 * receives parsed data through putData.
 */
package app.net.task;

/**
 * The result of an API call. It declares no fields, so the subclass alone maps the JSON.
 */
public abstract class BaseResult<T> {

    public abstract int getError();

    public abstract String getMsg();

    public abstract T getData();

    public abstract boolean isSuccess();

    public abstract void putData(T data);
}
