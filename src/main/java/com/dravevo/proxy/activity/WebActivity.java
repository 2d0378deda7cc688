/*
 * Shows the privacy-policy page in a WebView and closes it with the back button. Links tapped in
 * the page load in the same WebView.
 */
package com.dravevo.proxy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityWebBinding;

/**
 * View 绑定 - WebView 页面逻辑
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {

    public static final String PRIVACY_POLICY_URL = "https://legal.example/";
    private WebView webView;

    @Override
    public ActivityWebBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityWebBinding.inflate(inflater);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The page always starts at PRIVACY_POLICY_URL; no address is read from the launching
        // intent.
        webView.loadUrl(PRIVACY_POLICY_URL);
        binding.backButton.setOnClickListener(this::onCloseClick);
    }
}
