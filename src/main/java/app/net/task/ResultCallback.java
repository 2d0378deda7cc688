/*
 * Callback with a single method that is handed a finished call's typed BaseResult.
 */
package app.net.task;

/**
 * Receives an API result on the main thread. Implement it as an anonymous class with a concrete
 * type argument: ResponseParser reads that argument to parse the data.
 */
public interface ResultCallback<T> {
    void onComplete(BaseResult<T> result);
}
