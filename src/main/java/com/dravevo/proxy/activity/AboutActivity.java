/*
 * Shows the about screen and wires its two taps: the back button runs the normal back handling,
 * and the privacy-policy row opens WebActivity with no extras.
 */
package com.dravevo.proxy.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    public ActivityAboutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityAboutBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        initListeners();
    }

    private void initListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        // The privacy row is found by id rather than through the binding, so that id must be
        // present in the inflated layout or this call gets a null view.
        findViewById(R.id.about_privacy_policy_layout).setOnClickListener(this::onPrivacyPolicyClick);
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    private void onPrivacyPolicyClick(View view){
        startActivity(new Intent(this, WebActivity.class));
    }

}
