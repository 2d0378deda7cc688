/*
 * Outcome notifications of a request; none of them carries a value.
 */
package app.net;

/**
 * CallbackUtils posts each of these to the main thread, one call per post.
 */
public interface RequestCallback {
    void onFailure();
    void onComplete();
    void onSuccess();
}
