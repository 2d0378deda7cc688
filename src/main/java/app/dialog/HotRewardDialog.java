/*
 * A non-cancelable reward prompt with two exits. The button inside the included get layout
 * triggers onPrimary, and the dismiss image triggers onSecondary. Callers set a HotRewardListener,
 * then call initDialog, which turns off cancelling and attaches both click handlers. Each handler
 * notifies the listener before it dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevo.proxy.databinding.DlgHotRewardBinding;

import app.main.core.common.base.BaseBindingDialog;

public class HotRewardDialog
extends BaseBindingDialog<DlgHotRewardBinding> {
    private HotRewardListener listener;

    public HotRewardDialog(@NonNull Context context) {
        super(context);
    }

    public HotRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public HotRewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener runs while the dialog is still showing. The dialog closes even when no listener
     * is set.
     */
    private void onPrimaryClick(View view) {
        if (this.listener != null) {
            this.listener.onPrimary();
        }
        this.dismiss();
    }

    private void onSecondaryClick(View view) {
        if (this.listener != null) {
            this.listener.onSecondary();
        }
        this.dismiss();
    }

    @Override
    public void bindView() {
        // getLayout is an included layout binding, and its button is the primary action.
        this.binding.getLayout.button.setOnClickListener(view -> this.onPrimaryClick(view));
        this.binding.dismissImage.setOnClickListener(view -> this.onSecondaryClick(view));
    }

    public void initDialog() {
        // With back-key and outside-touch cancelling off, the two controls are the only ways to
        // close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.bindView();
    }

    @Override
    public DlgHotRewardBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return DlgHotRewardBinding.inflate(layoutInflater);
    }

    public HotRewardDialog setListener(HotRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public static interface HotRewardListener {
        public void onPrimary();

        public void onSecondary();
    }

}
