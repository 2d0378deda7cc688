/*
 * Dialog for choosing one of three referral modes, ADS, ORGANIC or TESTER, while showing the mode
 * InstallReferrerHelper currently resolves. Each button reports its mode to the listener, if one
 * is set, and then dismisses the dialog. The dialog stores nothing itself, so applying the choice
 * is up to the listener. setOnModeSelectedListener returns the dialog for chaining.
 */
package app.ui.admode;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.analytics.InstallReferrerHelper;
import app.main.core.common.base.BaseBindingDialog;

import com.dravevo.proxy.common.bean.RefMode;
import com.dravevo.proxy.common.databinding.LayoutAdModeSelectBinding;

public class AdModeDialog extends BaseBindingDialog<LayoutAdModeSelectBinding> {

    /**
     * Kept from the constructor because bindView needs it to resolve the current mode.
     */
    private Context context;
    private OnModeSelectedListener listener;

    public interface OnModeSelectedListener {
        void onModeSelected(RefMode mode);
    }

    public AdModeDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public AdModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    public AdModeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    public AdModeDialog setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private void onAdsClicked(View v) {

        // With no listener, the click just closes the dialog.
        if (listener != null) {
            listener.onModeSelected(RefMode.ADS);
        }
        dismiss();
    }

    private void onOrganicClicked(View v) {

        if (listener != null) {
            listener.onModeSelected(RefMode.ORGANIC);
        }
        dismiss();
    }

    private void onTesterClicked(View v) {

        if (listener != null) {
            listener.onModeSelected(RefMode.TESTER);
        }
        dismiss();
    }

    /**
     * Inflates LayoutAdModeSelectBinding, whose tvCurrentMode label and three buttons bindView
     * uses.
     */
    @Override
    public LayoutAdModeSelectBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return LayoutAdModeSelectBinding.inflate(layoutInflater);
    }

    @Override
    public void bindView() {
        RefMode refMode  = InstallReferrerHelper.getInstance().resolveMode(context);
        // The label reads "current mode:" followed by the resolved mode's name.
        binding.tvCurrentMode.setText("当前模式："+ refMode.getName());
        binding.btnAds.setOnClickListener(v -> onAdsClicked(v));
        binding.btnOrganic.setOnClickListener(v -> onOrganicClicked(v));
        binding.btnTester.setOnClickListener(v -> onTesterClicked(v));
    }

    /**
     * Calling bindView again replaces the label text and the click listeners. Repeated refreshes
     * do not stack handlers.
     */
    public void refresh() {
        bindView();
    }
}
