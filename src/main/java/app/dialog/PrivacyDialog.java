/*
 * A consent dialog where an underlined privacy text acts as a checkbox, using its selected state,
 * next to a confirm button. initView sets the layout, blocks every kind of cancelling and binds
 * the views, and the text starts out checked. Tapping the text flips its state and reports the new
 * value to the PrivacyListener. Tapping confirm calls the positive listener and dismisses,
 * whatever the checked state is. setPrivacyChecked only takes effect after initView has found the
 * text view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevo.proxy.R;

import app.main.core.common.listener.OnPositiveClickListener;

public class PrivacyDialog
extends Dialog {
    private RelativeLayout positiveLayout;
    private OnPositiveClickListener positiveListener;
    private PrivacyListener privacyListener;
    private TextView privacyText;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void bindViews() {
        this.privacyText = this.findViewById(R.id.tv_privacy);
        this.positiveLayout = this.findViewById(R.id.rl_positive);
        this.positiveLayout.setOnClickListener(view -> this.onPositiveClick(view));
        // The privacy box starts out checked.
        this.privacyText.setSelected(true);
        // 8 is the underline paint flag
        this.privacyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.privacyText.setOnClickListener(view -> this.onPrivacyClick(view));
    }

    /**
     * Confirm does not look at the checked state. Any check on that state is left to the listener.
     */
    private void onPositiveClick(View view) {
        if (this.positiveListener != null) {
            this.positiveListener.onClick(view);
        }
        this.dismiss();
    }

    private void onPrivacyClick(View view) {
        // The state flips before the listener runs, so the listener gets the new value. For
        // example, a selected text becomes unselected and the listener receives false.
        this.privacyText.setSelected(!this.privacyText.isSelected());
        if (this.privacyListener != null) {
            this.privacyListener.onPrivacyChecked(this.privacyText.isSelected());
        }
    }

    public void initView() {
        this.setContentView(R.layout.dlg_privacy);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.bindViews();
    }

    public PrivacyDialog setPositiveListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public PrivacyDialog setPrivacyListener(PrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
        return this;
    }

    public void setPrivacyChecked(boolean isSelect) {
        // privacyText stays null until initView runs bindViews, so an earlier call does nothing.
        if (this.privacyText != null) {
            this.privacyText.setSelected(isSelect);
        }
    }

    public static interface PrivacyListener {
        public void onPrivacyChecked(boolean checked);
    }

}
