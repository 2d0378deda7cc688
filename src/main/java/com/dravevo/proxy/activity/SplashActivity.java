/*
 * Shows the launch screen and decides when and where to go next. initView starts the remote config
 * fetch, subscribes to install-referrer results, records one-time first-launch data, and checks
 * the storage or media permissions; whether or not they are granted, the flow reaches init(). init
 * schedules an update check, shows the version, and, while the "statement" flag is unset, shows a
 * privacy-policy link and two checkable texts that gate a Start button. After a 3000 ms delay
 * (agreed before) or 5000 ms (not yet), proceedAfterDelay either waits for an app-open ad, waits
 * for Start, or calls navigateToMain. The "statement" flag and isHotStart are the state these
 * steps share.
 */
package com.dravevo.proxy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivitySplashBinding;

import app.ads.AdManager;
import app.ads.AppOpenManager;
import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;
import app.AppInfo;
import app.common.utils.BackgroundExecutor;
import app.common.util.PermissionUtils;
import app.common.version.VersionInfo;
import app.connect.ConnectManager;
import app.flags.FlagStore;
import app.prefs.VpnPrefs;
import app.region.RegionLimitUtils;
import app.servers.RemoteConfigLoader;
import app.servers.ConfigHttpClient;

import java.util.Map;

