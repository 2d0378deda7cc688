/*
 * Turns an OkHttp response into an ApiResult and delivers it to a ResultCallback on the main
 * thread; ApiClient also calls deliver directly for local failures. parseResponse decrypts the
 * Base64 body with the key header, then lets Gson build an ApiResult whose data type comes from
 * the callback's generic type argument. A failure leaves a code in a fresh result instead: -13 for
 * no response or body, -14 for empty content, -15 when Gson yields null, -16 for any exception, or
 * the HTTP status for a non-2xx reply.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.util.MainThread;
import app.util.NetworkUtils;
import app.util.crypto.CryptoUtils;
import app.net.config.HttpHeaders;
import app.net.config.ResultCodes;
import app.net.task.ResultCallback;

import okhttp3.Response;

public class ResponseParser {

    /**
     * Posts to the main thread even when callback is null, so the no-network notice still appears.
     */
    public static <TResult> void deliver(@NonNull final Context context, final ApiResult<TResult> task, final ResultCallback<TResult> callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // -17 is the offline code from ApiClient, and it triggers the notice before the
                // callback runs.
                if (task.getError() == -17) {
                    NetworkUtils.notifyNoNetwork(context);
                }
                if (!ResultCodes.isSuccess(task.getError())) {
                    TextUtils.isEmpty(task.getMsg());
                }
                if (callback != null) {
                    callback.onComplete(task);
                }
            }
        });
    }

    public static <TResult> void parseResponse(@NonNull Context context, Response response, ResultCallback<TResult> callback) {
        ApiResult task = new ApiResult();
        if (response == null) {
            task.setError(-13);
        } else if (response.isSuccessful()) {
            try {
                if (response.body() == null) {
                    task.setError(-13);
                } else {
                    String key = response.header(HttpHeaders.KEY);
                    String content;
                    if (TextUtils.isEmpty(key)) {
                        content = response.body().string();
                        // Without a key header, the body is read as plain text. This -14 survives
                        // only if the content is empty, because a non-null parse below replaces
                        // the whole task and a null parse sets -15.
                        task.setError(-14);
                    } else {
                        content = CryptoUtils.decrypt(context, key, Base64.decode(response.body().bytes(), Base64.DEFAULT));
                    }
                    if (TextUtils.isEmpty(content)) {
                        task.setError(-14);
                    } else if (callback == null) {
                        return;
                    } else {
                        // The callback's type argument tells which data class to deserialize
                        ParameterizedType callbackType = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                        // For a callback typed with Foo, this builds ApiResult<Foo>, so Gson fills
                        // data as a Foo.
                        Type taskType = TypeToken.getParameterized(task.getClass(), (Class) callbackType.getActualTypeArguments()[0]).getType();
                        ApiResult<?> parsedTask = new Gson().fromJson(content, taskType);
                        if (parsedTask == null) {
                            task.setError(-15);
                        } else {
                            // The parsed result replaces the placeholder and carries the server's
                            // error, msg and data.
                            task = parsedTask;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                task.setError(-16);
            }
        } else {
            // For example, a 404 becomes the error and its reason phrase becomes the message.
            task.setError(response.code());
            task.setMsg(response.message());
        }
        // Reached on every path except the early return for a non-empty body with a null callback.
        deliver(context, task, callback);
    }
}
