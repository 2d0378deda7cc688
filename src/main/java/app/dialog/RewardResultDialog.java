/*
 * A non-cancelable dialog shown after a reward, with an OK action and a detail action. bindView
 * wires positiveButton to onOk and dismissButton to onDetail, and both handlers dismiss before
 * notifying the listener. bindView runs from onCreate and again from showDialog. Repeating it only
 * replaces each click listener with an identical one.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevo.proxy.databinding.DlgGettedRewardBinding;

import app.main.core.common.base.BaseBindingDialog;

public class RewardResultDialog
extends BaseBindingDialog<DlgGettedRewardBinding> {
    private RewardActionListener listener;

    public RewardResultDialog(@NonNull Context context) {
        super(context);
    }

    public RewardResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RewardResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dismissing comes first, so the listener acts after the dialog has started closing.
     */
    private void onOkClick(View view) {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onOk();
        }
    }

    private void onDetailClick(View view) {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onDetail();
        }
    }

    @Override
    public void bindView() {
        this.binding.positiveButton.setOnClickListener(view -> this.onOkClick(view));
        // The dismiss button does not just close the dialog: it leads to onDetail.
        this.binding.dismissButton.setOnClickListener(view -> this.onDetailClick(view));
    }

    @Override
    public DlgGettedRewardBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return DlgGettedRewardBinding.inflate(layoutInflater);
    }

    public void setListener(RewardActionListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        this.bindView();
        this.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling is turned off when the dialog is created, so back presses cannot close it
        // once it appears.
        this.setCancelable(false);
        this.bindView();
    }

    public static interface RewardActionListener {
        public void onOk();

        public void onDetail();
    }

}