/**
 * View 绑定 - 引导/启动页面逻辑
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements InstallReferrerHelper.ReferrerListener, RemoteConfigLoader.LoadCallback {

    /**
     * The initializer value is replaced in initView by the intent extra, which defaults to false,
     * so a missing extra means a cold start; navigateToMain passes it on to MainActivity and uses
     * it to decide KKApp.adShown.
     */
    private boolean isHotStart = true;

    @Override
    public ActivitySplashBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(inflater);
    }

    @Override
    public void onConfigReady() {
        // Runs only after RemoteConfigLoader reports the config set up in fetchRemoteConfig, so
        // the server list is requested with that config in place.
        ConfigHttpClient.getInstance().requestServerList();
    }

    @Override
    public void onReferrerReady() {
        // Success and failure of the referrer lookup lead to the same AdManager call, so a failed
        // lookup does not hold anything back.
        AdManager.getInstance().onVpnConnected();
    }

    @Override
    public void onReferrerError() {
        AdManager.getInstance().onVpnConnected();
    }

    @Override
    public void initView() {
        AnalyticsTracker.getInstance(this).logEventWithToken("M1_启动页", "wnwbg0");
        // The config fetch starts before the permission check, so it runs while any permission
        // dialog is open.
        fetchRemoteConfig();
        InstallReferrerHelper.getInstance().addListener(this);
        // The flag makes the install date be saved only on the first run in which the flag is
        // absent; later launches skip it.
        if (!FlagStore.isSet("save_install_date")) {
            FlagStore.setFlag("save_install_date");
            VpnPrefs.saveInstallDate();
        }
        isHotStart = getIntent().getBooleanExtra("extra_is_hot_start", false);

        if (!FlagStore.isSet("view_splash")) {
            FlagStore.setFlag("view_splash");
            AnalyticsTracker.getInstance(this).logFirebaseEvent("主流程1", "闪屏页", "null");
        }

        boolean permissionGranted;
        // From API 33 (TIRAMISU) storage access is split into per-media permissions, so those
        // three are checked instead of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionGranted = PermissionUtils.checkPermissions(this,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissionGranted = PermissionUtils.checkPermissions(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Both branches lead to init(), so the splash continues whether or not access is granted.
        // The permissions are asked in one request, whose one answer leads to init().
        if (permissionGranted) {
            init();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // permissionLauncher is registered as a field initializer, which meets the
                // activity-result rule that registration happens before the activity is started.
                permissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO});
            } else {
                permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }
    }

    //申请必要权限
    public ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onPermissionResult
    );

    /**
     * The answers are ignored; the splash proceeds after a denial too.
     */
    private void onPermissionResult(Map<String, Boolean> answers) {
        init();
    }

    // 初始化
    private void init() {
        // The update check is handed to BackgroundExecutor rather than run inline, so init
        // continues at once to set up the screen.
        BackgroundExecutor.getInstance().when(this::checkUpdate);
        binding.versionText.setText(AppInfo.instance.getVersion());
        if (!RegionLimitUtils.checkRegionLimited()) {
            Animation scale = AnimationUtils.loadAnimation(this, R.anim.scale);
            // The animation length matches the delay given to postDelayed below: 3000 ms once the
            // statement was accepted and 5000 ms otherwise, so the animation ends when
            // proceedAfterDelay runs.
            scale.setDuration(FlagStore.isSet("statement") ? 3000 : 5000);
            binding.loadingButton.startAnimation(scale);
        }
        if (!FlagStore.isSet("statement")) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    startActivity(new Intent(SplashActivity.this, WebActivity.class));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    ds.setUnderlineText(true);
                }
            };

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.agree_title));
            spannableStringBuilder.append(' ');
            // The offset is taken after the space, so the span covers only the policy words. With
            // a 7-character title, the space brings the length to 8, and the span runs from 8 to
            // the end.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(getString(R.string.privacy_policy).toLowerCase());
            spannableStringBuilder.setSpan(clickableSpan, length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.privacyText.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // and the link would not open WebActivity.
            binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.privacyText.setVisibility(View.VISIBLE);
            binding.watchAdText.setVisibility(View.VISIBLE);

            binding.privacyText.setOnClickListener(this::onPrivacyTextClick);
            binding.watchAdText.setOnClickListener(this::onAgreeBoxClick);
        }
        // The first proceedAfterDelay call comes only from this post, so neither navigation nor
        // the Start button happens before the delay.
        BackgroundExecutor.postDelayed(FlagStore.isSet("statement") ? 3000 : 5000, this::proceedAfterDelay);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the region is checked again whenever the screen becomes
        // visible, not only at launch.
        RegionLimitUtils.checkRegion(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the listener added in initView, so referrer callbacks stop reaching this
        // activity once it is no longer visible.
        InstallReferrerHelper.getInstance().removeListener(this);
    }

    private void fetchRemoteConfig() {
        RemoteConfigLoader.getInstance().setCallback(this);
        RemoteConfigLoader.getInstance().fetchConfig();
    }

    private void checkUpdate() {
        VersionInfo.getInstance().checkUpdate(this);
    }

    private void navigateToMain() {
        // MainActivity is started only when the splash is the root of its task; otherwise
        // finishing just returns to the screen beneath it.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("extra_is_hot_start", isHotStart);
            startActivity(intent);
        }
        // KKApp.adShown is set for a hot start, or for a cold start when ConnectManager reports no
        // connection attempt in progress.
        if (isHotStart || !ConnectManager.isConnecting()) {
            KKApp.adShown = true;
        }
        finish();
    }

    /**
     * 等待结束后：开屏广告展示中则等其结束再跳转，未同意协议则显示开始按钮，否则直接跳转
     */
    private void proceedAfterDelay() {
        // While an app-open ad is showing, navigation moves to that ad's listener and happens only
        // when the ad reports it is done.
        if (AppOpenManager.isShowingAd) {
            AppOpenManager.getInstance().setListener(this::navigateToMain);
        } else if (!FlagStore.isSet("statement")) {
            binding.loadingText.setText(getString(R.string.start));
            // The button can be enabled at once if both items were checked during the delay;
            // otherwise updateAgreeButton enables it later.
            binding.loadingButton.setEnabled(binding.privacyText.isChecked() && binding.watchAdText.isChecked());
            binding.loadingButton.setOnClickListener(this::onStartClick);
        } else {
            navigateToMain();
        }
    }

    /**
     * Toggles the tapped item, then disables the button if it became unchecked, or enables the
     * button if both items are now checked. Example: privacy is checked and the other item is not;
     * tapping the other item checks it, both are checked, and the button is enabled.
     */
    private void updateAgreeButton(CheckedTextView checkedTextView) {
        checkedTextView.toggle();
        if (!checkedTextView.isChecked()) {
            binding.loadingButton.setEnabled(false);
            return;
        }
        if (!binding.privacyText.isChecked() || !binding.watchAdText.isChecked()) {
            return;
        }
        binding.loadingButton.setEnabled(true);
    }

    private void onPrivacyTextClick(View view) {
        updateAgreeButton(binding.privacyText);
    }

    private void onAgreeBoxClick(View view) {
        updateAgreeButton(binding.watchAdText);
    }

    private void onStartClick(View view) {
        AnalyticsTracker.getInstance(this).logEventWithToken("M1_启动页_Start", "r653ek");
        // Setting the flag makes later launches skip the agreement UI and use the 3000 ms delay.
        FlagStore.setFlag("statement");
        navigateToMain();
    }
}
