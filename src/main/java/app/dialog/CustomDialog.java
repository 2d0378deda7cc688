/*
 * A general two-button message dialog built on a fixed layout, where each stored string decides
 * whether its view appears at all. Callers chain the text and listener setters, then call
 * setupLayout. setupLayout installs the layout, blocks outside-touch cancelling and binds the
 * views. Values set after setupLayout are not shown, because bindViews reads the fields only once.
 * A tap on either button calls its listener with this dialog and the button layout, then
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.dravevo.proxy.R;

public class CustomDialog
extends Dialog {
    private NegativeClickListener negativeListener;
    private RelativeLayout negativeButton;
    private String negativeText;
    private String content;
    private PositiveClickListener positiveListener;
    private RelativeLayout positiveButton;
    private String positiveText;
    private String title;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This must run after setContentView in setupLayout, because every lookup here depends on that
     * layout being installed.
     */
    private void bindViews() {
        TextView titleTextView = this.findViewById(R.id.tv_dialog_title);
        TextView contentTextView = this.findViewById(R.id.tv_dialog_content);
        TextView positiveTextView = this.findViewById(R.id.tv_positive);
        TextView negativeTextView = this.findViewById(R.id.tv_negative);
        this.positiveButton = this.findViewById(R.id.rl_positive);
        this.negativeButton = this.findViewById(R.id.rl_negative);
        // A null or empty value hides the view instead of leaving a blank line. For example,
        // setTitle("") gives a dialog with no title row.
        if (!TextUtils.isEmpty(this.title)) {
            titleTextView.setText(this.title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.content)) {
            contentTextView.setText(this.content);
        } else {
            contentTextView.setVisibility(View.GONE);
        }
        // A button becomes clickable only when it has text. With no text, the whole button layout
        // is hidden and no click listener is attached.
        if (!TextUtils.isEmpty(this.positiveText)) {
            positiveTextView.setText(this.positiveText);
            this.positiveButton.setOnClickListener(view -> this.onPositiveClick(view));
        } else {
            this.positiveButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            negativeTextView.setText(this.negativeText);
            this.negativeButton.setOnClickListener(view -> this.onNegativeClick(view));
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
    }

    private void onPositiveClick(View view) {
        if (this.positiveListener != null) {
            // The stored layout passed here is the same view the click listener was set on.
            this.positiveListener.onClick(this, this.positiveButton);
        }
        // Dismissing after the callback lets the listener act while the dialog is still showing.
        this.dismiss();
    }

    private void onNegativeClick(View view) {
        if (this.negativeListener != null) {
            this.negativeListener.onClick(this, this.negativeButton);
        }
        this.dismiss();
    }

    public void setupLayout() {
        this.setContentView(R.layout.layout_custom_dialog);
        // Only outside touches are blocked. Back-key cancelling stays as the constructor left it.
        this.setCanceledOnTouchOutside(false);
        this.bindViews();
    }

    public CustomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setNegativeListener(NegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public CustomDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CustomDialog setPositiveListener(PositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CustomDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public static interface NegativeClickListener {
        public void onClick(CustomDialog dialog, View view);
    }

    public static interface PositiveClickListener {
        public void onClick(CustomDialog dialog, View view);
    }

    public static interface BooleanListener {
        public void onResult(boolean result);
    }

}
