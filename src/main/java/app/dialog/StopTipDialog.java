/*
 * A confirm-to-stop dialog. btnStop calls the positive listener and btnCancel calls the negative
 * listener, each with the tapped view, and then the dialog dismisses. initDialog turns off
 * cancelling and attaches the clicks, so the two buttons are the only exits. The dismiss override
 * clears the stored Context before the base class closes the window.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevo.proxy.databinding.DlgStopTipBinding;

import app.main.core.common.base.BaseBindingDialog;
import app.main.core.common.listener.OnNegativeClickListener;
import app.main.core.common.listener.OnPositiveClickListener;

public class StopTipDialog
extends BaseBindingDialog<DlgStopTipBinding> {
    private Context context;
    private OnNegativeClickListener negativeListener;
    private OnPositiveClickListener positiveListener;

    public StopTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public StopTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public StopTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The listener runs while the dialog is still showing. The dialog closes even when no listener
     * is set.
     */
    private void onPositiveClick(View view) {
        if (this.positiveListener != null) {
            this.positiveListener.onClick(view);
        }
        this.dismiss();
    }

    private void onNegativeClick(View view) {
        if (this.negativeListener != null) {
            this.negativeListener.onClick(view);
        }
        this.dismiss();
    }

    @Override
    public void bindView() {
        // Stop is the positive action and cancel is the negative one.
        this.binding.btnStop.setOnClickListener(view -> this.onPositiveClick(view));
        this.binding.btnCancel.setOnClickListener(view -> this.onNegativeClick(view));
    }

    public void initDialog() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.bindView();
    }

    @Override
    public void dismiss() {
        // Dropping the Context first means the dialog object no longer keeps it reachable after
        // closing. The field stays null for any later use of this instance.
        this.context = null;
        super.dismiss();
    }

    @Override
    public DlgStopTipBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return DlgStopTipBinding.inflate(layoutInflater);
    }

    public StopTipDialog setNegativeListener(OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public StopTipDialog setPositiveListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }
}
