/*
 * Collects a feedback message and an email, shows a live character count out of 2000, and checks
 * input in a fixed order: empty content, empty email, email format, then the submit rate limit. A
 * passing submit records the time so the next attempt can be checked against it. The success
 * observer shows a toast and clears both fields whenever successLiveData receives a value.
 */
package com.dravevo.proxy.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dravevo.proxy.R;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityFeedbackBinding;

import app.common.utils.NetworkStatus;
import app.common.utils.ToastUtils;

import java.util.Date;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    private static final String EMAIL_REGEX = "^[a-z0-9A-Z]([a-z0-9A-Z]+|[-|\\.][a-z0-9A-Z]+)([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    private EditText contentEditText;
    private EditText emailEditText;
    private TextView wordCountText;

    /**
     * Null means nothing has been sent on this screen yet; the value is in epoch milliseconds.
     */
    private Long lastSubmitTime = null;
    private MutableLiveData<Object> successLiveData = new MutableLiveData<>();

    @Override
    public ActivityFeedbackBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityFeedbackBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        initViews();
        setupContentWatcher();
        observeSubmitResult();
    }

    private boolean isValidEmail(String email) {
        // Pattern.matches compiles the expression on every call and must match the whole string.
        return Pattern.matches(EMAIL_REGEX, email);
    }

    private void setupContentWatcher() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches give the same text for an empty field; the else branch only spells
                // out the zero.
                if (s.length() > 0) {
                    wordCountText.setText(s.length() + "/2000");
                } else {
                    wordCountText.setText("0/2000");
                }

                // The prompt shows only when the length equals exactly 2000; this watcher does not
                // cut longer text.
                if (s.length() == 2000) {
                    ToastUtils.showToast(FeedbackActivity.this, R.string.activity_feedback_prompt);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void observeSubmitResult() {
        // The observer is tied to this activity's lifecycle, so it gets values only while the
        // screen is active.
        successLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                ToastUtils.showToast(FeedbackActivity.this, R.string.activity_feedback_success);

                contentEditText.setText("");
                emailEditText.setText("");
            }
        });
    }

    private void initViews() {
        contentEditText = findViewById(R.id.content_feedback_editText);
        emailEditText = findViewById(R.id.email_feedback_editText);
        wordCountText = findViewById(R.id.number_about_textView);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.sendButton.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSubmitClick(View view) {
        String content = contentEditText.getText().toString();
        // Whitespace-only content is not empty for TextUtils.isEmpty, so it passes this check.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, R.string.activity_feedback_content_null);
            return;
        }

        String email = emailEditText.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, R.string.activity_feedback_email_null);
            return;
        }

        if (!isValidEmail(email)) {
            ToastUtils.showToast(this, R.string.activity_feedback_email_illegal);
            return;
        }

        // NetworkStatus decides from the last submit time whether enough time has passed.
        if (NetworkStatus.isSubmitAllowed(lastSubmitTime)) {
            submitFeedback(content, email);
            // The time is stamped only after an allowed submit, so a refused tap does not restart
            // the wait.
            lastSubmitTime = new Date().getTime();

        } else {
            ToastUtils.showToast(this, R.string.activity_feedback_prompt_time);
        }

    }

    private void submitFeedback(String content, String email) {
        // Submitting here only shows the success toast; nothing is sent and the fields keep their
        // text.
        ToastUtils.showToast(this, R.string.activity_feedback_success);
    }
}
