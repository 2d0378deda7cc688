/*
 * A loading indicator that closes itself if nothing else closes it in time. Each show posts the
 * shared timeoutTask to the main handler, with an 8000 ms delay in splash mode and 12000 ms
 * otherwise. If the task fires, onTimeout shows a failure toast (splash mode only), clears
 * running, notifies the listener and dismisses. cancelTimeout is the normal finish path: it
 * removes the pending task and dismisses. initView should be called before showing so the layout
 * is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevo.proxy.R;

import app.common.utils.ToastUtils;
import core.thread.MainHandler;

public class LoadingDialog
extends Dialog {
    private Context context;
    private boolean isSplash = false;
    private TimeoutListener listener;
    private boolean running = true;
    /**
     * One Runnable instance is kept so removeCallbacks in cancelTimeout matches exactly the task
     * that show posted.
     */
    private final Runnable timeoutTask = () -> this.onTimeout();

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * This runs only when cancelTimeout was not called within the delay. The listener then learns
     * that the wait ended without success.
     */
    private void onTimeout() {
        if (this.isSplash) {
            ToastUtils.showToast(this.context, R.string.add_time_failed_tips);
        }
        this.running = false;
        if (this.listener != null) {
            this.listener.onFinished();
        }
        this.dismiss();
    }

    public void initView() {
        this.setContentView(R.layout.dialog_loading);
        this.setCanceledOnTouchOutside(false);
    }

    public void cancelTimeout() {
        // Handler.removeCallbacks drops every pending post of this Runnable, including extras from
        // repeated show calls. A plain dismiss would leave the timeout pending, and it would still
        // fire later.
        MainHandler.get().removeCallbacks(this.timeoutTask);
        this.dismiss();
    }

    public LoadingDialog setListener(TimeoutListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The flag is set before show so the override picks the shorter splash delay.
     */
    public void showSplash(boolean isSplash) {
        this.isSplash = isSplash;
        this.show();
    }

    @Override
    public void show() {
        super.show();
        // the dialog closes itself after a timeout, shorter on the splash screen
        if (this.isSplash) {
            MainHandler.get().postDelayed(this.timeoutTask, 8000L);
        } else {
            MainHandler.get().postDelayed(this.timeoutTask, 12000L);
        }
    }

    public static interface TimeoutListener {
        public void onFinished();
    }

}
