/*
 * Posts RequestCallback notifications to the main thread: notifyResult calls onSuccess or
 * onFailure depending on the flag, and notifyComplete calls onComplete. With a null callback,
 * either method posts nothing.
 */
package app.net;

import app.util.MainThread;

public class CallbackUtils {

    public static void notifyResult(final RequestCallback callback, final boolean success) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public static void notifyComplete(final RequestCallback callback) {
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }
}
