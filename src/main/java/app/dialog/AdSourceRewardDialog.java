/*
 * A non-cancelable dialog that shows an optional title and body text and reports which of its two
 * controls the user tapped. Callers chain setTitle and setContent, set a ResultListener, then call
 * initDialog. initDialog blocks back-key and outside-touch cancelling and then runs bindView,
 * which copies the stored texts into the binding that inflateBinding supplies. The setters must
 * therefore run before initDialog, because bindView reads the fields only once. Both click
 * handlers dismiss the dialog first and then tell the listener whether the user skipped.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dravevo.proxy.databinding.DlgAdsourceRewardBinding;

import app.main.core.common.base.BaseBindingDialog;

public class AdSourceRewardDialog
extends BaseBindingDialog<DlgAdsourceRewardBinding> {
    private Context context;
    private ResultListener listener;
    private NativeAd nativeAd;

    private String title;
    private String content;

    public AdSourceRewardDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AdSourceRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AdSourceRewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void onDismissClick(View view) {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onResult(true);
        }
    }

    private void onPositiveClick(View view) {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onResult(false);
        }
    }

    @Override
    public void bindView() {
        // A null or empty title leaves whatever text the layout already holds, so the header is
        // never blanked out.
        if (!TextUtils.isEmpty(this.title)) {
            this.binding.titleText.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.content)) {
            this.binding.contentText.setText(this.content);
        }
        // The dismiss button counts as a skip and reports true. The positive card below reports
        // false.
        this.binding.dismissButton.setOnClickListener(view -> this.onDismissClick(view));
        this.binding.positiveCard.setOnClickListener(view -> this.onPositiveClick(view));
    }

    public void initDialog() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.bindView();
    }

    @Override
    public DlgAdsourceRewardBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return DlgAdsourceRewardBinding.inflate(layoutInflater);
    }

    public AdSourceRewardDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public AdSourceRewardDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static interface ResultListener {
        /**
         * skipped is true only when the dismiss button closed the dialog.
         */
        public void onResult(boolean skipped);
    }

}
